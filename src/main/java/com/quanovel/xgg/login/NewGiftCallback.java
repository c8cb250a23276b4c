/*
 * Delivers the new-gift response to SignInFragment.handleNewGift; onSuccess forwards to onParsed,
 * so either path reaches the fragment with the same data, and the fragment decides between showing
 * the gift dialog and finishing.
 */
package com.quanovel.xgg.login;

import android.support.annotation.Nullable;

import com.quanovel.library.http.HttpCallback;
import com.quanovel.xgg.login.data.NewGift;

class NewGiftCallback extends HttpCallback<NewGift> {

	NewGiftCallback(SignInFragment fragment) {
		this.fragment = fragment;
	}

	final SignInFragment fragment;

	@Override
	public void onSuccess(NewGift data) {
		onParsed(data);
	}

	@Override
	public void onParsed(NewGift data) {
		fragment.handleNewGift(data);
	}
	
	@Override
	public void onFailure(int statusCode, @Nullable String errorResponse, @Nullable Throwable error) {
	}
}
