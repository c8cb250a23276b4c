/*
 * Click handler for the sign-up screen's clauses view. It opens a fixed agreement page in the
 * in-app web view, using the clicked view's context.
 */
package com.quanovel.xgg.login;

import android.view.View;

import com.quanovel.xgg.webview.NewsWebViewActivity;

class AgreementClickListener implements View.OnClickListener {
    final SignUpFragment fragment;

    AgreementClickListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NewsWebViewActivity.start(v.getContext(), "http://sc.app-host.example/sc/web/agreement");
    }
}
