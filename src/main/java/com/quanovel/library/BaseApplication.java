/*
 * Base Application that stores itself in a static field in onCreate and points ImageLoader's cache
 * at the app cache directory. It also installs a JSON error listener that shows each error as a
 * toast.
 */
package com.quanovel.library;

import android.app.Application;
import android.os.Handler;

import com.quanovel.library.image.ImageLoader;
import com.quanovel.library.json.JsonErrorHandler;

public abstract class BaseApplication extends Application {

    /**
     * Null until onCreate runs; getInstance relies on onCreate having run first.
     */
    static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.instance.setCachePaths(new String[]{getCacheDir().getAbsolutePath()});
        registerJsonErrorHandler();
    }

    private void registerJsonErrorHandler() {
        // The Handler is bound to the thread running onCreate, the main thread, so toasts are
        // posted there whatever thread reports the error.
        Handler handler = new Handler();
        JsonErrorHandler.setErrorListener(new ErrorToastCallback(this, handler));
    }

}
