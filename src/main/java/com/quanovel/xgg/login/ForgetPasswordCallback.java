/*
 * Receives the forgot-password response; only onParsed acts, setting RESULT_OK on the reset screen
 * and finishing it so a caller that launched it for a result sees success.
 */
package com.quanovel.xgg.login;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.quanovel.library.http.HttpCallback;
import com.quanovel.library.json.JsonVoid;

class ForgetPasswordCallback extends HttpCallback<JsonVoid> {
	
	ForgetPasswordCallback(ForgetPasswordActivity activity) {
		this.activity = activity;
	}
	
	final ForgetPasswordActivity activity;
	
	@Override
	public void onSuccess(JsonVoid data) {
	}
	
	@Override
	public void onParsed(JsonVoid data) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
	
	@Override
	public void onFailure(int statusCode, @Nullable String errorResponse, @Nullable Throwable error) {
	}
}
