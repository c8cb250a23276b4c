package com.quanovel.library.task;

import android.support.annotation.am;

/**
 * 请求回调
 */
public interface TaskCallback<ResultType> {
    @am
    void onStart();

    @am
    void onFinished(ResultType result, Object extra,Throwable error);

    @am
    void onCancelled(ResultType result, Object extra,Throwable error);

    /**
     * Receives a cached result before the fresh load finishes.
     */
    @am
    void onPartialResult(ResultType result);

    @am
    void cancel();

    /**
     * Read after onFinished. True stops the rest of the chain.
     */
    @am
    boolean isCancelled();
}
