package com.quanovel.common;

import com.quanovel.library.BaseApplication;

/**
 * The app's Application (android:name in the manifest). Its instance serves as the Context of the
 * common layer (preferences, files, resources).
 */
public class XggApplication extends BaseApplication {

    public static XggApplication getInstance() {
        // The cast holds only when this class is the running Application; otherwise it throws
        // ClassCastException.
        return (XggApplication) BaseApplication.getInstance();
    }
}
