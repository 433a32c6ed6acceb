// Stand-in for Firebase JobDispatcher's JobService (not the real library): an Android Service whose
// subclasses do a scheduled job in onStartJob and are told to stop in onStopJob. It cannot be bound.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    /** Returns true when work goes on after this returns. */
    public abstract boolean onStartJob(JobParameters job);

    /** Returns true when the job should run again later. */
    public abstract boolean onStopJob(JobParameters job);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
