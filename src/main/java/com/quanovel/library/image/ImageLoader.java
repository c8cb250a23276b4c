/*
 * Loads images into views from an in-memory cache, from files in the cache directories, from local
 * file paths or over HTTP(S), through one process-wide enum instance. The many display overloads
 * end in two full display methods; these check the network rules, tag the view with its URL, try
 * the memory cache, show a placeholder and then queue a disk-decode or download task on a
 * three-thread pool owned by the context's string name. Tasks block while loading is paused and
 * give up on URLs that clearContext has dropped from pendingUrls. They decode with a sample size
 * bounded by the requested size or by 720 by 1280, store the bitmap in memory and on disk, and
 * report back through a handler message and a callback run on the main thread. Cache paths must be
 * set before files can be found or written, and clearContext should be called when a context is
 * finished so its pool is shut down and its callbacks are released.
 */
package com.quanovel.library.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.annotation.Size;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanovel.library.R;
import com.quanovel.library.http.HttpTraceObject;
import com.quanovel.library.test.HostConfigStore;
import com.quanovel.library.test.ResolvedUrl;
import com.quanovel.library.util.Md5Utils;
import com.quanovel.library.util.Utility;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum ImageLoader {
    /**
     * Sole instance; every field below is shared by all callers and by the worker threads of all
     * pools.
     */
    instance;

    /**
     * Sampling bound used whenever a caller does not give both a positive scale width and height,
     * so decoded bitmaps stay close to a 720 by 1280 screen.
     */
    static final int DEFAULT_WIDTH = 720;
    static final int DEFAULT_HEIGHT = 1280;
    /**
     * Thread count of each pool; one pool exists per context name, so the total thread count grows
     * with the number of contexts.
     */
    private static final int THREAD_POOL_SIZE = 3;
    private static final int BUFFER_SIZE = 8192;
    private static final int MAX_CACHE_SIZE = 200 * 1024;
    private static final int MAX_ITEMS = 1000;
    private static final String HTTP_PREFIX = "http://";
    private static final String HTTPS_PREFIX = "https://";
    private static final boolean DEBUG = false;
    private static final String TAG = "ImageLoader";

    /**
     * Static and ordered: findCacheFile returns the first directory holding the file, and
     * saveToDisk writes into the first writable directory.
     */
    private static ArrayList<String> cachePaths = new ArrayList<>();
    /**
     * Keyed by buildCacheKey, so the same URL requested at different scale sizes occupies separate
     * entries.
     */
    private static final ImageCache memoryCache = new LruImageCache();
    /**
     * Volatile because download sets it from pool threads; once true, every later request sends an
     * explicit Host header until reset or setDnsFailed clears it.
     */
    private volatile boolean dnsFailed;
    /**
     * Pools keyed by Context.toString(), created lazily in submitTask and shut down by
     * clearContext or cancelAll.
     */
    private HashMap<String, ExecutorService> executors = new HashMap<>();
    /**
     * Holds strong references to callbacks that the tasks keep only through WeakReference, so a
     * callback stays reachable until clearContext removes its context's list.
     */
    HashMap<String, List<ImageLoadCallback>> callbacksByContext = new HashMap<>();
    /**
     * URLs each context has asked for; clearContext uses it to decide which pendingUrls entries
     * belong to that context alone.
     */
    private HashMap<String, ArrayList<String>> urlsByContext = new HashMap<>();
    /**
     * A task only does its work if its URL is still in this set when it starts; recordUrl adds and
     * clearContext removes.
     */
    HashSet<String> pendingUrls = new HashSet<>();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read by pool threads between waits on pauseLock, hence volatile.
     */
    volatile boolean loadAllowed = true;
    /**
     * Monitor that paused tasks wait on and that resume notifies.
     */
    final Object pauseLock = new Object();
    /**
     * Serializes decoding of cache files with writing of downloaded files, so a read and a write
     * of cache files never overlap.
     */
    final Object cacheLock = new Object();
    /**
     * When false, URLs with no disk copy are not downloaded and their callbacks report failure.
     */
    boolean downloadEnabled = true;
    NetworkType networkType = NetworkType.WIFI;
    boolean mobileDataEnabled = true;

    /**
     * Shuts down every pool first so no running task keeps using the old settings, then restores
     * the defaults of all flags and empties the memory cache.
     */
    public void reset() {
        cancelAll();
        memoryCache.clear();
        loadAllowed = true;
        downloadEnabled = true;
        networkType = NetworkType.WIFI;
        mobileDataEnabled = true;
        dnsFailed = false;
    }

    /**
     * Replaces the whole list; the order given is the search and write priority.
     */
    public void setCachePaths(String... paths) {
        cachePaths.clear();
        cachePaths.addAll(Arrays.asList(paths));
    }

    /**
     * Returns a new array, so changing it does not change the stored paths.
     */
    public String[] getCachePaths() {
        String[] pathArray = new String[cachePaths.size()];
        return cachePaths.toArray(pathArray);
    }

    /**
     * 设置当前网络环境
     *
     * @param type 当前网络环境
     */
    public void setNetworkType(NetworkType type) {
        // Switching to a network where downloading is not allowed shuts down all pools at once.
        networkType = type;
        cancelIfNoNetwork();
    }

    /**
     * 设置是否允许在2G，3G和4G环境下下载图片
     *
     * @param enable 是否允许在2G，3G和4G环境下下载图片
     *               注意: 当enable为true时表示允许下载，也就是可以下载；而enable为false表示禁止下载，非WIFI环境下会取消未完成的任务
     */
    public void setMobileDataEnabled(boolean enable) {
        mobileDataEnabled = enable;
        cancelIfNoNetwork();
    }

    /**
     * Setting true makes every following download send the Host header even when local DNS lookup
     * works.
     */
    public void setDnsFailed(boolean dnsFailed) {
        this.dnsFailed = dnsFailed;
    }

    /**
     * Only WIFI counts as unrestricted; any other type needs mobile data to be enabled.
     */
    public boolean canDownload() {
        return networkType == NetworkType.WIFI || mobileDataEnabled;
    }

    /**
     * Only tasks that have not yet passed their wait block; a task already decoding or downloading
     * runs to the end.
     */
    public void pause() {
        loadAllowed = false;
    }

    /**
     * The flag is set before notifyAll so that woken tasks see it as true when they re-check the
     * loop condition.
     */
    public void resume() {
        loadAllowed = true;
        synchronized (pauseLock) {
            pauseLock.notifyAll();
        }
    }

    /**
     * shutdownNow interrupts running tasks, which makes downloads stop at the next buffer read;
     * clearing the map makes the next submit build fresh pools, while the callback and URL maps
     * are left as they are.
     */
    public void cancelAll() {
        for (Map.Entry<String, ExecutorService> entry : executors.entrySet()) {
            entry.getValue().shutdownNow();
        }
        executors.clear();
    }

    /**
     * Only affects URLs without a disk copy; cached files and local paths still load.
     */
    public void setDownloadEnabled(boolean enabled) {
        downloadEnabled = enabled;
    }

    private static void logMessage(String message) {
    }

    /**
     * Overloads taking skipCache pass zeros, meaning no layout resize and no scale bound, and a
     * null callback, into the skipCache form of display below.
     */
    public void display(ImageView iv, Bitmap defaultImg, String url, boolean skipCache) {
        display(iv, defaultImg, url, 0, 0, 0, 0, false, (ImageLoadCallback) null, skipCache);
    }

    public void display(View view, ImageTarget target, Bitmap defaultImg, String url, boolean skipCache) {
        display(view, target, defaultImg, url, 0, 0, 0, 0, false, (ImageLoadCallback) null, skipCache);
    }

    /**
     * A placeholder resource of 0 yields no placeholder bitmap.
     */
    public void display(ImageView iv, @DrawableRes int defaultImgRes, String url, boolean skipCache) {
        Context context = iv.getContext();
        Bitmap defaultImg = getPlaceholderBitmap(iv, null, defaultImgRes);
        display(iv, defaultImg, url, 0, 0, 0, 0, false, (ImageLoadCallback) null, skipCache);
    }

    public void display(View view, ImageTarget target, @DrawableRes int defaultImgRes, String url, boolean skipCache) {
        Context context = view.getContext();
        Bitmap defaultImg = getPlaceholderBitmap(view, target, defaultImgRes);
        display(view, target, defaultImg, url, 0, 0, 0, 0, false, (ImageLoadCallback) null, skipCache);
    }

    public void display(ImageView iv, @DrawableRes int defaultImgRes, String url, int scaleWidth, int scaleHeight, boolean skipCache) {
        display(iv, getPlaceholderBitmap(iv, null, defaultImgRes), url, 0, 0, scaleWidth, scaleHeight, false, (ImageLoadCallback) null, skipCache);
    }

    public void display(ImageView iv, Bitmap defaultImg, String url, ImageLoadCallback callback, boolean skipCache) {
        display(iv, defaultImg, url, 0, 0, 0, 0, false, callback, skipCache);
    }

    public void display(View view, ImageTarget target, Bitmap defaultImg, String url, ImageLoadCallback callback, boolean skipCache) {
        display(view, target, defaultImg, url, 0, 0, 0, 0, false, callback, skipCache);
    }

    public void display(ImageView iv, Bitmap defaultImg, String url, int width, int height, int scaleWidth, int scaleHeight, boolean fullCache, ImageLoadCallback callback, boolean skipCache) {
        display(iv, null, defaultImg, url, width, height, scaleWidth, scaleHeight, fullCache, callback, skipCache);
    }

    /**
     * Variant that can reuse a disk file in place: if the view is already tagged with the same URL
     * and fullCache is false, the cached file is decoded on the calling thread instead of queuing
     * a task. When skipCache is true, only the placeholder is shown and nothing is loaded.
     * Otherwise control passes to the context-based display, which re-tags the view and queues
     * work.
     */
    public void display(View view, ImageTarget target, Bitmap defaultImg, String url, int width, int height, int scaleWidth, int scaleHeight, boolean fullCache, ImageLoadCallback callback, boolean skipCache) {
        if (!canDownload()) {
            showBitmap(view, target, defaultImg, true);
            return;
        } else if (handleEmptyUrl(view, target, defaultImg, url, callback)) {
            view.setTag(url);
            return;
        } else if (!fullCache && loadFromMemory(view, target, url, width, height, scaleWidth, scaleHeight, callback)) {
            view.setTag(url);
            return;
        }
        // Reached only after a memory miss, or when fullCache forces the load, so the placeholder
        // is shown before any slower path.
        showBitmap(view, target, defaultImg, true);
        // Read after the checks above so that the URL the view showed before this call can be
        // compared with the new one.
        String oldUrl = (String) view.getTag();
        if (skipCache || TextUtils.isEmpty(url)) {
            return;
        }
        // If the view already carries this URL but no file matches the key, nothing further is
        // done and no callback runs.
        if (!fullCache && TextUtils.equals(url, oldUrl)) {
            String filePath = findCacheFile(url, scaleWidth, scaleHeight);
            if (filePath != null) {
                BitmapFactory.Options options;
                // Both scale sizes must be positive to be used as the sampling bound; otherwise
                // 720 by 1280 is used, while the key still includes whichever size is positive.
                if (scaleWidth > 0 && scaleHeight > 0) {
                    options = getSampledOptionsForFile(filePath, scaleWidth, scaleHeight);
                } else {
                    options = getSampledOptionsForFile(filePath, DEFAULT_WIDTH, DEFAULT_HEIGHT);
                }
                Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
                if (bitmap != null) {
                    showBitmap(view, target, bitmap, false);
                    memoryCache.put(buildCacheKey(url, scaleWidth, scaleHeight), bitmap);
                }
                notifyCallback(callback, bitmap != null, new WeakReference<View>(view), url);
            }
        } else {
            Context context = view.getContext();
            display(context, view, target, defaultImg, url, width, height, scaleWidth, scaleHeight, fullCache, callback);
        }
    }

    /**
     * The given flag marks a placeholder; for a real image (given false) any pending
     * scaled-placeholder runnable is cancelled first so it cannot later overwrite the image. A
     * target takes precedence over the view; a plain View without a target shows nothing, and a
     * null bitmap clears an ImageView.
     */
    static void showBitmap(View view, ImageTarget target, Bitmap bitmap, boolean given) {
        if (!given) {
            clearPlaceholder(view);
        }
        if (target != null) {
            target.onBitmapReady(view, bitmap);
        } else if (view instanceof ImageView) {
            ImageView iv = (ImageView) view;
            if (bitmap != null) {
                iv.setImageBitmap(bitmap);
            } else {
                iv.setImageDrawable(null);
            }
        }
    }

    /**
     * Overloads without skipCache go straight to the context-based display, using the view's own
     * context as the pool key.
     */
    public void display(ImageView iv, @DrawableRes int defaultImgRes, String url) {
        display(iv, getPlaceholderBitmap(iv, null, defaultImgRes), url, 0, 0, 0, 0, false, (ImageLoadCallback) null);
    }

    public void display(ImageView iv, @DrawableRes int defaultImgRes, String url, int width, int height) {
        display(iv, getPlaceholderBitmap(iv, null, defaultImgRes), url, 0, 0, width, height, false, (ImageLoadCallback) null);
    }

    public void display(ImageView iv, @DrawableRes int defaultImgRes, String url, int width, int height, int scaleWidth, int scaleHeight) {
        display(iv, getPlaceholderBitmap(iv, null, defaultImgRes), url, width, height, scaleWidth, scaleHeight, false, (ImageLoadCallback) null);
    }

    /**
     * No placeholder here, so the view keeps showing whatever it had until the image arrives.
     */
    public void display(ImageView iv, String url, int width, int height, int scaleWidth, int scaleHeight) {
        display(iv, null, url, width, height, scaleWidth, scaleHeight, false, (ImageLoadCallback) null);
    }

    public void display(ImageView iv, Bitmap defaultImg, String url) {
        display(iv, defaultImg, url, 0, 0, 0, 0, false, (ImageLoadCallback) null);
    }

    public void display(View view, ImageTarget target, Bitmap defaultImg, String url) {
        display(view.getContext(), view, target, defaultImg, url, 0, 0, 0, 0, false, (ImageLoadCallback) null);
    }

    public void display(View view, ImageTarget target, @DrawableRes int defaultImgRes, String url) {
        Context context = view.getContext();
        display(context, view, target, getPlaceholderBitmap(view, target, defaultImgRes), url, 0, 0, 0, 0, false, (ImageLoadCallback) null);
    }

    public void display(ImageView iv, Bitmap defaultImg, String url, ImageLoadCallback callback) {
        Context context = iv.getContext();
        display(context, iv, null, defaultImg, url, 0, 0, 0, 0, false, callback);
    }

    public void display(View view, ImageTarget target, @DrawableRes int defaultImgRes, String url, ImageLoadCallback callback) {
        Context context = view.getContext();
        display(context, view, target, getPlaceholderBitmap(view, target, defaultImgRes), url, 0, 0, 0, 0, false, callback);
    }

    public void display(View view, ImageTarget target, Bitmap defaultImg, String url, ImageLoadCallback callback) {
        Context context = view.getContext();
        display(context, view, target, defaultImg, url, 0, 0, 0, 0, false, callback);
    }

    public void display(ImageView iv, Bitmap defaultImg, String url, int width, int height, int scaleWidth, int scaleHeight, boolean fullCache, ImageLoadCallback callback) {
        Context context = iv.getContext();
        display(context, iv, null, defaultImg, url, width, height, scaleWidth, scaleHeight, fullCache, callback);
    }

    /**
     * Main loading path: tags the view, records the URL as pending for this context, tries memory,
     * then chooses among three kinds of work. HTTP(S) URLs with no disk file, or all of them when
     * fullCache is set, get a NetworkLoadTask; HTTP(S) URLs with a disk file get a CacheLoadTask;
     * any other string is treated as a local file path and also gets a CacheLoadTask.
     */
    public void display(Context context, View view, ImageTarget target, Bitmap defaultImg, String url, int width, int height, int scaleWidth, int scaleHeight, boolean fullCache, ImageLoadCallback callback) {
        if (!canDownload()) {
            showBitmap(view, target, defaultImg, true);
            return;
        }
        // Tagging happens before any early return so that the tag always holds the latest URL
        // requested for this view.
        view.setTag(url);
        if (handleEmptyUrl(view, target, defaultImg, url, callback)) {
            return;
        }
        // Must run before any task is queued; a task whose URL is missing from pendingUrls reports
        // failure without loading.
        recordUrl(context, url);
        if (!fullCache && loadFromMemory(view, target, url, width, height, scaleWidth, scaleHeight, callback)) // 尝试从内存中加载图片
        {
            return;
        }
        // Unlike the skipCache variant, a null placeholder is not applied here, so the old image
        // stays visible while loading.
        if (defaultImg != null) {
            showBitmap(view, target, defaultImg, true);
        }
        if (url.startsWith(HTTP_PREFIX) || url.startsWith(HTTPS_PREFIX)) {
            // With fullCache set, the disk copy is ignored and the image is downloaded again,
            // overwriting nothing because saveToDisk keeps an existing file.
            if (fullCache || findCacheFile(url, scaleWidth, scaleHeight) == null) {
                if (!downloadEnabled) {
                    clearPlaceholder(view);
                    notifyCallback(callback, false, new WeakReference<View>(view), url);
                    return;
                }
                // 判断网络条件
                if (networkType == NetworkType.WIFI) {
                    submitTask(context, new NetworkLoadTask(view, target, url, width, height, scaleWidth, scaleHeight, callback), callback); // 第一条分支
                } else if (mobileDataEnabled) {
                    submitTask(context, new NetworkLoadTask(view, target, url, width, height, scaleWidth, scaleHeight, callback), callback); // 第一条分支
                }
            } else {
                // 其它网络环境必须允许GPRS下载
                if (networkType == NetworkType.WIFI) {
                    submitTask(context, new CacheLoadTask(view, target, url, width, height, scaleWidth, scaleHeight, callback), callback); // 第二条分支
                } else if (mobileDataEnabled) {
                    submitTask(context, new CacheLoadTask(view, target, url, width, height, scaleWidth, scaleHeight, callback), callback); // 第二条分支
                }
            }
        } else {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            submitTask(context, new CacheLoadTask(view, target, url, width, height, scaleWidth, scaleHeight, callback), callback); // 第三条分支
        }
    }

    private void cancelIfNoNetwork() {
        if (networkType != NetworkType.WIFI && !mobileDataEnabled) {
            cancelAll();
        }
    }

    /**
     * The pool is found or created by context name, and the callback is recorded under the same
     * name so clearContext can release both together.
     */
    private void submitTask(Context context, Runnable task, ImageLoadCallback callback) {
        String conName = context.toString();
        ExecutorService executor = executors.get(conName);
        if (executor == null) {
            executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
            executors.put(conName, executor);
        }
        executor.execute(task);
        if (callback != null) {
            List<ImageLoadCallback> callbacks = callbacksByContext.get(conName);
            if (callbacks == null) {
                callbacks = new ArrayList<ImageLoadCallback>();
                callbacksByContext.put(conName, callbacks);
            }
            callbacks.add(callback);
        }
    }

    /**
     * The key includes the scale sizes, so a file saved for 200 by 0 is not found for a request of
     * 0 by 0; returns null when no directory has it, including when no paths are set.
     */
    public static String findCacheFile(String url, int scaleWidth, int scaleHeight) {
        if (cachePaths != null) {
            for (String basePath : cachePaths) {
                File theFile = new File(basePath, buildCacheKey(url, scaleWidth, scaleHeight));
                if (theFile.exists()) {
                    return theFile.getAbsolutePath();
                }
            }
        }
        return null;
    }

    /**
     * Synchronized on the instance. shutdownNow interrupts this context's tasks; queued tasks
     * never start.
     */
    public synchronized void clearContext(Context context) {
        String conName = context.toString();
        if (executors.containsKey(conName)) {
            ExecutorService executor = executors.get(conName);
            executor.shutdownNow();
            executors.remove(conName);
        }
        if (callbacksByContext.containsKey(conName)) {
            List<ImageLoadCallback> callbacks = callbacksByContext.get(conName);
            callbacks.clear();
            callbacksByContext.remove(conName);
        }

        // 移除属于这个context的所有Url
        ArrayList<String> otherUrls = new ArrayList<String>();
        ArrayList<String> thisUrls = new ArrayList<String>();
        for (Map.Entry<String, ArrayList<String>> item : urlsByContext.entrySet()) {
            String otherName = item.getKey();
            ArrayList<String> otherList = item.getValue();
            if (!conName.equals(otherName)) {
                for (String url : otherList) {
                    if (!otherUrls.contains(url)) {
                        otherUrls.add(url);
                    }
                }
                continue;
            }
            for (String url : otherList) {
                if (!thisUrls.contains(url)) {
                    thisUrls.add(url);
                }
            }
        }

        // A URL also recorded by another context stays pending, so that context's tasks for the
        // same URL still run; only URLs unique to this context are removed from pendingUrls.
        for (Iterator<String> iterator = thisUrls.iterator(); iterator.hasNext(); ) {
            String url = iterator.next();
            if (otherUrls.contains(url)) {
                iterator.remove();
                continue;
            }
            pendingUrls.remove(url);
        }
        // Lifts any pause; tasks of other contexts still waiting on pauseLock are not notified
        // here and wake only on resume.
        loadAllowed = true;
        thisUrls.clear();
        otherUrls.clear();
        urlsByContext.remove(conName);
    }

    /**
     * 清理缓存
     */
    public void clearCache() {
        Utility.clearCache();
        memoryCache.clear();
    }

    /**
     * A null or empty URL shows the placeholder and ends the call; the callback is not invoked for
     * it.
     */
    private boolean handleEmptyUrl(View view, ImageTarget target, Bitmap defaultImg, String url, ImageLoadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            showBitmap(view, target, defaultImg, true);
            return true;
        }
        return false;
    }

    /**
     * Looks up the key built from the URL and scale sizes. On a hit, a positive width or height
     * first resizes the view's layout params to the cached bitmap's proportions, then the bitmap
     * is shown and the callback reports success on the calling thread.
     */
    private boolean loadFromMemory(View view, ImageTarget target, String url, int width, int height, int scaleWidth, int scaleHeight, ImageLoadCallback callback) {
        if (!TextUtils.isEmpty(url)) {
            String cacheKey = buildCacheKey(url, scaleWidth, scaleHeight);
            Bitmap cachedImg = memoryCache.get(cacheKey);
            if (cachedImg != null) {
                logMessage("命中缓存");

                if (width > 0 || height > 0) {
                    ViewGroup.LayoutParams sourceParams = view.getLayoutParams();
                    ViewGroup.LayoutParams targetParams = resizeLayoutParams(sourceParams, cachedImg, width, height);
                    if (targetParams != null) {
                        view.setLayoutParams(targetParams);
                    }
                }

                showBitmap(view, target, cachedImg, false);
                notifyCallback(callback, true, new WeakReference<>(view), url);
                return true;
            } else {
                logMessage("没命中");
            }
        }
        return false;
    }

    /**
     * Runs the callback at once on the main thread and otherwise posts it there, so callbacks
     * always run on the main looper.
     */
    private void notifyCallback(ImageLoadCallback callback, boolean success, WeakReference<View> viewRef, String url) {
        Runnable run = new ViewCallbackRunner(this, viewRef, callback, success, url);
        if (Utility.isMainThread()) {
            // 主线程中的回调
            run.run();
        } else {
            mainHandler.post(run);
        }
    }

    /**
     * <辅助方法>
     */
    private byte[] download(String url, HttpTraceObject to, @Size(min = 1) String[] outContentType) throws InterruptedIOException {
        // Fetches the URL with a GET and returns the body bytes, or null on any failure except
        // interruption, which is rethrown so a cancelled task stops. The content type is written
        // to outContentType[0] for saveToDisk to choose the format. The trace object receives
        // start and end marks around the DNS, connect, request, response and read steps.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        byte[] data = null;
        HttpURLConnection connection = null;
        ByteArrayOutputStream outStream = null;
        InputStream inStream = null;
        try {
            to.setDnsStart();   // domain -> ip (DNS)
            boolean needHostSet = false;
            String host = null;
            URL urlCon = null;
            boolean dnsResolved = false;
            // A resolved entry supplies both a rewritten URL and the original host name; the host
            // is then sent as a header so the server still sees the expected name.
            ResolvedUrl item = HostConfigStore.resolveUrl(url);
            if (item != null) {
                dnsResolved = true;
                host = item.host;
                url = item.resolvedUrl;
                urlCon = new URL(url);
            } else {
                urlCon = new URL(url);
                host = urlCon.getHost();
                if (TextUtils.isEmpty(host)) {
                    return null;
                }
                // The lookup is done only to detect failure; on UnknownHostException the request
                // still goes ahead, but with an explicit Host header.
                try {
                    InetAddress.getByName(host);
                } catch (UnknownHostException e) { // dns failed, send Host header
                    e.printStackTrace();
                    needHostSet = true;
                }
            }
            to.setUrl(url);
            connection = (HttpURLConnection) urlCon.openConnection();
            to.setDnsEnd();

            to.setTcpStart();   // include tcp handshake (TCP)
            connection.setDoOutput(false);
            connection.setRequestMethod("GET");
            to.setType("GET");
            connection.setUseCaches(true);
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            // The Host header is sent if the host was resolved through the store, if the local
            // lookup just failed, or if a previous request marked DNS as failed.
            if (dnsResolved || needHostSet || dnsFailed) {
                connection.setRequestProperty("Host", host);
                HashMap<String, String> params = new HashMap<>();
                params.put("Host", host);
                to.setParams(params);
            }
            to.setTcpEnd();

            to.setRequestStart();   // send http request (SEND_REQ)
            to.setRequestEnd();

            to.setResponseStart();  // receive http response first line (WAITING)
            // The response code is recorded but not checked; for an error status HttpURLConnection
            // throws when the input stream is opened, which ends in the catch block and a null
            // result.
            int code = connection.getResponseCode();
            to.setCode(code);

            String contentType = connection.getContentType();
            outContentType[0] = contentType;
            to.setResponseEnd();
            inStream = connection.getInputStream();
            outStream = new ByteArrayOutputStream();

            to.setInputStart(); // receive http response data (READ_DATA)
            data = copyStream(inStream, outStream);
            outStream.close();
            inStream.close();
            to.setInputEnd();
            connection.disconnect();
        } catch (Exception e) {
            if (e instanceof UnknownHostException) {
                dnsFailed = true;
            } else if (e instanceof InterruptedIOException) {
                throw (InterruptedIOException) e;
            }
            to.setError(e);
            e.printStackTrace();
        } finally {
            Utility.closeQuietly(outStream);
            Utility.closeQuietly((Closeable) inStream);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return data;
    }

    /**
     * Copy content from input stream to output stream
     *
     * @param input  从输入流中拷贝数据
     * @param output 拷贝数据写入的输出流
     * @return 输出流中的数据
     * @throws IOException IO错误
     */
    private byte[] copyStream(InputStream input, ByteArrayOutputStream output) throws IOException {
        // Reads 8192 bytes at a time and returns everything read as one array.
        byte[] buffer = new byte[BUFFER_SIZE];
        int bytesRead = 0;
        while ((bytesRead = input.read(buffer)) != -1) {
            // Checked after each read so shutdownNow stops a long download within one buffer;
            // Thread.interrupted also clears the flag, so the exception is the only sign left.
            if (Thread.interrupted()) {
                throw new InterruptedIOException("task cancel");
            }
            output.write(buffer, 0, bytesRead);
        }
        return output.toByteArray();
    }

    /**
     * Downloads, decodes with a sample size and writes the decoded bitmap to disk; returns null if
     * the URL is empty, the download fails or decoding fails. Any Throwable, including
     * OutOfMemoryError, is caught here, and interruption is not recorded as an error.
     */
    private Bitmap downloadBitmap(String url, int scaleWidth, int scaleHeight, HttpTraceObject to) {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(url)) {
            return bitmap;
        }
        to.setStart();
        try {
            String[] contentType = new String[1];
            byte[] data = download(url, to, contentType);
            if (data != null) {
                BitmapFactory.Options options = null;
                // Example: a 2000 by 3000 image with no scale size gives ceil(2000/720)=3 and
                // ceil(3000/1280)=3, so inSampleSize is 3.
                if (scaleWidth > 0 && scaleHeight > 0) {
                    options = getSampledOptions(data, scaleWidth, scaleHeight);
                } else {
                    options = getSampledOptions(data, DEFAULT_WIDTH, DEFAULT_HEIGHT);
                }
                // Null options mean the bounds could not be read, and the bytes are decoded at
                // full size; that decode returns null for data that is not an image.
                if (options == null) {
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                } else {
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                }
                // Taken so a CacheLoadTask of another thread is not decoding cache files while
                // this file is written.
                synchronized (cacheLock) {
                    saveToDisk(url, scaleWidth, scaleHeight, contentType[0], bitmap);
                }
            }
        } catch (Throwable e) {
            if (!(e instanceof InterruptedIOException)) {
                e.printStackTrace();
                to.setError(e);
            }
        }
        to.setEnd();
        return bitmap;
    }

    /**
     * Returns the bitmap of a bitmap drawable directly. Any other drawable is rendered at the
     * view's content size; if the view has no size yet, a runnable is posted to the view to apply
     * it after layout, stored in the view's tag so clearPlaceholder can cancel it, and null is
     * returned.
     */
    private static Bitmap getPlaceholderBitmap(View view, ImageTarget target, @DrawableRes int defaultImgRes) {
        if (defaultImgRes == 0) {
            return null;
        }
        Drawable drawable = view.getResources().getDrawable(defaultImgRes);
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Content size excludes padding; a view not yet measured gives zero or less and takes the
        // deferred branch.
        int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int height = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        if (width > 0 && height > 0) {
            return Utility.drawableToBitmap(drawable, width, height);
        } else {
            ScaledDrawableRunnable runnable = new ScaledDrawableRunnable(view, drawable, target);
            // Removes an earlier pending runnable so only the newest placeholder is applied.
            clearPlaceholder(view);
            view.setTag(R.id.default_img_action, runnable);
            view.post(runnable);
            return null;
        }
    }

    /**
     * Cancels the posted placeholder runnable, if any, and clears the tag so it is not cancelled
     * twice.
     */
    static void clearPlaceholder(View view) {
        Runnable existedRunnable = (Runnable) view.getTag(R.id.default_img_action);
        if (existedRunnable != null) {
            view.removeCallbacks(existedRunnable);
        }
        view.setTag(R.id.default_img_action, null);
    }

    /**
     * Reads only the image bounds from the bytes and sets inSampleSize to the larger of the two
     * ratios, rounded up, so the decoded image fits within the bound. Example: 1080 by 1920 with a
     * bound of 720 by 1280 gives ceil(1.5)=2 for both, so inSampleSize is 2; a 300 by 400 image
     * gives 1 and is decoded at full size.
     */
    private static BitmapFactory.Options getSampledOptions(byte[] source, int scaleWidth, int scaleHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inScaled = false;
        BitmapFactory.decodeStream(new ByteArrayInputStream(source), null, options);
        // Calculate inSampleSize
        int width = options.outWidth;
        int height = options.outHeight;
        int widthScale = (int) Math.ceil(width / (float) scaleWidth);
        int heightScale = (int) Math.ceil(height / (float) scaleHeight);
        int inSampleSize = Math.max(widthScale, heightScale);
        // When the bounds cannot be read, BitmapFactory reports a width of -1, which rounds up to
        // 0 here, so null is returned and callers decode without options.
        if (inSampleSize <= 0) {
            return null;
        }
        options.inSampleSize = inSampleSize;
        // Prepare options for decoding with inSampleSize set
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return options;
    }

    /**
     * Same computation as getSampledOptions, but reads the bounds from a file path;
     * BitmapFactory.decodeFile accepts null options, so an unreadable file falls back to a plain
     * decode.
     */
    private static BitmapFactory.Options getSampledOptionsForFile(String filePath, int scaleWidth, int scaleHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inScaled = false;
        BitmapFactory.decodeFile(filePath, options);
        // Calculate inSampleSize
        int width = options.outWidth;
        int height = options.outHeight;
        int widthScale = (int) Math.ceil(width / (float) scaleWidth);
        int heightScale = (int) Math.ceil(height / (float) scaleHeight);
        int inSampleSize = Math.max(widthScale, heightScale);
        if (inSampleSize <= 0) {
            return null;
        }
        options.inSampleSize = inSampleSize;
        // Prepare options for decoding with inSampleSize set
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return options;
    }

    /**
     * Marks the URL pending and adds it once to this context's list; lists may share URLs across
     * contexts, which clearContext takes into account.
     */
    private void recordUrl(Context context, String url) {
        if (!pendingUrls.contains(url)) {
            pendingUrls.add(url);
        }
        // 记录context对象和url
        String conName = context.toString();
        ArrayList<String> urlList = urlsByContext.get(conName);
        if (urlList == null) {
            urlList = new ArrayList<String>();
        }
        if (!urlList.contains(url)) {
            urlList.add(url);
        }
        urlsByContext.put(conName, urlList);
    }

    /**
     * Changes the passed params object itself and returns it, or null when the bitmap or params
     * are missing. With both sizes positive they are used as they are; with one positive size the
     * other is derived from the bitmap's aspect ratio; with neither, the params are returned
     * unchanged.
     */
    static ViewGroup.LayoutParams resizeLayoutParams(ViewGroup.LayoutParams sourceParams, Bitmap bmp, int scaleWidth, int scaleHeight) {
        if (bmp == null) {
            return null;
        }

        ViewGroup.LayoutParams targetParams = sourceParams;
        if (targetParams == null) {
            return null;
        }

        int realWidth = bmp.getWidth();
        int realHeight = bmp.getHeight();
        if (scaleWidth > 0 && scaleHeight > 0) {
            targetParams.height = scaleHeight;
            targetParams.width = scaleWidth;
        } else if (scaleWidth > 0 && scaleHeight <= 0) {
            // The ratio is taken in whole percent first. Example: a 400 by 300 bitmap with width
            // 200 gives 300*100/400=75, and 200*75/100=150.
            targetParams.height = (scaleWidth * (realHeight * 100 / realWidth) / 100);
            targetParams.width = scaleWidth;
        } else if (scaleWidth <= 0 && scaleHeight > 0) {
            targetParams.width = (scaleHeight * (realWidth * 100 / realHeight) / 100);
            targetParams.height = scaleHeight;
        }

        return targetParams;
    }

    /**
     * Writes the decoded bitmap, not the downloaded bytes, into the first writable cache
     * directory, so the disk copy has the sampled size. A file that already exists under the key
     * is left untouched, and failures are only logged.
     */
    private synchronized void saveToDisk(String url, int scaleWidth, int scaleHeight, String contentType, Bitmap image) {
        if (image == null || cachePaths == null) {
            return;
        }

        String foundBasePath = null;
        // Directories that cannot be written are skipped; if none can be written, nothing is
        // saved.
        for (String basePath : cachePaths) {
            File baseDir = new File(basePath);
            if (!baseDir.canWrite()) {
                continue;
            }
            foundBasePath = basePath;
            break;
        }

        if (foundBasePath == null) {
            return;
        }

        String key = buildCacheKey(url, scaleWidth, scaleHeight);
        File imgFile = new File(foundBasePath, key);
        if (!imgFile.exists()) {
            // Written under another name and renamed when complete, so that a reader of the cache
            // never decodes a half-written file.
            File partFile = new File(foundBasePath, key + ".part");
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(partFile), BUFFER_SIZE);
                // Only an exact image/png content type keeps PNG; every other type, including a
                // missing one, is written as JPEG at quality 100, which drops any transparency.
                if (TextUtils.equals(contentType, "image/png")) {
                    image.compress(Bitmap.CompressFormat.PNG, 100, bos);
                } else {
                    image.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                }
                bos.flush();
                bos.close();
                // The rename result is not checked; if it fails, the .part file stays behind and
                // findCacheFile does not find it.
                partFile.renameTo(imgFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                Utility.closeQuietly(bos);
            }
        }
    }

    /**
     * Appends the positive scale sizes to the URL before hashing. Example: url with width 200 and
     * height 0 hashes url followed by "&w=200", while 0 and 0 hash the bare URL.
     */
    public static String buildCacheKey(String url, int scaleWidth, int scaleHeight) {
        StringBuilder sb = new StringBuilder(url);
        if (scaleWidth > 0) {
            sb.append("&w=").append(scaleWidth);
        }
        if (scaleHeight > 0) {
            sb.append("&h=").append(scaleHeight);
        }
        String key = Md5Utils.md5Of(sb.toString());
        return key;
    }


    /**
     * 网络环境类型
     */
    public enum NetworkType {
        /**
         * Only WIFI allows downloads without mobileDataEnabled; every other value is treated as
         * metered.
         */
        WIFI,
        GPRS,
    }

    /**
     * When given, receives every bitmap for the view, placeholders included, and may be passed
     * null; the view itself is then left alone by showBitmap.
     */
    public interface ImageTarget {
        void onBitmapReady(View view, Bitmap bitmap);
    }

    /**
     * Decodes a cache file for an HTTP(S) URL, or the URL itself as a local path, then puts the
     * result into the memory cache and sends it to the handler.
     */
    public class CacheLoadTask implements Runnable {
        /**
         * Weak references so a queued task does not keep a destroyed view, target or callback
         * alive; a cleared reference becomes null when read.
         */
        WeakReference<View> viewRef;
        WeakReference<ImageTarget> targetRef;
        WeakReference<ImageLoadCallback> listenerRef;
        String url;
        int width, height, reqWidth, reqHeight;
        /**
         * Built with the task, so it belongs to the thread that creates the task, which is the
         * thread that called display.
         */
        @SuppressLint("HandlerLeak")
        Handler handler = new ImageLoadHandler(this);

        public CacheLoadTask(View view, ImageTarget target, String url, int width, int height, int scaleWidth, int scaleHeight, ImageLoadCallback listener) {
            this.width = width;
            this.height = height;
            this.url = url;
            viewRef = new WeakReference<View>(view);
            targetRef = new WeakReference<>(target);
            listenerRef = new WeakReference<ImageLoadCallback>(listener);
            reqWidth = scaleWidth;
            reqHeight = scaleHeight;
        }

        /**
         * Waits while paused, gives up without any callback if interrupted there, and reports
         * failure if the URL is no longer pending. The memory-cache put, the file decode and the
         * message are all done under cacheLock.
         */
        @Override
        public void run() {
            logMessage("load run");
            synchronized (pauseLock) {
                try {
                    while (!loadAllowed) {
                        pauseLock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
            logMessage("load lock");
            Bitmap bitmap = null;
            // loadAllowed is checked again because a pause may have begun after the wait ended;
            // the callback then reports failure.
            if (!loadAllowed || !pendingUrls.contains(url)) {
                notifyCallback(listenerRef.get(), bitmap != null, viewRef, url);
                return;
            }
            synchronized (cacheLock) {
                try {
                    String getPath = url;
                    // For HTTP(S) the path comes from the cache lookup and may be null if the file
                    // was removed after display checked for it; then no decode is done and a null
                    // bitmap is sent.
                    if (url.startsWith(HTTP_PREFIX) || url.startsWith(HTTPS_PREFIX)) {
                        getPath = findCacheFile(url, reqWidth, reqHeight);
                    }
                    if (!TextUtils.isEmpty(getPath)) {
                        BitmapFactory.Options opts = null;
                        if (reqWidth > 0 && reqHeight > 0) {
                            opts = getSampledOptionsForFile(getPath, reqWidth, reqHeight);
                        } else {
                            opts = getSampledOptionsForFile(getPath, DEFAULT_WIDTH, DEFAULT_HEIGHT);
                        }
                        bitmap = BitmapFactory.decodeFile(getPath, opts);
                        // A file that exists but cannot be decoded is removed only when it is a
                        // cache file, so a later display downloads it again; a local source image
                        // is never deleted.
                        if (bitmap != null) {
                            logMessage("load  put cache");
                            String cacheKey = buildCacheKey(url, reqWidth, reqHeight);
                            memoryCache.put(cacheKey, bitmap);
                        } else if (url.startsWith(HTTP_PREFIX) || url.startsWith(HTTPS_PREFIX)) {
                            // only a broken cache file is deleted, never a local source image
                            File cacheFile = new File(getPath);
                            if (!cacheFile.delete()) {
                                Log.d("ImageLoadUtil", cacheFile + " cache file can not delete!");
                            }
                        }
                    }
                    // The message carries the URL and the layout width and height along with the
                    // bitmap, which may be null.
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putInt("w", width);
                    bundle.putInt("h", height);
                    msg.setData(bundle);
                    msg.obj = bitmap;
                    handler.sendMessage(msg);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
            notifyCallback(listenerRef.get(), bitmap != null, viewRef, url);
        }
    }

    /**
     * Downloads the URL, decodes it with sampling, saves it to disk, puts it into the memory cache
     * and sends it to the handler, with the same pause and pending checks as CacheLoadTask.
     */
    public class NetworkLoadTask implements Runnable {
        String url;
        int width;
        int height;
        int reqWidth;
        int reqHeight;
        WeakReference<View> viewRef;
        WeakReference<ImageTarget> targetRef;
        WeakReference<ImageLoadCallback> listenerRef;
        /**
         * Also created on the thread that calls display, as in CacheLoadTask.
         */
        @SuppressLint("HandlerLeak")
        Handler handler = new TaggedImageHandler(this);

        public NetworkLoadTask(View view, ImageTarget target, String url, int width, int height, int scaleWidth, int scaleHeight, ImageLoadCallback listener) {
            this.url = url;
            this.width = width;
            this.height = height;
            viewRef = new WeakReference<View>(view);
            targetRef = new WeakReference<>(target);
            listenerRef = new WeakReference<ImageLoadCallback>(listener);
            reqWidth = scaleWidth;
            reqHeight = scaleHeight;
        }

        /**
         * The callback is notified after the message is sent, on both success and failure; an
         * interrupt during the download arrives here as a null bitmap.
         */
        @Override
        public void run() {
            synchronized (pauseLock) {
                try {
                    while (!loadAllowed) {
                        pauseLock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
            Bitmap bitmap = null;
            if (!loadAllowed || !pendingUrls.contains(url)) {
                notifyCallback(listenerRef.get(), bitmap != null, viewRef, url);
                return;
            }
            // A new trace object is made for each download, so the timings of different tasks do
            // not mix.
            bitmap = downloadBitmap(url, reqWidth, reqHeight, new HttpTraceObject());
            if (bitmap != null) {
                // Stored under the same key that display and loadFromMemory build, so the next
                // display of this URL and size hits memory.
                memoryCache.put(buildCacheKey(url, reqWidth, reqHeight), bitmap);
            }
            Message msg = Message.obtain();
            msg.obj = bitmap;
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putInt("w", width);
            bundle.putInt("h", height);
            msg.setData(bundle);
            // Sent even when the bitmap is null, so the handler receives the URL of every finished
            // download.
            handler.sendMessage(msg);
            notifyCallback(listenerRef.get(), bitmap != null, viewRef, url);
            return;
        }
    }
}
