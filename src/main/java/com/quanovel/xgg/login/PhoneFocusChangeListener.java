/*
 * Checks the phone field when it loses focus and shows the invalid-phone error if the number fails
 * Validator.isValidPhone, without pulling focus back.
 */
package com.quanovel.xgg.login;

import android.view.View;

import com.quanovel.library.util.Validator;
import com.quanovel.search.R;

class PhoneFocusChangeListener implements View.OnFocusChangeListener {

	PhoneFocusChangeListener(SignInFragment fragment) {
		this.fragment = fragment;
	}

	final SignInFragment fragment;

	public void onFocusChange(View v, boolean hasFocus) {
		if (v == fragment.phoneInput && !hasFocus) {
			// Cleared first so a corrected number loses the old error.
			fragment.phoneInput.setError(null);
			if (!Validator.isValidPhone(fragment.phoneInput.getText().toString())) {
				fragment.phoneInput.setError(fragment.getString(R.string.error_invalid_phone));
			}
		}
	}
}
