/*
 * Persists session, user, setting and account binding values in three SharedPreferences files
 * reached through the application object. USER_INFO holds the session id, token and user fields,
 * all wiped together by clearUser; ARTICLE_TEXT_SIZE holds the article text size and the
 * notification switch; DATA_INFO holds the version code, bound account details and the one-time
 * navigation flag, which clearUser leaves intact. Every write uses commit, so it completes before
 * the method returns, and every read supplies its own default.
 */
package com.norveren.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.norveren.app.GDTeaApplication;
import com.norveren.app.model.GDUser;

/**
 * 本地临时缓存的工具类
 */
public class PreferenceUtils {
	/**
	 * File read by getSessionId, getToken and getUser and emptied completely by clearUser.
	 */
	private static final String USER_INFO = "TelviViaUserPreference";
	/**
	 * This file holds both article_text_size and notification_switch.
	 */
	private static final String ARTICLE_TEXT_SIZE = "TelviViaArticleSizePreference";

	/**
	 * 程序关闭依然保留的信息
	 */
	private static final String DATA_INFO = "DataBasePreference";

	/**
	 * 获取当前存储的session id
	 */
	public static String getSessionId() {
		// Returns "" when no session id has been saved or after clearUser.
		return GDTeaApplication.getInstance().getSharedPreferences(USER_INFO, Context.MODE_PRIVATE)
			.getString("sessionIdInPreference", "");
	}

	/**
	 * 保存文章当前的文本大小
	 */
	public static void saveArticleTextSize(int size) {
		// The value is not range-checked; AppUtils.getTextSize maps anything outside 1 to 4 to
		// NORMAL.
		SharedPreferences preference = GDTeaApplication.getInstance().getSharedPreferences(ARTICLE_TEXT_SIZE,
			Context.MODE_PRIVATE);

		Editor editor = preference.edit();
		editor.putInt("article_text_size", size);
		editor.commit();
	}

	/**
	 * 保存当前的User对象
	 */
	public static void saveUser(GDUser user, String platform) {
		// A null user writes nothing and leaves earlier fields in place; otherwise all eight keys,
		// the platform string included, are overwritten in one commit.
		if (user != null) {
			SharedPreferences preference = GDTeaApplication.getInstance().getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);

			Editor editor = preference.edit();

			editor.putString("userNameInPreference", user.getName());
			editor.putString("userNickNameInPreference", user.getNickName());
			editor.putString("userAvatarInPreference", user.getAvatarId());
			editor.putString("userAvatarThumbnailInPreference", user.getAvatarThumbnailId());
			editor.putString("userSexInPreference", user.getSex());
			editor.putString("userPhoneInPreference", user.getPhoneNumber());
			editor.putLong("userIdInPreference", user.getUserId());
			editor.putString("userLogonPlatformInPreference", platform);

			editor.commit();
		}
	}

	/**
	 * 保存session id
	 */
	public static void saveSessionId(String id) {
		SharedPreferences preference = GDTeaApplication.getInstance().getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);

		Editor editor = preference.edit();
		editor.putString("sessionIdInPreference", id);
		editor.commit();
	}

	/**
	 * 保存已经绑定的微信信息
	 */
	public static void saveWechatBinding(String accountName, String openId) {
		// Stored in DATA_INFO, so the binding survives clearUser; clearWechatBinding removes both
		// keys.
		SharedPreferences preference = GDTeaApplication.getInstance().getSharedPreferences(DATA_INFO, Context.MODE_PRIVATE);

		Editor editor = preference.edit();
		editor.putString("binding_wechat_account_name", accountName);
		editor.putString("binding_wechat_open_id", openId);
		editor.commit();
	}

	/**
	 * 保存当前的消息通知状态
	 */
	public static void saveNotificationSwitch(boolean isOpen) {
		SharedPreferences preference = GDTeaApplication.getInstance().getSharedPreferences(ARTICLE_TEXT_SIZE,
			Context.MODE_PRIVATE);

		Editor editor = preference.edit();
		editor.putBoolean("notification_switch", isOpen);
		editor.commit();
	}

	/**
	 * 清除存储的User对象
	 */
	public static void clearUser() {
		SharedPreferences preference = GDTeaApplication.getInstance().getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);

		Editor editor = preference.edit();
		// Removes every key in USER_INFO: the user fields, the session id and the token.
		editor.clear();
		editor.commit();
	}

	/**
	 * 保存版本的编码
	 */
	public static void saveVersionCode(int versionCode) {
		SharedPreferences preference = GDTeaApplication.getInstance().getSharedPreferences(DATA_INFO, Context.MODE_PRIVATE);

		Editor editor = preference.edit();
		editor.putInt("versionCodeInPreference", versionCode);
		editor.commit();
	}

	/**
	 * 保存Token信息
	 */
	public static void saveToken(String token) {
		SharedPreferences preference = GDTeaApplication.getInstance().getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);

		Editor editor = preference.edit();
		editor.putString("tokenInPreference", token);
		editor.commit();
	}

	/**
	 * 获取存储的User对象
	 */
	public static GDUser getUser() {
		// Always returns a new object, never null; with nothing saved the string fields are "" and
		// the user id is -1, so an unsaved user shows as id -1.
		GDUser user = new GDUser();
		SharedPreferences preference = GDTeaApplication.getInstance().getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);

		user.setAvatarId(preference.getString("userAvatarInPreference", ""));
		user.setAvatarThumbnailId(preference.getString("userAvatarThumbnailInPreference", ""));
		user.setName(preference.getString("userNameInPreference", ""));
		user.setNickName(preference.getString("userNickNameInPreference", ""));
		user.setPhoneNumber(preference.getString("userPhoneInPreference", ""));
		user.setSex(preference.getString("userSexInPreference", ""));
		user.setUserId(preference.getLong("userIdInPreference", -1));
		user.setPlatform(preference.getString("userLogonPlatformInPreference", ""));

		return user;
	}

	/**
	 * 保存微博账号的用户名
	 */
	public static void saveWeiboAccountName(String accountName) {
		SharedPreferences preference = GDTeaApplication.getInstance().getSharedPreferences(DATA_INFO, Context.MODE_PRIVATE);

		Editor editor = preference.edit();
		// This key string must stay identical in getWeiboAccountName and clearWeiboAccountName.
		editor.putString("binding_webibo_account_name", accountName);
		editor.commit();
	}

	/**
	 * 获取存储的Token信息
	 */
	public static String getToken() {
		return GDTeaApplication.getInstance().getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).getString("tokenInPreference",
			"");
	}

	/**
	 * 获取存储的文本大小
	 */
	public static int getArticleTextSize() {
		// Defaults to 2, which AppUtils.getTextSize maps to NORMAL.
		return GDTeaApplication.getInstance().getSharedPreferences(ARTICLE_TEXT_SIZE, Context.MODE_PRIVATE)
			.getInt("article_text_size", 2);
	}

	/**
	 * 获取当前的消息通知状态
	 */
	public static boolean isNotificationEnabled() {
		// Notifications count as off until saveNotificationSwitch(true) has run.
		return GDTeaApplication.getInstance().getSharedPreferences(ARTICLE_TEXT_SIZE, Context.MODE_PRIVATE)
			.getBoolean("notification_switch", false);
	}

	/**
	 * 获取存储的编码
	 */
	public static int getVersionCode() {
		// -1 means no version code has been saved yet.
		return GDTeaApplication.getInstance().getSharedPreferences(DATA_INFO, Context.MODE_PRIVATE)
			.getInt("versionCodeInPreference", -1);
	}

	/**
	 * 获取已经绑定的微博信息
	 */
	public static String getWeiboAccountName() {
		return GDTeaApplication.getInstance().getSharedPreferences(DATA_INFO, Context.MODE_PRIVATE)
			.getString("binding_webibo_account_name", "");
	}

	/**
	 * 清除存储的微博账号的用户名
	 */
	public static void clearWeiboAccountName() {
		SharedPreferences preference = GDTeaApplication.getInstance().getSharedPreferences(DATA_INFO, Context.MODE_PRIVATE);

		Editor editor = preference.edit();
		editor.remove("binding_webibo_account_name");
		editor.commit();
	}

	/**
	 * 获取已经绑定的微信信息
	 */
	public static String getWechatAccountName() {
		return GDTeaApplication.getInstance().getSharedPreferences(DATA_INFO, Context.MODE_PRIVATE)
			.getString("binding_wechat_account_name", "");
	}

	/**
	 * 获取已经绑定的微信openID
	 */
	public static String getWechatOpenId() {
		return GDTeaApplication.getInstance().getSharedPreferences(DATA_INFO, Context.MODE_PRIVATE)
			.getString("binding_wechat_open_id", "");
	}

	/**
	 * 清楚已经保存的微信信息
	 */
	public static void clearWechatBinding() {
		SharedPreferences preference = GDTeaApplication.getInstance().getSharedPreferences(DATA_INFO, Context.MODE_PRIVATE);

		Editor editor = preference.edit();
		editor.remove("binding_wechat_account_name");
		editor.remove("binding_wechat_open_id");
		editor.commit();
	}

	/**
	 * 取出引导的标记，如果标记为真，则代表需要引导页面，并且刷新引导标记为false
	 * 
	 * @return 如果此时需要显示引导界面，则返回 true ，否则返回false
	 */
	public static boolean consumeNavigationFlag() {
		SharedPreferences preference = GDTeaApplication.getInstance().getSharedPreferences(DATA_INFO, Context.MODE_PRIVATE);
		// The flag defaults to true, so the first call on a fresh install returns true and stores
		// false; later calls return false while that key stays stored.
		boolean isShowNavigation = preference.getBoolean("is_showing_navigetion", true);

		if (isShowNavigation) {
			Editor editor = preference.edit();
			editor.putBoolean("is_showing_navigetion", false);
			editor.commit();
		}

		return isShowNavigation;
	}
}
