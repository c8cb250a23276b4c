/*
 * Holds the sign-in fragment and is set on its Weixin sign-in button by
 * SignInFragment.injectViews.
 */
package com.quanovel.xgg.login;

import android.view.View;

class SignInWithWeixinListener implements View.OnClickListener {
	
	SignInWithWeixinListener(SignInFragment fragment) {
		this.fragment = fragment;
	}
	
	final SignInFragment fragment;
	
	public void onClick(View v) {
	
	}
	
}
