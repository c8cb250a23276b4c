/*
 * Outcome of one load: the value, extra data passed on to callbacks, an error, and a retryable
 * flag that stops a chain from advancing.
 */
package com.quanovel.library.task;

public class TaskResult<ResultType> {
    public ResultType result;
    public boolean retryable;
    public Object extra;
    public Throwable error;

    /**
     * The form CachedLoader uses for hits; retryable stays false and both extra and error stay
     * null.
     */
    public TaskResult(ResultType result) {
        this.result = result;
    }

    public TaskResult(ResultType result, boolean retryable, Object extra) {
        this.result = result;
        this.retryable = retryable;
        this.extra = extra;
    }

    public TaskResult(ResultType result, boolean retryable,Object extra, Throwable error) {
        this.result = result;
        this.retryable = retryable;
        this.extra = extra;
        this.error = error;
    }
}
