/*
 * Bundles authentication data (AuthInfo with its nested Auth) and a UserInfo profile into one
 * JSON-serialisable object, which UserStore persists whole and reads the uid from.
 */
package com.quanovel.common.user;

import com.quanovel.library.json.JsonInterface;

/**
 * 用户组合类.
 */
public class User implements JsonInterface {
	
	/**
	 * UserStore.getUid returns this when no user is stored.
	 */
	public static final String DEFAULT_UID = "default";
	
	public AuthInfo authInfo;
	
	public UserInfo userInfo;
	
	public static class AuthInfo implements JsonInterface {
		
		public String open_id;
		
		public Auth auth;
	}
	
	public static class Auth implements JsonInterface {
		
		public String uid;
		
		public String mobile;
		
		public String username;
		
		public int role_id;
	}
	
}
