/*
 * Carries login details as header parameters next to the session id and token.
 */
package com.norveren.app.http.service.request;

public class GDLogonRequest extends BaseServiceRequest {

	private static final String NAME = "name";
	private static final String PASSWORD = "password";
	private static final String OPEN_ID = "accountid";
	private static final String SOURCE = "source";

	public void setName(String name) {
		putHeaderParam(NAME, name);
	}

	/**
	 * setOpenId writes under accountid, the value of OPEN_ID, not under a key named after the
	 * method.
	 */
	public void setOpenId(String id) {
		putHeaderParam(OPEN_ID, id);
	}

	public void setPassword(String password) {
		putHeaderParam(PASSWORD, password);
	}

	public void setSource(String source) {
		putHeaderParam(SOURCE, source);
	}

}
