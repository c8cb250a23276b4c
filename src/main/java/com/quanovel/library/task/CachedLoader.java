/*
 * Loader that answers only from the wrapped request's result cache, returning the cached value on
 * a hit and null on a miss.
 */
package com.quanovel.library.task;

class CachedLoader implements Loader {
    final TaskManager manager;
    final TaskRequest request;

    CachedLoader(TaskManager manager, TaskRequest request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public TaskResult load(Object param) {
        // The argument is ignored; the lookup always uses the wrapped request's own param.
        if (request.cache.contains(request.param)) {
            return new TaskResult(request.cache.get(request.param));
        } else {
            return null;
        }
    }
}
