// Stand-in for Firebase JobDispatcher's JobParameters (not the real library): the job handed to a
// JobService. The app reads nothing from it.
package com.firebase.jobdispatcher;

public interface JobParameters {
}
