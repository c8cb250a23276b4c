/*
 * Runnable that turns one JSON error into a long toast, using the application from its callback
 * for both the strings and the toast context.
 */
package com.quanovel.library;

import android.text.TextUtils;
import android.widget.Toast;

import com.quanovel.library.json.JsonErrorHandler;

class ErrorToastTask implements Runnable {
    final ErrorToastCallback callback;
    final JsonErrorHandler.JsonError error;

    ErrorToastTask(ErrorToastCallback callback, JsonErrorHandler.JsonError error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        final String message;
        // If either the expected or the actual type is missing, the error's own message is shown;
        // otherwise json_type_error is formatted with the url and both types.
        if (TextUtils.isEmpty(error.expectedType) || TextUtils.isEmpty(error.actualType)) {
            message = error.message;
        } else {
            // TextUtils.isEmpty treats null as empty, so a null or empty url becomes "unknown".
            final String url = !TextUtils.isEmpty(error.url) ? error.url : "unknown";
            message = callback.app.getString(R.string.json_type_error, url, error.expectedType, error.actualType);
        }
        Toast.makeText(callback.app, message, Toast.LENGTH_LONG).show();
    }
}
