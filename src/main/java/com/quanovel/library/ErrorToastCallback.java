/*
 * JSON error listener that wraps each error in an ErrorToastTask and posts it to the Handler it
 * was given. The toast is therefore shown on that handler's thread, not on the thread that
 * reported the error.
 */
package com.quanovel.library;

import android.os.Handler;

import com.quanovel.library.json.JsonErrorHandler;

class ErrorToastCallback implements JsonErrorHandler.ErrorListener {
    final BaseApplication app;
    final Handler handler;

    ErrorToastCallback(BaseApplication app, Handler handler) {
        this.app = app;
        this.handler = handler;
    }

    @Override
    public void onError(JsonErrorHandler.JsonError error) {
        // One task is posted per error, so repeated errors each produce their own toast.
        handler.post(new ErrorToastTask(this, error));
    }
}
