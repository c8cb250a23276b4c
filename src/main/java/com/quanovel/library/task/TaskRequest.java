/*
 * Mutable description of one load: its parameter, loader, optional cache and callback, delay
 * before loading, weight in the shared progress, background flag, and the link to the next
 * request.
 */
package com.quanovel.library.task;

/**
 * 加载请求
 *
 * @see TaskManager#load(TaskRequest, ProgressView)
 * @see TaskManager#loadAll(List, ProgressView)
 */
public class TaskRequest<Param, ResultType> {
    public long delay;
    @SuppressWarnings("WeakerAccess")
    public int weight = 100;
    public boolean background;
    public ResultCache<Param, ResultType> cache;
    public TaskCallback<ResultType> callback;
    public Loader<Param, ResultType> loader;
    public Param param;
    //下一次请求
    TaskRequest<Param, ResultType> next;
}
