/*
 * Sign-up screen: the user enters a phone number, a verification code and a password. Submit
 * checks them in that order before it posts an account request. onViewCreated attaches the
 * listeners and builds three helpers (code countdown, clear button, password toggle), and
 * onDestroyView releases them. The listener classes and SignUpCallback reach back into this
 * fragment through its package-visible fields and submit.
 */
package com.quanovel.xgg.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseStockFragment;
import com.quanovel.common.edit.ClearButton;
import com.quanovel.common.edit.PasswordToggle;
import com.quanovel.common.verify.VerifyCodeController;
import com.quanovel.library.RequestManager;
import com.quanovel.library.ViewId;
import com.quanovel.library.util.Validator;
import com.quanovel.search.R;

import java.util.Map;

public class SignUpFragment extends BaseStockFragment {
    /**
     * Package-visible because PhoneFocusListener and SignUpCallback read it directly.
     */
    @ViewId(R.id.phone)
    AutoCompleteTextView phoneInput;
    @ViewId(R.id.verify_code)
    private EditText verifyCodeInput;
    /**
     * Package-visible so SignUpCallback can pass the entered password to LoginActivity.
     */
    @ViewId(R.id.password)
    EditText passwordInput;
    @ViewId(R.id.sign_up_button)
    private View signUpButton;
    @ViewId(R.id.clauses)
    private View clausesView;
    private VerifyCodeController verifyCodeHelper;
    private ClearButton clearHelper;
    private PasswordToggle passwordToggle;

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_up, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injectViews();
        TextView acquireView = (TextView) findView(R.id.acquire_verify_code);
        // The controller gets the phone field, the acquire button, this fragment's request manager
        // and the same "mobile" type that register sends as reg_type.
        verifyCodeHelper = new VerifyCodeController(phoneInput, acquireView, getRequestManager(), "mobile");
        verifyCodeHelper.startCountdown();
        ImageView clearView = (ImageView) findView(R.id.clear);
        clearHelper = new ClearButton(phoneInput, clearView);
        clearHelper.updateVisibility();
        ImageView showView = (ImageView) findView(R.id.show);
        passwordToggle = new PasswordToggle(passwordInput, showView, R.drawable.ico_reg_eye_on, R.drawable.ico_reg_eye);
        passwordToggle.updateIcon();
    }

    /**
     * Each call dereferences a view field, so this runs only after super.onViewCreated, once those
     * fields hold their views.
     */
    private void injectViews() {
        phoneInput.setOnFocusChangeListener(new PhoneFocusListener(this));
        signUpButton.setOnClickListener(new SubmitClickListener(this));
        clausesView.setOnClickListener(new AgreementClickListener(this));
    }

    @Override
    public void onDestroyView() {
        // Releases the helpers created in onViewCreated, so it depends on that method having run
        // for this view.
        super.onDestroyView();
        verifyCodeHelper.release();
        clearHelper.release();
        passwordToggle.release();
    }

    final void submit() {
        // The && chain stops at the first failing check, so only that field gets an error and
        // focus. For example, a valid phone with code "123" fails the 4-character rule; the
        // password is never checked and register is not called.
        if (validatePhone(getString(R.string.error_invalid_phone)) && validateVerifyCode(getString(R.string.error_verify_code_required)) && validatePassword(getString(R.string.error_invalid_password))) {
            register();
        }
    }

    private void register() {
        RequestManager requestManager = getRequestManager();
        // Without a request manager, the form is not sent and nothing is shown.
        if (requestManager != null) {
            String url = ApiParams.buildUrl("account", ApiParams.ApiServer.UC);
            java.util.Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.UC);
            params.put("method", "POST");
            params.put("mobile", phoneInput.getText().toString());
            params.put("password", passwordInput.getText().toString());
            // The phone number is also used as the initial nickname.
            params.put("nickname", phoneInput.getText().toString());
            params.put("reg_verify", verifyCodeInput.getText().toString());
            params.put("reg_type", "mobile");
            params.put("role", "1");
            requestManager.execute(url, params, new SignUpCallback(this, true), null);
        }
    }

    private boolean validatePhone(String errorText) {
        boolean success = true;
        phoneInput.setError(null);
        if (!Validator.isValidPhone(phoneInput.getText().toString())) {
            success = false;
            phoneInput.setError(errorText);
            phoneInput.requestFocus();
        }
        return success;
    }

    private boolean validateVerifyCode(String errorText) {
        // Any text of 4 or more characters passes, so "abcd" is accepted.
        boolean success = false;
        verifyCodeInput.setError(null);
        String verifyCode = verifyCodeInput.getText().toString();
        if (TextUtils.isEmpty(verifyCode) || verifyCode.length() < 4) {
            verifyCodeInput.setError(errorText);
            verifyCodeInput.requestFocus();
        } else {
            success = true;
        }
        return success;
    }

    private boolean validatePassword(String errorText) {
        boolean success = false;
        passwordInput.setError(null);
        String password = passwordInput.getText().toString();
        // Values under 6 characters get the fixed length message and ignore errorText. For
        // example, "abc12" fails here, while a 6-character value goes on to
        // Validator.isValidPassword and shows errorText if rejected.
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            passwordInput.setError(getString(R.string.error_invalid_length_password));
            passwordInput.requestFocus();
        } else if (!Validator.isValidPassword(password)) {
            passwordInput.setError(errorText);
            passwordInput.requestFocus();
        } else {
            success = true;
        }
        return success;
    }
}
