/*
 * Handler that turns message -1 from SignInCallback into a call to SignInFragment.fetchNewGift;
 * other message codes only reach the base Handler.
 */
package com.quanovel.xgg.login;

import android.os.Handler;
import android.os.Message;

class SignInHandler extends Handler {

	SignInHandler(SignInFragment fragment) {
		this.fragment = fragment;
	}

	final SignInFragment fragment;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -1: // login succeeded, fetch the new user gift
			fragment.fetchNewGift();
			break;
		}
		super.handleMessage(msg);
	}
}
