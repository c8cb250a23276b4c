/*
 * Holds the sign-in fragment and is set on its QQ sign-in button by SignInFragment.injectViews.
 */
package com.quanovel.xgg.login;

import android.view.View;

class SignInWithQqListener implements View.OnClickListener {
	
	SignInWithQqListener(SignInFragment fragment) {
		this.fragment = fragment;
	}
	
	final SignInFragment fragment;
	
	public void onClick(View v) {
	
	}
	
}
