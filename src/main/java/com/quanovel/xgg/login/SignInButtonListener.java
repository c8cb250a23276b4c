/*
 * Click listener for the sign-in button that passes each click to SignInFragment.attemptSignIn.
 */
package com.quanovel.xgg.login;

import android.view.View;

class SignInButtonListener implements View.OnClickListener {
	
	SignInButtonListener(SignInFragment fragment) {
		this.fragment = fragment;
	}
	
	final SignInFragment fragment;
	
	public void onClick(View v) {
		fragment.attemptSignIn();
	}
	
}
