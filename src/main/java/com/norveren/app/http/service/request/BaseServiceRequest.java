package com.norveren.app.http.service.request;

import com.google.gson.GsonBuilder;
import com.norveren.app.util.PreferenceUtils;

import java.lang.reflect.Modifier;
import java.util.HashMap;

/**
 * Every request carries its parameters in a header map that starts out holding the session id and
 * token. Subclasses either add more header entries or keep values in their own fields.
 */
public class BaseServiceRequest implements ServiceRequest {
	private final HashMap<String, Object> requestHeaders = new HashMap<String, Object>();

	private static final String PARAMS_TOKEN = "token";
	private static final String PARAMS_SESSION_ID = "sessionid";

	/**
	 * BaseServiceRequest constructor. by default, put the session id and token
	 * into requestHeaders
	 */
	public BaseServiceRequest() {
		setSessionId(PreferenceUtils.getSessionId());
		setToken(PreferenceUtils.getToken());
	}

	/**
	 * A null or repeated value is stored as given and replaces the earlier one, since the map is a
	 * HashMap.
	 */
	public void setSessionId(String sessionid) {
		putHeaderParam(PARAMS_SESSION_ID, sessionid);
	}

	public void setToken(String token) {
		putHeaderParam(PARAMS_TOKEN, token);
	}

	@Override
	public String getJson() {
		// final fields (such as requestHeaders) are left out of the body
		return new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL).create().toJson(this);
	}

	@Override
	public HashMap<String, Object> getRequestHeaders() {
		// This returns the live map, not a copy, so changes the caller makes show up in this
		// request.
		return requestHeaders;
	}

	@Override
	public void putHeaderParam(String key, Object value) {
		requestHeaders.put(key, value);
	}
}
