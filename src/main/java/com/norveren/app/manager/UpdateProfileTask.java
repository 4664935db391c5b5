/*
 * Background task that edits the user's profile on the server and mirrors accepted changes into
 * UserManager. updateProfile uploads the avatar when a path is given, then sends all fields with
 * editUser. It yields 1 on success, 2 on rejection, or an errorCodeOf code on an exception.
 * handleResult saves the local user on success and, in every case, posts the code to the optional
 * Handler as the message's what value.
 */
package com.norveren.app.manager;

import android.os.Handler;
import android.text.TextUtils;

import com.norveren.app.http.service.HttpRequestConfig;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.util.ImageUtils;
import com.norveren.app.util.NetworkAsyncTask;

class UpdateProfileTask extends NetworkAsyncTask {

	/** The owner of this task. */
	final UserManager manager;
	
	private final Handler handler;
	private final String avatarPath;
	private final String name;
	private final String nickName;
	private final String password;
	private final String phoneNumber;
	private final String sex;
	
	String avatarId = null;
	String avatarThumbnailId = null;
	
	/**
	 * The argument order differs from UserManager.updateProfile: avatarPath comes before name
	 * here.
	 */
	UpdateProfileTask(final UserManager owner, String avatarPath, 
			String name, String nickName, String password, String phoneNumber, String sex, Handler handler) {
		
		manager = owner;
		this.avatarPath = avatarPath;
		this.name = name;
		this.nickName = nickName;
		this.password = password;
		this.phoneNumber = phoneNumber;
		this.sex = sex;
		
		
		this.handler = handler;
	}
	
	protected Integer updateProfile(final Void... params) {
		
		Integer errorCode;

		try {
			
			if (!TextUtils.isEmpty(avatarPath)) {
				// The one uploaded id serves as both the avatar and its thumbnail. If the upload
				// throws, editUser is never called.
				avatarId = avatarThumbnailId = ImageUtils.uploadImage(avatarPath);
 			}
			
			HttpRequestConfig config = ServiceApi.createRequestConfig(1);
			
			if (ServiceApi.editUser(name, nickName, avatarId, avatarThumbnailId, password, phoneNumber, sex, config).isResultOK()) {
				errorCode = 1;
			} else {
				errorCode = 2;
			}

		} catch (final Exception e) {
			
			errorCode = errorCodeOf(e);
		}

		return errorCode;
	}
	
	@Override
	protected void handleResult(Integer errorCode) {

		super.handleResult(errorCode);
		
		if (errorCode == 1) {
			
			// Only a non-empty name, nickname and avatar ids are copied; the password, phone
			// number and sex are sent but not stored on the local user. manager.user must be
			// non-null here.
			if (!TextUtils.isEmpty(name)) {
				manager.user.setName(name);
			}
			
			if (!TextUtils.isEmpty(nickName)) {
				manager.user.setNickName(nickName);
			}
			
			if (!TextUtils.isEmpty(avatarId)) {
				manager.user.setAvatarId(avatarId);
			}
			
			if (!TextUtils.isEmpty(avatarThumbnailId)) {
				manager.user.setAvatarThumbnailId(avatarThumbnailId);
			}
			manager.saveUser(manager.user, manager.user.getPlatform());
		}
		
		if (handler != null) {
			handler.sendEmptyMessage(errorCode);
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		
		return updateProfile((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		
		handleResult((Integer) result);
	}
}
