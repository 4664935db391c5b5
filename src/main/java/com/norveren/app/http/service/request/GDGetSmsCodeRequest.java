/*
 * Puts a phone number and a check code into the header map. getJson adds nothing, since the class
 * has only static final fields.
 */
package com.norveren.app.http.service.request;

public class GDGetSmsCodeRequest extends BaseServiceRequest {
	private static final String PHONE_NUMBER = "phonenumber";
	private static final String CHECK_CODE = "checkcode";

	public void setCheckCode(String checkcode) {
		putHeaderParam(CHECK_CODE,checkcode);
	}

	public void setPhoneNumber(String phonenumber) {
		putHeaderParam(PHONE_NUMBER,phonenumber);
	}

}
