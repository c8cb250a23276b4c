/*
 * Base TaskCallback whose event hooks do nothing and which keeps a cancelled flag, so subclasses
 * override only the events they need.
 */
package com.quanovel.library.task;

/**
 * 实现了cancel接口的callback 用该类避免子类去实现cancel接口
 */
public abstract class SimpleTaskCallback<ResultType> implements TaskCallback<ResultType> {
    private boolean cancelled;

    @Override
    public void onStart() {

    }

    @Override
    public void onCancelled(ResultType result, Object extra,Throwable error) {

    }

    @Override
    public void onFinished(ResultType result, Object extra,Throwable error) {

    }

    @Override
    public void onPartialResult(ResultType result) {

    }

    @Override
    public void cancel() {
        // Only sets the flag; LoadTask checks it after onFinished to stop the chain, but a load
        // already running is not interrupted.
        cancelled = true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }
}
