/*
 * Sign-in form that validates a phone and password, posts them to the UC authorization endpoint
 * and, on success, checks for a new-user gift. The chain runs submitSignIn, then SignInCallback,
 * which queues message -1 on handler. SignInHandler then calls fetchNewGift, whose NewGiftCallback
 * reaches handleNewGift to either show NewGiftDialogFragment or finish with RESULT_OK. When both
 * initial credentials are set before the view is created, the form fills itself and signs in
 * without a click.
 */
package com.quanovel.xgg.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseStockFragment;
import com.quanovel.common.edit.ClearButton;
import com.quanovel.common.edit.PasswordToggle;
import com.quanovel.common.user.User;
import com.quanovel.common.user.UserStore;
import com.quanovel.library.RequestManager;
import com.quanovel.library.ViewId;
import com.quanovel.library.task.TaskKey;
import com.quanovel.library.util.Validator;
import com.quanovel.search.R;
import com.quanovel.xgg.login.data.NewGift;

import java.util.Map;

public class SignInFragment extends BaseStockFragment {

	/**
	 * Same value as msg.what in SignInCallback and the case in SignInHandler.
	 */
	private static final int MSG_FETCH_NEW_GIFT = -1;

	// UI references.
	@ViewId(R.id.phone)
	AutoCompleteTextView phoneInput;

	@ViewId(R.id.password)
	private EditText passwordInput;

	@ViewId(R.id.sign_in_button)
	private View signInButton;

	@ViewId(R.id.forget)
	private View forgetPasswordButton;

	@ViewId(R.id.clear)
	private ImageView clearIcon;

	@ViewId(R.id.show)
	private ImageView showPasswordIcon;

	@ViewId(R.id.sign_in_with_qq)
	private View signInWithQqButton;

	@ViewId(R.id.sign_in_with_weixin)
	private View signInWithWeixinButton;

	@ViewId(R.id.sign_in_with_weibo)
	private View signInWithWeiboButton;

	private ClearButton phoneClearHelper;
	private PasswordToggle passwordToggleHelper;

	/**
	 * Set by LoginActivity.showSignInFragment before the fragment is placed; when both are
	 * non-empty the view signs in automatically.
	 */
	protected String initialPhone;
	protected String initialPassword;

	private static final int REQUEST_FORGET_PASSWORD = 2;
	/**
	 * Key of the sign-in request, kept so fetchNewGift can cancel it.
	 */
	private TaskKey loginRequest;

	/**
	 * Created with the fragment, so it runs on the looper of the thread that builds the fragment.
	 */
	Handler handler = new SignInHandler(this);

	void handleNewGift(NewGift gift) {
		// A gift with is_get 0 opens the dialog, which finishes the activity when dismissed; a
		// null gift or any other is_get value finishes at once with RESULT_OK.
		if (gift != null && gift.is_get == 0) {
			NewGiftDialogFragment.showGiftDialog(this, gift);
		} else {
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}
	}

	@Nullable
	@Override
	public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
	        @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_sign_in, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		injectViews();
		// Set up the login form.
		if (TextUtils.isEmpty(initialPhone)) {
			User user = UserStore.loadLastUser();
			if (user != null) {
				String phone = user.authInfo.auth.mobile;
				phoneInput.setText(phone);
				passwordInput.requestFocus();
			} else {
				phoneInput.requestFocus();
			}
		} else {
			phoneInput.setText(initialPhone);
			passwordInput.setText(initialPassword);
			passwordInput.requestFocus();
		}

		phoneClearHelper = new ClearButton(phoneInput, clearIcon);
		phoneClearHelper.updateVisibility();

		passwordToggleHelper = new PasswordToggle(passwordInput, showPasswordIcon,
		        R.drawable.ico_reg_eye_on, R.drawable.ico_reg_eye);
		passwordToggleHelper.updateIcon();

		// Both initial values must be non-empty; a phone alone only prefills the form.
		if (hasInitialCredentials()) {
			submitSignIn();
		}
	}

	/**
	 * Attaches a listener to the phone field and to each button; onViewCreated calls it before
	 * touching any field.
	 */
	private void injectViews() {

		phoneInput.setOnFocusChangeListener(new PhoneFocusChangeListener(this));

		signInButton.setOnClickListener(new SignInButtonListener(this));

		forgetPasswordButton.setOnClickListener(new ForgetPasswordLinkListener(this));

		signInWithQqButton.setOnClickListener(new SignInWithQqListener(this));
		signInWithWeixinButton.setOnClickListener(new SignInWithWeixinListener(this));
		signInWithWeiboButton.setOnClickListener(new SignInWithWeiboListener(this));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		phoneClearHelper.release();
		passwordToggleHelper.release();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			}
		}
	}

	private boolean hasInitialCredentials() {
		return !TextUtils.isEmpty(initialPhone) && !TextUtils.isEmpty(initialPassword);
	}

	final void attemptSignIn() {
		// Phone is checked first; if it fails, the password check is skipped and its field keeps
		// any earlier error.
		if (validatePhone(getString(R.string.error_invalid_phone))
		        && validatePassword(getString(R.string.error_invalid_password))) {
			submitSignIn();
		}
	}

	private void submitSignIn() {
		RequestManager requestManager = getRequestManager();
		if (requestManager != null) {
			String url = ApiParams.buildUrl("authorization", ApiParams.ApiServer.UC);
			Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.UC);

			// The phone text is sent under both username and mobile; SignInCallback later reads
			// mobile back from this same map.
			params.put("method", "POST");
			params.put("username", phoneInput.getText().toString());
			params.put("mobile", phoneInput.getText().toString());
			params.put("password", passwordInput.getText().toString());

			// The message depends only on whether both initial values are set, so an automatic
			// sign-in shows different text from a button press.
			String message = hasInitialCredentials() ? "自动登录..." : "正在登录...";
			loginRequest = requestManager.execute(url, params, new SignInCallback(this, params),
			        message);
		}
	}

	private boolean validatePhone(String message) {
		boolean result = true;
		phoneInput.setError(null);
		String phone = phoneInput.getText().toString();
		if (!Validator.isValidPhone(phone)) {
			phoneInput.setError(message);
			phoneInput.requestFocus();
			result = false;
		}
		return result;
	}

	private boolean validatePassword(String message) {
		boolean result = true;
		passwordInput.setError(null);
		String password = passwordInput.getText().toString();
		if (!Validator.isValidPassword(password)) {
			passwordInput.setError(message);
			passwordInput.requestFocus();
			result = false;
		}
		return result;
	}

	final void fetchNewGift() {
		// The finished sign-in request's key is cancelled and dropped before the gift request
		// starts.
		if (loginRequest != null) {
			getRequestManager().cancel(loginRequest);
			loginRequest = null;
		}
		RequestManager requestManager = getRequestManager();
		if (requestManager != null) {
			String url = ApiParams.buildUrl("new_gift_show", ApiParams.ApiServer.SC);
			Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
			requestManager.execute(url, params, new NewGiftCallback(this), null);
		}
	}

}
