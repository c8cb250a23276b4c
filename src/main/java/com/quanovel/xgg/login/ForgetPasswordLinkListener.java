/*
 * Opens the password-reset screen from the sign-in form when its forget link is clicked.
 */
package com.quanovel.xgg.login;

import android.content.Intent;
import android.view.View;

class ForgetPasswordLinkListener implements View.OnClickListener {
	
	ForgetPasswordLinkListener(SignInFragment fragment) {
		this.fragment = fragment;
	}
	
	final SignInFragment fragment;
	
	public void onClick(View v) {
		Intent intent = new Intent(v.getContext(), ForgetPasswordActivity.class);
		// Started through the fragment so the result returns to SignInFragment.onActivityResult; 2
		// equals that class's REQUEST_FORGET_PASSWORD.
		fragment.startActivityForResult(intent, 2);
	}
}
