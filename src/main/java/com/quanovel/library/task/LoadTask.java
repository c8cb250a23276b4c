/*
 * AsyncTask wrapper that runs one TaskRequest. It waits for the optional delay, loads through the
 * request's loader and stores a successful result in the request's cache. It then notifies the
 * callback, advances the shared progress view by the request's weight and hands the next chained
 * request to a ReadyListener. It runs either on an executor through AsyncTask or synchronously
 * through start, which calls the same hooks in the same order. Once it has finished or been
 * cancelled, it drops its progress view and clears the callback on the request.
 */
package com.quanovel.library.task;

import android.os.AsyncTask;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 加载任务
 */
public class LoadTask<Param, ResultType> extends AsyncTask<Param, Integer, TaskResult<ResultType>> {
    /**
     * Receives the next request in a chain after a finish that was neither cancelled nor
     * retryable.
     */
    public interface ReadyListener<Param, ResultType> {
        void onReady(TaskRequest<Param, ResultType> request, boolean useCache);
    }

    private ProgressView progress;
    private TaskRequest<Param, ResultType> request;
    private ReadyListener<Param, ResultType> listener;
    /**
     * Passed unchanged to the listener; TaskManager reads it as the flag for running
     * synchronously.
     */
    private boolean useCache;

    public LoadTask(@NonNull TaskRequest<Param, ResultType> request,
                    @Nullable ProgressView progress, @NonNull ReadyListener<Param, ResultType> listener,
                    boolean useCache) {
        this.request = request;
        this.progress = progress;
        this.listener = listener;
        this.useCache = useCache;
    }

    @CallSuper
    @Override
    protected void onPreExecute() {
        if (request.callback != null) {
            request.callback.onStart();
        }
    }

    @Override
    protected TaskResult<ResultType> doInBackground(Param... params) {
        return load(params);
    }

    protected TaskResult<ResultType> load(Param[] params) {
        TaskResult<ResultType> result = null;
        // An interrupted sleep, such as one caused by cancel(true), returns null, so the loader
        // never runs and the callback later receives all-null arguments.
        if (request.delay > 0) {
            try {
                Thread.sleep(request.delay);
            } catch (InterruptedException e) {
                return null;
            }
        }
        if (request.loader != null) {
            // Only the first param is used; TaskManager passes just the request's single param.
            result = request.loader.load(params[0]);
            // Stores only results that have a non-null value and no error.
            if (request.cache != null && result != null && result.result != null
                    && result.error == null) {
                request.cache.put(params[0], result.result);
            }
        }
        return result;
    }

    @CallSuper
    @Override
    protected void onCancelled(TaskResult<ResultType> result) {
        notifyCancelled(result);
    }

    @CallSuper
    @Override
    protected void onPostExecute(TaskResult<ResultType> result) {
        notifyFinished(result);
    }

    @SuppressWarnings("WeakerAccess")
    @CallSuper
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        if (progress != null) {
            // Scales a reported percentage by this request's share of the total weight; 50
            // reported on weight 100 out of a total of 300 adds 50 × 100 / 300 = 16.
            int delta = values[0] * request.weight / progress.getTotal();
            progress.setProgress(delta + progress.getProgress());
        }
    }

    @CallSuper
    protected void notifyCancelled(TaskResult<ResultType> result) {
        if (progress != null) {
            progress.hide();
        }
        if (request.callback != null) {
            // A null result, for example after an interrupted delay, still notifies the callback,
            // with all arguments null.
            if (result == null) {
                request.callback.onCancelled(null, null,null);
            } else {
                request.callback.onCancelled(result.result, result.extra,result.error);
            }
        }
        release();
    }

    @CallSuper
    protected void notifyFinished(TaskResult<ResultType> result) {
        boolean cancelled = false;

        if (request.callback != null) {
            if (result == null) {
                request.callback.onFinished(null, null,null);
            } else {
                request.callback.onFinished(result.result,result.extra,result.error);
            }

            // Read after onFinished, so a callback can stop the chain from inside its own handler.
            cancelled = request.callback.isCancelled();
        }

        if (progress != null) {
            // Adds this request's weight as a percentage of the total; weight 100 out of 300 adds
            // 33, so three such requests end at 99.
            progress.setProgress(progress.getProgress() + request.weight * 100 / progress.getTotal());
        }

        TaskRequest<Param, ResultType> next = request.next;

        // The end of the chain hides the progress, even when this request did not stop it.
        if (next == null && progress != null) {
            progress.hide();
        }

        // A cancelled callback or a retryable result ends the chain: the progress is hidden and
        // the next request never starts.
        if (cancelled || (result != null && result.retryable)) {
            if (progress != null) {
                progress.hide();
            }
        } else if (next != null) {
            listener.onReady(next, useCache);
        }
        // Runs on every path, so the callback cannot be notified twice through this request.
        release();
    }

    @SafeVarargs
    final public void start(Param... params) {
        // Synchronous path that follows the AsyncTask order on the calling thread; isCancelled
        // reports a cancel made while the load was running.
        onPreExecute();
        TaskResult<ResultType> result = load(params);

        if (isCancelled()) {
            notifyCancelled(result);
        } else {
            notifyFinished(result);
        }
    }

    private void release() {
        progress = null;
        request.callback = null;
    }
}
