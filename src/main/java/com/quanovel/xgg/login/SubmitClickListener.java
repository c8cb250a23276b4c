/*
 * Forwards sign-up button clicks to SignUpFragment.submit, which validates the form and sends the
 * request.
 */
package com.quanovel.xgg.login;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final SignUpFragment fragment;

    SubmitClickListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submit();
    }
}
