/*
 * Each tap clears the three errors, then checks the fields in a fixed order and stops at the first
 * failure, marking and focusing that field. Only when every check passes are the old and new
 * passwords sent to change_password on UC, and ChangePwdCallback handles the reply.
 */
package com.quanovel.xgg.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseActivity;
import com.quanovel.library.util.Validator;
import com.quanovel.search.R;

import java.util.Map;

/**
 * Changes the password: the old one, then the new one typed twice.
 */
public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

    private EditText oldPasswordView;
    private EditText passwordView;
    private EditText passwordAgainView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        oldPasswordView = (EditText) findViewById(R.id.old_password);
        passwordView = (EditText) findViewById(R.id.password);
        passwordAgainView = (EditText) findViewById(R.id.password_again);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cleared first, so an error from an earlier tap does not stay on a field that is now
        // valid.
        oldPasswordView.setError(null);
        passwordView.setError(null);
        passwordAgainView.setError(null);
        String oldPassword = oldPasswordView.getText().toString();
        String password = passwordView.getText().toString();
        String passwordAgain = passwordAgainView.getText().toString();
        // The old password is only checked for being non-empty; the server has to judge whether it
        // is right.
        if (oldPassword.isEmpty()) {
            oldPasswordView.setError(getString(R.string.error_password_required));
            oldPasswordView.requestFocus();
        } else if (password.length() < 6) {
            passwordView.setError(getString(R.string.error_invalid_length_password));
            passwordView.requestFocus();
        } else if (!Validator.isValidPassword(password)) {
            passwordView.setError(getString(R.string.error_invalid_password));
            passwordView.requestFocus();
        } else if (!password.equals(passwordAgain)) {
            passwordAgainView.setError(getString(R.string.error_password_gain_not_equaled));
            passwordAgainView.requestFocus();
        } else {
            String url = ApiParams.buildUrl("change_password", ApiParams.ApiServer.UC);
            Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.UC);
            params.put("old_pwd", oldPassword);
            params.put("pwd", password);
            getRequestManager().execute(url, params, new ChangePwdCallback(this, true), null);
        }
    }
}
