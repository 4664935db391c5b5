/*
 * Holds a check code, a name and a password as fields that getJson writes to the JSON body, while
 * the session id and token go only into the headers.
 */
package com.norveren.app.http.service.request;

public class GDFindPasswordRequest extends BaseServiceRequest {

	private String checkCode;
	private String name;
	private String password;

	public GDFindPasswordRequest() {
		super();
	}

	public String getCheckCode() {
		return checkCode;
	}

	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * The parameter checkcode is stored in checkCode, so the JSON key is checkCode.
	 */
	public void setCheckCode(String checkcode) {
		this.checkCode = checkcode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
