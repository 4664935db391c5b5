/*
 * Keeps a check code, a name and a password as fields, so getJson puts them in the JSON body. A
 * field still null at that point is left out of the JSON.
 */
package com.norveren.app.http.service.request;

public class GDRegistorRequest extends BaseServiceRequest {

	private String checkCode;
	private String name;
	private String password;

	public GDRegistorRequest() {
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

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
