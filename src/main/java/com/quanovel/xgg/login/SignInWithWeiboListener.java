/*
 * Holds the sign-in fragment and is set on its Weibo sign-in button by SignInFragment.injectViews.
 */
package com.quanovel.xgg.login;

import android.view.View;

class SignInWithWeiboListener implements View.OnClickListener {
	
	SignInWithWeiboListener(SignInFragment fragment) {
		this.fragment = fragment;
	}
	
	final SignInFragment fragment;
	
	public void onClick(View v) {
	
	}
}
