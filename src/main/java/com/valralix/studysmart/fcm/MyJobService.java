/*
 * Job service for Firebase JobDispatcher that only logs when a job starts; both callbacks return
 * false, so each job counts as finished at once and is not rescheduled when stopped.
 */
package com.valralix.studysmart.fcm;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {
    private static final String TAG = "MyJobService";

    @Override
    public boolean onStartJob(JobParameters job) {
        Log.d(TAG, "Performing long running task in scheduled job");
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }
}
