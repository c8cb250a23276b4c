/*
 * Password-reset screen: the user enters a phone number, a verification code and a new password
 * twice, and the reset button validates these and posts them to the UC server.
 * ForgetPasswordClickListener calls attemptReset, which runs four checks in a fixed order and
 * stops at the first failure, so only that field shows an error and takes focus. A passing form
 * goes through sendResetRequest to ForgetPasswordCallback, which marks the result OK and closes
 * the screen. The helpers built in onCreate are released in onDestroy.
 */
package com.quanovel.xgg.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseActivity;
import com.quanovel.common.edit.ClearButton;
import com.quanovel.common.edit.PasswordToggle;
import com.quanovel.common.verify.VerifyCodeController;
import com.quanovel.library.RequestManager;
import com.quanovel.library.util.Validator;
import com.quanovel.search.R;

import java.util.Map;

public class ForgetPasswordActivity extends BaseActivity {

	/**
	 * Plain start with no request code, so no result reaches the caller;
	 * ForgetPasswordLinkListener launches this activity for a result instead.
	 */
	public static void start(Context c) {
		c.startActivity(new Intent(c, ForgetPasswordActivity.class));
	}

	private AutoCompleteTextView phoneInput;
	private EditText verifyCodeInput;
	private EditText passwordInput;
	private EditText passwordAgainInput;
	private View resetButton;

	private ClearButton phoneClearHelper;
	private PasswordToggle passwordToggleHelper;
	private PasswordToggle passwordAgainToggleHelper;
	/**
	 * Built from the phone field and the code button; its countdown starts as soon as the screen
	 * is created, and it is released in onDestroy.
	 */
	private VerifyCodeController verifyCodeTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		// The result stays CANCELED unless ForgetPasswordCallback later replaces it with OK, so
		// backing out reports a cancel.
		setResult(Activity.RESULT_CANCELED);

		phoneInput = (AutoCompleteTextView) findViewById(R.id.phone);
		verifyCodeInput = (EditText) findViewById(R.id.verify_code);
		passwordInput = (EditText) findViewById(R.id.password);
		passwordAgainInput = (EditText) findViewById(R.id.password_again);
		resetButton = findViewById(R.id.reset_password);

		setupResetButton();

		TextView verifyCodeButton = (TextView) findViewById(R.id.acquire_verify_code);
		verifyCodeTimer = new VerifyCodeController(phoneInput, verifyCodeButton, getRequestManager(),
				"nocheck");
		verifyCodeTimer.startCountdown();

		ImageView clear = (ImageView) findViewById(R.id.clear);
		phoneClearHelper = new ClearButton(phoneInput, clear);
		phoneClearHelper.updateVisibility();

		ImageView show = (ImageView) findViewById(R.id.show);
		passwordToggleHelper = new PasswordToggle(passwordInput, show, R.drawable.ico_reg_eye_on,
				R.drawable.ico_reg_eye);
		passwordToggleHelper.updateIcon();

		ImageView showAgain = (ImageView) findViewById(R.id.show_again);
		passwordAgainToggleHelper = new PasswordToggle(passwordAgainInput, showAgain,
				R.drawable.ico_reg_eye_on, R.drawable.ico_reg_eye);
		passwordAgainToggleHelper.updateIcon();
	}

	private void setupResetButton() {
		resetButton.setOnClickListener(new ForgetPasswordClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		verifyCodeTimer.release();
		phoneClearHelper.release();
		passwordToggleHelper.release();
		passwordAgainToggleHelper.release();
	}

	/**
	 * Package-private so ForgetPasswordClickListener can call it. The && chain short-circuits:
	 * with a valid phone but an empty code, validateVerifyCode fails and neither password check
	 * runs, so the password fields keep whatever error they showed before.
	 */
	final void attemptReset() {
		if (validatePhone(getString(R.string.error_phone_required))
				&& validateVerifyCode(getString(R.string.error_verify_code_required))
				&& validatePassword(getString(R.string.error_password_required))
				&& validatePasswordAgain(getString(R.string.error_password_gain_not_equaled))) {
			sendResetRequest();
		}
	}

	private void sendResetRequest() {
		RequestManager requestManager = getRequestManager();
		// With no request manager nothing is sent and no error is shown.
		if (requestManager != null) {
			String url = ApiParams.buildUrl("forgot_password", ApiParams.ApiServer.UC);
			Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.UC);
			params.put("mobile", phoneInput.getText().toString());
			params.put("pwd", passwordInput.getText().toString());
			params.put("code", verifyCodeInput.getText().toString());
			// Only the first password field is sent; the repeat field is used solely by
			// validatePasswordAgain.
			params.put("type", "mobile");

			requestManager.execute(url, params, new ForgetPasswordCallback(this), null);
		}
	}

	private boolean validatePhone(String errorString) {
		boolean result = true;
		// Clearing first means a field that was corrected since the last attempt loses its stale
		// error.
		phoneInput.setError(null);
		String phone = phoneInput.getText().toString();
		if (!Validator.isValidPhone(phone)) {
			phoneInput.setError(errorString);
			phoneInput.requestFocus();
			result = false;
		}
		return result;
	}

	private boolean validateVerifyCode(String errorString) {
		boolean result = true;
		verifyCodeInput.setError(null);
		String verifyCode = verifyCodeInput.getText().toString();
		if (TextUtils.isEmpty(verifyCode)) {
			verifyCodeInput.setError(errorString);
			verifyCodeInput.requestFocus();
			result = false;
		}
		return result;
	}

	private boolean validatePassword(String errorString) {
		boolean result = false;
		passwordInput.setError(null);
		String password = passwordInput.getText().toString();
		// Length is checked before the Validator rule and uses its own message: "abc" gets the
		// length error, while a value of six or more characters that the Validator rejects gets
		// errorString.
		if (TextUtils.isEmpty(password) || password.length() < 6) {
			passwordInput.setError(getString(R.string.error_invalid_length_password));
			passwordInput.requestFocus();
		} else {
			if (!Validator.isValidPassword(password)) {
				passwordInput.setError(errorString);
				passwordInput.requestFocus();
			} else {
				result = true;
			}
		}
		return result;
	}

	private boolean validatePasswordAgain(String errorString) {
		boolean result = false;
		passwordAgainInput.setError(null);
		String password = passwordInput.getText().toString();
		String passwordAgain = passwordAgainInput.getText().toString();
		// Repeats the length check on the first field and marks that field; inside attemptReset
		// this runs only after validatePassword has passed, so the branch is not reached from
		// there.
		if (TextUtils.isEmpty(password) || password.length() < 6) {
			passwordInput.setError(getString(R.string.error_invalid_length_password));
			passwordInput.requestFocus();
		} else {
			// TextUtils.equals compares content, so two separately typed but identical strings
			// match.
			if (!TextUtils.equals(password, passwordAgain)) {
				passwordAgainInput.setError(errorString);
				passwordAgainInput.requestFocus();
			} else {
				result = true;
			}
		}
		return result;
	}
}
