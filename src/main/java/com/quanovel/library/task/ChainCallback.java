/*
 * Callback for one cache-lookup step that TaskManager runs before the real loads. It forwards a
 * cache hit to the real request's callback as a partial result; the last step in the lookup chain
 * then starts the real chain from the first request.
 */
package com.quanovel.library.task;

class ChainCallback<ResultType> extends SimpleTaskCallback<ResultType> {
    final TaskManager manager;
    final TaskRequest request;
    final TaskRequest nextRequest;
    final TaskRequest first;
    final ProgressView progress;
    final TaskKey key;

    ChainCallback(TaskManager manager, TaskRequest request, TaskRequest nextRequest,
                  TaskRequest first, ProgressView progress, TaskKey key) {
        this.manager = manager;
        this.request = request;
        this.nextRequest = nextRequest;
        this.first = first;
        this.progress = progress;
        this.key = key;
    }

    @Override
    public void onFinished(ResultType result, Object extra,Throwable error) {
        // On a miss CachedLoader returns null, so there is nothing to pass on.
        if (result != null && request.callback != null) {
            request.callback.onPartialResult(result);
        }

        // nextRequest is this callback's own lookup step; a null next means no lookups remain.
        if (nextRequest.next == null) {
            manager.startParallel(first, progress, key, manager.cacheEnabled);
        }
    }
}
