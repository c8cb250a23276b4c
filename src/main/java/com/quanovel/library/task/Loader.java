/*
 * Produces a TaskResult for one parameter, called from a worker thread or, in synchronous mode,
 * from the caller's thread.
 */
package com.quanovel.library.task;

import android.support.annotation.WorkerThread;

public interface Loader<Param, ResultType> {
    @WorkerThread
    TaskResult<ResultType> load(Param param);
}
