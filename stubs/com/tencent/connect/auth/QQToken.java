/*
 * Stand-in for the QQ SDK's QQToken: the app id and, once signed in, the user's openid and access
 * token with its expiry time.
 */
package com.tencent.connect.auth;

public class QQToken {

	private final String appId;
	private String openId;
	private String accessToken;
	private long expireTimeMillis;

	public QQToken(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setAccessToken(String accessToken, long expiresInSeconds) {
		this.accessToken = accessToken;
		this.expireTimeMillis = accessToken == null ? 0
				: System.currentTimeMillis() + expiresInSeconds * 1000;
	}

	public boolean isSessionValid() {
		return accessToken != null && openId != null && System.currentTimeMillis() < expireTimeMillis;
	}
}
