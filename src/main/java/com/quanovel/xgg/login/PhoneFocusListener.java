/*
 * Checks the sign-up phone field when it loses focus and shows the invalid-phone error in place.
 */
package com.quanovel.xgg.login;

import android.view.View;

import com.quanovel.library.util.Validator;
import com.quanovel.search.R;

class PhoneFocusListener implements View.OnFocusChangeListener {
    final SignUpFragment fragment;

    PhoneFocusListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == fragment.phoneInput && !hasFocus) {
            // The old error is cleared first, so a corrected number loses its stale message. The
            // error comes back only when Validator rejects the current text.
            fragment.phoneInput.setError(null);
            if (!Validator.isValidPhone(fragment.phoneInput.getText().toString())) {
                fragment.phoneInput.setError(fragment.getString(R.string.error_invalid_phone));
            }
        }
    }
}
