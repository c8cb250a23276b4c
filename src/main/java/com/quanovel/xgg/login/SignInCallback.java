/*
 * Handles the sign-in response by overriding handleResultObject rather than the typed callbacks.
 * On code 200 with no error it builds and stores the user, refreshes the push token, broadcasts
 * the login change, marks the activity OK and asks the fragment's handler to fetch the new-user
 * gift.
 */
package com.quanovel.xgg.login;

import android.app.Activity;
import android.os.Message;
import android.support.annotation.Nullable;

import com.quanovel.common.AppBroadcasts;
import com.quanovel.common.user.User;
import com.quanovel.common.user.UserInfo;
import com.quanovel.common.user.UserStore;
import com.quanovel.library.http.HttpCallback;
import com.quanovel.library.http.HttpResponseObject;
import com.quanovel.library.json.JsonErrorHandler;
import com.quanovel.xgg.push.MessageReceiver;

import java.util.Map;

class SignInCallback extends HttpCallback<User> {

	SignInCallback(SignInFragment fragment, Map params) {
		this.fragment = fragment;
		this.params = params;
	}

	final SignInFragment fragment;
	/**
	 * The request parameters, kept so the phone number that was sent can be written into the
	 * stored auth info.
	 */
	final Map params;

	@Override
	public void onSuccess(User data) {
	}

	@Override
	public void onParsed(User data) {
	}

	@Override
	public void handleResultObject(@Nullable HttpResponseObject result, @Nullable Object data,
			@Nullable Throwable error) {
		super.handleResultObject(result, data, error);
		if (error == null && result != null && result.code == 200) {
			User user = new User();

			user.authInfo = JsonErrorHandler.fromJson(result.data.toString(), User.AuthInfo.class);
			if (user.authInfo != null) {
				// The phone is copied from the request rather than read from the response; when no
				// auth info was parsed, this step is skipped.
				user.authInfo.auth.mobile = (String) params.get("mobile");
			}
			user.userInfo = JsonErrorHandler.fromJson(result.data_1.toString(), UserInfo.class);
			UserStore.saveUser(user);
			MessageReceiver.startTokenUpdate(fragment.getContext(), MessageReceiver.pushToken);
			Activity activity = fragment.getActivity();
			AppBroadcasts.sendLoginChanged(activity);
			activity.setResult(Activity.RESULT_OK);

			Message msg = fragment.handler.obtainMessage();
			// asks the handler to fetch the new user gift
			msg.what = -1;
			// Queued on the handler instead of calling fetchNewGift directly, so the fetch runs in
			// a later pass of the handler's looper.
			fragment.handler.sendMessage(msg);
		}
	}

	@Override
	public void onFailure(int statusCode, @Nullable String errorResponse, @Nullable Throwable error) {
	}
}
