/*
 * Runs batches of TaskRequests as LoadTasks, and keeps each batch reachable through the returned
 * TaskKey for isRunning and cancel. loadAll links the requests into a chain and shows the progress
 * view with their summed weights. If foreground requests have both a cache and a callback, a chain
 * of cache lookups runs first, passing hits to those callbacks as partial results, and its last
 * step starts the real chain. Chains advance one request at a time: each finished LoadTask hands
 * the next request to the same starter, which replaces the key's entry in one of three
 * weak-reference maps.
 */
package com.quanovel.library.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quanovel.library.R;
import com.quanovel.library.util.Utility;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * 管理使用AsyncTask的类
 */
public class TaskManager {
    /**
     * Used only when cacheEnabled is false; in that case every task is queued on it.
     */
    private Executor executor;
    /**
     * Package-visible so that ChainCallback can start the real chain in the same mode as the
     * lookups.
     */
    boolean cacheEnabled;
    /**
     * Holds the task that is currently running for each foreground chain. Each step of a chain
     * overwrites the entry, so cancel always reaches the active step.
     */
    private final Map<TaskKey, WeakReference<LoadTask<?,?>>> runningTasks = new HashMap<>();
    /**
     * Holds the active task of each cache-lookup chain.
     */
    private final Map<TaskKey, WeakReference<LoadTask<?,?>>> sequentialTasks = new HashMap<>();
    /**
     * Holds chains whose first request is background; cancel never touches them, and isRunning
     * checks them only for a null key with includeBackground set.
     */
    private final Map<TaskKey, WeakReference<LoadTask<?,?>>> backgroundTasks = new HashMap<>();

    @SuppressWarnings("unused")
    public TaskManager() {
        // Asynchronous on AsyncTask's shared thread pool.
        this(AsyncTask.THREAD_POOL_EXECUTOR, false);
    }

    @SuppressWarnings("unused")
    public TaskManager(boolean cacheEnabled) {
        this(AsyncTask.THREAD_POOL_EXECUTOR, cacheEnabled);
    }

    /**
     * @param executor     用于处理异步任务的线程池
     * @param cacheEnabled 为true时任务在当前线程直接执行
     */
    public TaskManager(Executor executor, boolean cacheEnabled) {
        this.executor = executor;
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * 单任务加载
     *
     * @param request 加载任务
     * @param progress 进度条 可以为null
     * @return 返回用于终止该任务的key
     */
    public <Param, ResultType> TaskKey load(@NonNull TaskRequest<Param, ResultType> request,
                                            @Nullable ProgressView progress) {
        // A single request goes through the same batch path, as a list of one.
        return loadAll(Collections.singletonList(request), progress);
    }

    /**
     * 批量加载
     *
     * @param requests 加载任务列表
     * @param progress 进度条 可以为null
     * @return 返回用于中止该批次任务的key
     */
    public <Param, ResultType> TaskKey loadAll(@NonNull List<? extends TaskRequest<Param, ResultType>> requests,
                                               @Nullable ProgressView progress) {

        // TaskKey has no fields, so keys compare by identity and each call creates a distinct
        // batch.
        final TaskKey key = new TaskKey();

        // An empty list still returns a key, but nothing is stored under it, so isRunning returns
        // false and cancel does nothing.
        if (requests.isEmpty()) {
            return key;
        }

        final TaskRequest<Param, ResultType> first = requests.get(0);
        TaskRequest<Param, ResultType> pre = first;
        List<TaskRequest<Param, ResultType>> last = new ArrayList<>();
        int totalProgress = 0;

        // Links each request to the one after it and sums the weights; three requests with the
        // default weight 100 give a total of 300. The it != pre test skips the first element,
        // which has no predecessor.
        for (TaskRequest<Param, ResultType> it : requests) {
            if (it != pre) {
                pre.next = it;
            }
            totalProgress += it.weight;
            pre = it;
        }

        // Reset and shown before any task starts, so LoadTask's increments begin from zero.
        if (progress != null) {
            progress.setProgress(0);
            progress.setTotal(totalProgress);
            progress.show();
        }
        // Builds a separate lookup chain with one step for each foreground request that has both a
        // cache and a callback; background requests never get a step.
        for (TaskRequest<Param, ResultType> it : requests) {

            if (it.background || it.cache == null || it.callback == null) {
                continue;
            }

            // The step reuses the original param and has no cache of its own, so LoadTask stores
            // nothing for it and CachedLoader reads the original request's cache.
            TaskRequest<Param, ResultType> swallow = new TaskRequest<>();
            swallow.param = it.param;
            swallow.loader = new CachedLoader(this, it);
            // Passing swallow as its own nextRequest lets the callback see, when it finishes,
            // whether it is the last lookup.
            swallow.callback = new ChainCallback<>(this, it, swallow, first, progress, key);
            // Appends to the lookup chain; the final step keeps next null.
            if (!last.isEmpty()) {
                last.get(last.size() - 1).next = swallow;
            }
            last.add(swallow);
        }

        if (!last.isEmpty()) {
            // The real chain is started later by the last lookup's ChainCallback. If the key is
            // cancelled during the lookups, onFinished is never reached, so the real loads never
            // start.
            startSerial(last.get(0), key, cacheEnabled);
        } else {
            // With no lookups, the real chain starts at once, tracked as foreground or background
            // according to the first request.
            startParallel(first, progress, key, cacheEnabled);
        }
        return key;
    }

    /**
     * 判断当前该任务是否在执行
     *
     * @param key               任务的key
     * @param includeBackground key为null时是否也检查后台任务
     */
    public boolean isRunning(@Nullable TaskKey key, boolean includeBackground) {
        LoadTask loadTask;
        // A null key scans every map. A cleared reference or a FINISHED status counts as not
        // running; after a synchronous run the entries are already removed.
        if (key == null) {
            for (Map.Entry<TaskKey, WeakReference<LoadTask<?, ?>>> item : sequentialTasks.entrySet()) {
                loadTask = Utility.unwrap(item.getValue());
                if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                    return true;
                }
            }
            for (Map.Entry<TaskKey, WeakReference<LoadTask<?,?>>> item : runningTasks.entrySet()) {
                loadTask = Utility.unwrap(item.getValue());
                if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                    return true;
                }
            }
            if (!includeBackground) {
                return false;
            }
            for (Map.Entry<TaskKey, WeakReference<LoadTask<?,?>>> item : backgroundTasks.entrySet()) {
                loadTask = Utility.unwrap(item.getValue());
                if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                    return true;
                }
            }
            return false;
        } else {
            loadTask = Utility.unwrap(sequentialTasks.get(key));
            if (null != loadTask && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                return true;
            }

            loadTask = Utility.unwrap(runningTasks.get(key));
            return null != loadTask && loadTask.getStatus() != AsyncTask.Status.FINISHED;

        }
    }

    /**
     * 中断当前某个类型的任务
     *
     * @param key 任务的key
     */
    public void cancel(@Nullable TaskKey key) {
        LoadTask loadTask;

        // Cancels only the task stored for each key. Because a cancelled LoadTask never calls
        // onReady, that also stops the rest of its chain. Background chains are not cancelled by
        // either branch.
        if (key == null) {
            for (Map.Entry<TaskKey, WeakReference<LoadTask<?, ?>>> item : sequentialTasks.entrySet()) {
                loadTask = Utility.unwrap(item.getValue());
                if (loadTask != null) {
                    loadTask.cancel(true);
                }
            }
            for (Map.Entry<TaskKey, WeakReference<LoadTask<?, ?>>> item : runningTasks.entrySet()) {
                loadTask = Utility.unwrap(item.getValue());
                if (loadTask != null) {
                    loadTask.cancel(true);
                }
            }
        } else {
            loadTask = Utility.unwrap(sequentialTasks.get(key));
            if (loadTask != null) {
                loadTask.cancel(true);
            }
            loadTask = Utility.unwrap(runningTasks.get(key));
            if (loadTask != null) {
                loadTask.cancel(true);
            }
        }
    }

    /**
     * Lookup chains run with no progress view and are tracked in sequentialTasks.
     */
    private <Param, ResultType> void startSerial(TaskRequest<Param, ResultType> request, TaskKey key, boolean cacheEnabled) {
        new SerialStarter<Param, ResultType>(key).onReady(request, cacheEnabled);
    }

    /**
     * The map that tracks the chain is fixed by the first request's background flag, because the
     * same starter handles every later request.
     */
    @SuppressWarnings("SameParameterValue")
    final <Param, ResultType> void startParallel(TaskRequest<Param, ResultType> request,
                                                 ProgressView progress, TaskKey key, boolean cacheEnabled) {
        new ParallelStarter<Param, ResultType>(request.background, progress, key).onReady(request,
                cacheEnabled);
    }

    /**
     * The dialog can be cancelled with Back but not by touching outside it; an empty message falls
     * back to the library's executing string. A determinate dialog uses a horizontal bar, which
     * LoadTask fills in percent steps that total about 100.
     */
    public static LoadingDialog createDialog(Context context, String msg, boolean indeterminate) {
        LoadingDialog progressDialog = new LoadingDialog(context);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        if (TextUtils.isEmpty(msg)) {
            msg = context.getString(R.string.executing);
        }
        progressDialog.setMessage(msg);
        if (!indeterminate) {
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        } else {
            progressDialog.setIndeterminate(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        return progressDialog;
    }

    /**
     * start returns only after the load, the callbacks and any following synchronous steps are
     * done; executeOnExecutor only queues the task.
     */
    private static <Param, ResultType> void execute(Executor executor, LoadTask<Param, ResultType> task,
                                                    TaskRequest<Param, ResultType> request,
                                                    boolean cacheEnabled) {
        if (cacheEnabled) {
            // 在当前线程同步执行
            task.start(request.param);
        } else {
            task.executeOnExecutor(executor, request.param);
        }
    }

    /**
     * One instance serves a whole foreground or background chain; each onReady call replaces the
     * key's entry with the task for the new request.
     */
    private class ParallelStarter<Param, ResultType> implements LoadTask.ReadyListener<Param, ResultType> {
        ProgressView progress;
        TaskKey key;
        boolean background;

        ParallelStarter(boolean background, ProgressView progress, TaskKey key) {
            this.background = background;
            this.progress = progress;
            this.key = key;
        }

        @Override
        public void onReady(TaskRequest<Param, ResultType> request, boolean cacheEnabled) {
            LoadTask<Param, ResultType> task = new LoadTask<>(request, progress, this, cacheEnabled);

            // The two branches differ only in the map that records the task.
            if (!background) {
                runningTasks.put(key, new WeakReference<LoadTask<?, ?>>(task));
                execute(executor, task, request, cacheEnabled);
            } else {
                backgroundTasks.put(key, new WeakReference<LoadTask<?, ?>>(task));
                execute(executor, task, request, cacheEnabled);
            }
            if (cacheEnabled) {
                // Run on the calling thread: the chain has ended once execute returns.
                (background ? backgroundTasks : runningTasks).remove(key);
            }
        }
    }

    /**
     * Starter for lookup chains; it works like ParallelStarter but has no progress view and always
     * records its tasks in sequentialTasks.
     */
    private class SerialStarter<Param, ResultType> implements LoadTask.ReadyListener<Param, ResultType> {
        TaskKey key;

        SerialStarter(TaskKey key) {
            this.key = key;
        }

        @Override
        public void onReady(TaskRequest<Param, ResultType> request, boolean cacheEnabled) {
            LoadTask<Param, ResultType> task = new LoadTask<>(request, null, this, cacheEnabled);

            sequentialTasks.put(key, new WeakReference<LoadTask<?, ?>>(task));
            execute(executor, task, request, cacheEnabled);
            if (cacheEnabled) {
                // Run on the calling thread: the chain has ended once execute returns.
                sequentialTasks.remove(key);
            }
        }
    }

}
