/*
 * HttpCallback for responses typed as JsonVoid, with empty default hooks so that subclasses
 * override only what they need. onFailure is a no-op, so errors show up only as the base class's
 * Toasts.
 */
package com.quanovel.library.http;

import android.support.annotation.Nullable;

import com.quanovel.library.json.JsonVoid;

public class VoidHttpCallback extends HttpCallback<JsonVoid> {

    public VoidHttpCallback() {
    }

    public VoidHttpCallback(boolean showInfo) {
        super(showInfo);
    }

    @Override
    public void onSuccess(JsonVoid jsonVoid) {
        onParsedVoid(jsonVoid);
    }

    @Override
    public void onParsed(JsonVoid jsonObject) {
        onSuccessVoid(jsonObject);
    }

    public void onParsedVoid(JsonVoid jsonVoid) {

    }

    public void onSuccessVoid(JsonVoid jsonVoid) {

    }

    @Override
    public void onFailure(int errno, @Nullable String msg, @Nullable Throwable error) {

    }

}
