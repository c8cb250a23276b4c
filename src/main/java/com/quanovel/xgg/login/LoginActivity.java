/*
 * Login screen that shows either a sign-in or a sign-up fragment and swaps between them from the
 * options menu. The mode field picks which one: setMode stores it, replaceFragment reads it for
 * the title and slide direction, and onPrepareOptionsMenu reads it to offer only the other mode.
 * Static helpers start the screen either plainly or for a result that goes back to the calling
 * activity. The result starts as CANCELED and is raised to OK by the fragments' callbacks.
 */
package com.quanovel.xgg.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.quanovel.common.BaseActivity;
import com.quanovel.common.user.UserStore;
import com.quanovel.library.SaveState;
import com.quanovel.library.SaveStateListener;
import com.quanovel.library.util.Utility;
import com.quanovel.search.R;

import java.lang.reflect.Field;

public class LoginActivity extends BaseActivity {

	public static final String EXTRA_MODE = "MODE";
	public static final int MODE_SIGN_IN = 1;
	public static final int MODE_SIGN_UP = 2;

	/**
	 * Returns true when a stored user exists, and then immediately invokes the result handler
	 * registered under requestCode with RESULT_OK, so callers can treat it like a finished login.
	 * Otherwise it returns false and, where possible, opens the login screen for that request
	 * code.
	 */
	public static boolean ensureLoggedIn(Context context, int requestCode) {
		com.quanovel.library.BaseActivity requestContainer = (com.quanovel.library.BaseActivity) Utility.findActivity(context);
		boolean loggedIn;
		if (UserStore.loadUser() != null) {
			if (requestContainer != null && requestContainer.getResultHandler(requestCode) != null) {
				requestContainer.getResultHandler(requestCode).onActivityResult(Activity.RESULT_OK, null);
			}
			loggedIn = true;
		} else {
			if (requestContainer != null) {
				// Login opens only when the context resolves to a BaseActivity, since the result
				// must come back to it.
				launchLogin(context, MODE_SIGN_IN, requestCode, true);
			}
			loggedIn = false;
		}
		return loggedIn;
	}

	public static void startLoginMode(Context context, int mode) {
		launchLogin(context, mode, 0, false);
	}

	/**
	 * With forResult the request code is masked to its low 16 bits, so 0x12345 is sent as 0x2345;
	 * without it the screen is started plainly and rc is ignored.
	 */
	public static void launchLogin(Context context, int mode, int rc, boolean forResult) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra(EXTRA_MODE, mode);
		if (forResult) {
			Utility.findActivity(context).startActivityForResult(intent, rc & 0xffff);
		} else {
			context.startActivity(intent);
		}
	}

	/**
	 * Casts the restored value to an int mode and passes it to switchMode on the owning
	 * LoginActivity.
	 */
	private static class ModeStateListener extends SaveStateListener {

		@Override
		public void onRestored(Field field, Object object, Object bundle, Object value) {
			int mode = (Integer) value;
			((LoginActivity) object).switchMode(mode);
		}
	}

	/**
	 * False until the first fragment is placed, so the initial fragment appears without a slide
	 * animation.
	 */
	private boolean fragmentShown;

	/**
	 * Starts at 0, which matches neither mode, so the first switchMode always places a fragment.
	 */
	@SaveState
	private int mode;

	private AutoCompleteTextView phoneField;
	private EditText passwordField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_bottom_in, R.anim.slide_none);
		setContentView(R.layout.activity_login);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setHomeAsUpIndicator(R.drawable.header_btn_close);
		}

		// Only on a fresh start; on recreation the fragment manager restores the shown fragment
		// itself.
		if (savedInstanceState == null) {
			switchMode(getIntent().getIntExtra(EXTRA_MODE, MODE_SIGN_IN));
		}

		setResult(Activity.RESULT_CANCELED);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_login, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Only the opposite action is visible: in sign-up mode the menu offers sign-in, and vice
		// versa.
		menu.findItem(R.id.action_sign_in).setVisible(mode == MODE_SIGN_UP);
		menu.findItem(R.id.action_sign_up).setVisible(mode == MODE_SIGN_IN);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.action_sign_in:
			switchMode(MODE_SIGN_IN);
			break;
		case R.id.action_sign_up:
			switchMode(MODE_SIGN_UP);
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_none, R.anim.push_bottom_out);
	}

	public void switchMode(int targetMode) {
		setMode(targetMode, null, null);
	}

	public void setMode(int targetMode, String initialPhone, String initialPassword) {
		// Asking for the mode already shown does nothing, so reselecting it neither rebuilds the
		// fragment nor replays animations.
		if (mode != targetMode) {
			// Must be assigned before the show methods run, because replaceFragment reads mode to
			// pick the title and animations.
			mode = targetMode;
			switch (targetMode) {
			case MODE_SIGN_UP:
				showSignUpFragment();
				break;
			case MODE_SIGN_IN:
			default:// MODE_SIGN_IN
				showSignInFragment(initialPhone, initialPassword);
				break;
			}
			// Makes the menu go through onPrepareOptionsMenu again so the visible action follows
			// the new mode.
			supportInvalidateOptionsMenu();
		}
	}

	private void showSignInFragment(String initialPhone, String initialPassword) {
		SignInFragment fragment = (SignInFragment) Fragment.instantiate(this, SignInFragment.class.getName());

		fragment.initialPhone = initialPhone;
		fragment.initialPassword = initialPassword;

		replaceFragment(fragment);
	}

	private void showSignUpFragment() {
		replaceFragment((SignUpFragment) Fragment.instantiate(this, SignUpFragment.class.getName()));
	}

	private void replaceFragment(Fragment fragment) {
		int titleResId;
		int enterAnimId;
		int exitAnimId;
		switch (mode) {
		case MODE_SIGN_UP:
			titleResId = R.string.action_sign_up;
			enterAnimId = R.anim.slide_left_in;
			exitAnimId = R.anim.slide_left_out;
			break;
		case MODE_SIGN_IN:
		default:
			titleResId = R.string.action_sign_in;
			enterAnimId = R.anim.slide_right_in;
			exitAnimId = R.anim.slide_right_out;
			break;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (fragmentShown) {
			transaction.setCustomAnimations(enterAnimId, exitAnimId);
		}
		transaction.replace(R.id.content_view, fragment);
		transaction.commit();
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(titleResId);
		}
		fragmentShown = true;
	}
}
