/*
 * Handles the save-ploy reply for SavePloyActivity. A parsed result closes the activity, while the
 * onSuccess result and failures leave it open. showInfo is handed to the base callback.
 */
package com.quanovel.xgg.ploy;

import android.support.annotation.Nullable;

import com.quanovel.library.http.HttpCallback;
import com.quanovel.library.json.JsonVoid;

class SavePloyCallback extends HttpCallback<JsonVoid> {
    SavePloyCallback(SavePloyActivity activity, boolean showInfo) {
        super(showInfo);
        this.activity = activity;
    }

    final SavePloyActivity activity;

    @Override
    public void onParsed(JsonVoid result) {
        onSaveSucceeded(result);
    }

    @Override
    public void onSuccess(JsonVoid result) {
        // onSaveIgnored is empty, so this path does not finish the activity.
        onSaveIgnored(result);
    }

    public void onSaveIgnored(JsonVoid result) {
    }

    public void onSaveSucceeded(JsonVoid result) {
        activity.finish();
    }

    @Override
    public void onFailure(int code, @Nullable String message, @Nullable Throwable throwable) {

    }
}
