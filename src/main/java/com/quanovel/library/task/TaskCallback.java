/*
 * Events for one request: start, final result or cancellation with extra data and error, and
 * partial results from a cache. It also carries a cancel flag that the task reads after delivering
 * the final result.
 */
package com.quanovel.library.task;

import android.support.annotation.UiThread;

/**
 * 请求回调
 */
public interface TaskCallback<ResultType> {
    @UiThread
    void onStart();

    @UiThread
    void onFinished(ResultType result, Object extra,Throwable error);

    @UiThread
    void onCancelled(ResultType result, Object extra,Throwable error);

    @UiThread
    void onPartialResult(ResultType result);

    @UiThread
    void cancel();

    @UiThread
    boolean isCancelled();
}
