/*
 * Persists the current User as JSON in a private SharedPreferences file named "user", and on
 * logout copies it under a second key so the previous user can still be loaded. Every read parses
 * the stored JSON again, so callers get a new User object each time. prefs is created when the
 * class loads, which needs the application instance to exist by then.
 */
package com.quanovel.common.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.quanovel.common.XggApplication;
import com.quanovel.library.json.JsonErrorHandler;

public class UserStore {
	
	private static final String USER_KEY = "USER";
	
	private static final String LAST_KEY = "LAST";
	
	private static final SharedPreferences prefs = getPreferences();
	
	private UserStore() {
		
	}
	
	public static void saveUser(@Nullable User user) {
		SharedPreferences.Editor editor = prefs.edit();
		
		// On logout, remember the previous user before clearing the current one
		if (user == null) {
			// Reads the still-committed user, because the editor's pending put of USER_KEY only
			// takes effect on apply.
			User lastUser = loadUser();
			if (lastUser != null) {
				editor.putString(LAST_KEY, JsonErrorHandler.toJson(lastUser, User.class));
			}
		}
		editor.putString(USER_KEY, JsonErrorHandler.toJson(user, User.class));
		editor.apply();
	}
	
	public static User loadUser() {
		User user = JsonErrorHandler.fromJson(prefs.getString(USER_KEY, null), User.class);
		return user;
	}
	
	public static Boolean isLoggedIn() {
		return loadUser() == null ? false : true;
	}
	
	public static String getUid() {
		final User user = loadUser();
		// Expects a stored user to have non-null authInfo and auth; with nothing stored it returns
		// DEFAULT_UID.
		return user != null ? user.authInfo.auth.uid : User.DEFAULT_UID;
	}
	
	public static User loadLastUser() {
		User user = JsonErrorHandler.fromJson(prefs.getString(LAST_KEY, null), User.class);
		return user;
	}
	
	private static SharedPreferences getPreferences() {
		return XggApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
	}
}
