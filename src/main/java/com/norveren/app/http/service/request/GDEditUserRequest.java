/*
 * Holds the fields of a profile edit. Each setter only stores its value and there are no getters.
 * Sex is a String here, whereas the join request stores it as an int.
 */
package com.norveren.app.http.service.request;

/**
 * Body of a profile update; values left null are omitted from the JSON.
 */
public class GDEditUserRequest extends BaseServiceRequest {
	private String avatarId;
	private String avatarThumbnailId;
	private String nickName;
	private String password;
	private String phoneNumber;
	private String sex;

	public void setAvatarId(String avatarId) {
		this.avatarId = avatarId;
	}

	public void setAvatarThumbnailId(String avatarThumbnailId) {
		this.avatarThumbnailId = avatarThumbnailId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

}
