/*
 * Lazily created singleton that holds the current user and session token in memory, backed by
 * PreferenceUtils storage. Reads load from storage on demand and saveUser writes through.
 * refreshUser and updateProfile start background tasks that report to a Handler.
 */
package com.norveren.app.manager;

import android.os.Handler;
import android.text.TextUtils;

import com.norveren.app.GDTeaApplication;
import com.norveren.app.model.GDUser;
import com.norveren.app.util.PreferenceUtils;

import com.norveren.app.social.auth.AccountManager;

public class UserManager {

	private static UserManager instance;
	private String token;
	
	GDUser user;
	
	public static UserManager getInstance() {
		if (null == instance) {
			instance = new UserManager();
		}
		return instance;
	}
	
	public void refreshUser(Handler handler) {
		new UserInfoTask(this, handler).executeTask(new Void[0]);
	}
	
	/**
	 * A null user is accepted and passed to PreferenceUtils as is; otherwise the platform is
	 * stamped onto the user first.
	 */
	public void saveUser(GDUser user, String platform) {
		
		if (user != null) {
			user.setPlatform(platform);
		}
		
		this.user = user;
		
		PreferenceUtils.saveUser(user, platform);
	}
	
	/**
	 * Sets only the in-memory token; nothing is persisted here.
	 */
	public void setToken(String token) {
		this.token = token;
	}
	
	public void updateProfile(String name, String nickName, String avatarPath, String password, String phoneNumber, String sex, Handler handler) {
		new UpdateProfileTask(this, avatarPath, name, nickName, password, phoneNumber, sex, handler).executeTask(new Void[0]);
		
	}

	public GDUser getUser() {
		
		if (user == null) {
			
			user = PreferenceUtils.getUser();
			token = PreferenceUtils.getToken();
		}
		
		return user;
	}
	
	public boolean isLoggedIn() {
		
		// An empty or null token triggers a reload from preferences, so a token saved there counts
		// as logged in.
		if (TextUtils.isEmpty(token)) {
			token = PreferenceUtils.getToken();
		}
		
		return !TextUtils.isEmpty(token);
	}
	
	public String getToken() {
		return token;
	}
	
	public void logout() {
		
		token = null;
		user = null;
		
		//清楚存储的用户信息
		PreferenceUtils.clearUser();
		
		//通知退出登录
		new AccountManager(GDTeaApplication.getInstance(), null);
		AccountManager.tencent.logout(GDTeaApplication.getInstance());
		PushManager.getInstance().disconnect();
	}
}
