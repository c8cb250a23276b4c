package com.quanovel.library;

import android.app.ProgressDialog;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quanovel.library.http.HttpCallback;
import com.quanovel.library.http.HttpRequestObject;
import com.quanovel.library.http.HttpRequests;
import com.quanovel.library.http.HttpResponseObject;
import com.quanovel.library.http.VoidHttpCallback;
import com.quanovel.library.task.LoadingDialog;
import com.quanovel.library.task.ResultCache;
import com.quanovel.library.task.TaskKey;
import com.quanovel.library.task.TaskManager;
import com.quanovel.library.task.TaskRequest;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RequestManager {

    /**
     * Null when the no-argument constructor is used; the progress-message submit paths dereference
     * it.
     */
    private LoadingDialog progressDialog;
    /**
     * The owning fragment passes its own executor here, so cancelling that executor also stops
     * these tasks.
     */
    TaskManager requestExecutor;
    
    /**
     * Uses its own executor and no dialog; only the submit paths without a progress message can be
     * used.
     */
    public RequestManager() {
        requestExecutor = new TaskManager();
    }
    
    public RequestManager(TaskManager requestExecutor, LoadingDialog loadingDialog) {
        this.requestExecutor = requestExecutor;
        this.progressDialog = loadingDialog;
    }

    public void execute(@NonNull String api, @NonNull Map<String, String> apiParams) {
        // Uses cachePreferred true and a VoidHttpCallback; it returns no key, so the caller cannot
        // track this request.
        execute(api, apiParams, true, new VoidHttpCallback());
    }

    /**
     * Does an HTTP async request and returns the session key.
     *
     * @param api The target api
     * @param apiParams   The request parameters
     * @param callback  Response handler
     */
    public <T> TaskKey execute(@NonNull String api, @NonNull Map<String, String> apiParams, @NonNull HttpCallback<T> callback) {
        return submit(HttpRequests.request(api, apiParams, callback));
    }

    public <T> TaskKey execute(@NonNull String api, @NonNull Map<String, String> apiParams, @NonNull HttpCallback<T> callback, long delayTs) {
        TaskRequest request = HttpRequests.request(api, apiParams, callback);
        // The delay is stored on the request before submission, so it is in place when the
        // executor receives it.
        request.delay = delayTs;
        return submit(request);
    }

    /**
     * Does an HTTP async request and returns the session key.
     *
     * @param api The target api
     * @param apiParams   The request parameters
     * @param callback  Response handler
     */
    public <T> TaskKey execute(@NonNull String api, @NonNull Map<String, String> apiParams, boolean cachePreferred, @NonNull HttpCallback<T> callback) {
        return submit(HttpRequests.requestCached(api, apiParams, cachePreferred, callback));
    }

    public <T> TaskKey execute(@NonNull String api, @NonNull Map<String, String> apiParams, boolean cachePreferred,
            @Nullable ResultCache<HttpRequestObject, HttpResponseObject> resultCache, @NonNull HttpCallback<T> callback) {
        // resultCache may be null, as its annotation allows.
        return submit(HttpRequests.requestWithCache(api, apiParams, cachePreferred, resultCache, callback));
    }

    /**
     * Does an HTTP async request, and use the customized string to show the
     * progress dialog.
     */
    public <T> TaskKey execute(@NonNull String api, @NonNull Map<String, String> apiParams, @NonNull HttpCallback<T> callback, @Nullable String progressMessage) {
        // A null or empty message falls back to the default executing text in submit.
        return submit(HttpRequests.request(api, apiParams, callback), progressMessage);
    }

    public <T> TaskKey execute(@NonNull String api, @NonNull Map<String, String> apiParams, boolean cachePreferred,
            @Nullable ResultCache<HttpRequestObject, HttpResponseObject> resultCache, @NonNull HttpCallback<T> callback, long delayTs) {
        TaskRequest request = HttpRequests.requestWithCache(api, apiParams, cachePreferred, resultCache, callback);
        request.delay = delayTs;
        return submit(request);
    }

    /**
     * Submits a task.
     */
    public <Param, ResultType> TaskKey submit(@NonNull TaskRequest<Param, ResultType> request) {
        // Wraps the request in a one-element list so all paths reach loadAll the same way.
        return submit(Collections.singletonList(request));
    }

    /**
     * Submits tasks.
     */
    public <Param, ResultType> TaskKey submit(@NonNull List<? extends TaskRequest<Param, ResultType>> requests) {
        // Passing a null dialog to loadAll means no progress UI for these tasks.
        return requestExecutor.loadAll(requests, null);
    }

    /**
     * Submits a task with a progress dialog.
     */
    public <Param, ResultType> TaskKey submit(@NonNull TaskRequest<Param, ResultType> request, @Nullable String progressMessage) {
        return submit(Collections.singletonList(request), progressMessage);
    }

    /**
     * Submits tasks with a progress dialog; returns null while the dialog is already showing.
     */
    public <Param, ResultType> TaskKey submit(@NonNull List<? extends TaskRequest<Param, ResultType>> requests, @Nullable String progressMessage) {
        TaskKey result = null;
        // While the dialog is showing, nothing is submitted and null is returned, so callers must
        // handle a null key.
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage(TextUtils.isEmpty(progressMessage) ? BaseApplication.getInstance().getString(R.string.executing) : progressMessage);
            // Example: three requests get a horizontal, non-indeterminate bar, while one request
            // gets an indeterminate spinner.
            if (requests.size() > 1) {
                progressDialog.setIndeterminate(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            } else {
                progressDialog.setIndeterminate(true);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            }
            result = requestExecutor.loadAll(requests, progressDialog);
            // Set after loadAll so the listener holds the new key; it is given this manager and
            // that key.
            progressDialog.setOnCancelListener(new DialogCancelListener(this, result));
        }
        return result;
    }

    public boolean isLoading(@Nullable TaskKey key, boolean includeBackground) {
        // Delegates to the executor; key may be null, and includeBackground is passed through
        // unchanged.
        return requestExecutor.isRunning(key, includeBackground);
    }

    public void cancel(TaskKey key) {
        requestExecutor.cancel(key);
    }

}
