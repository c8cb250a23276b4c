/*
 * Click listener for the reset button that hands every click to
 * ForgetPasswordActivity.attemptReset, which does the validation and the request.
 */
package com.quanovel.xgg.login;

import android.view.View;

class ForgetPasswordClickListener implements View.OnClickListener {
	
	ForgetPasswordClickListener(ForgetPasswordActivity activity) {
		this.activity = activity;
	}
	
	final ForgetPasswordActivity activity;
	
	public void onClick(View v) {
		activity.attemptReset();
	}
}
