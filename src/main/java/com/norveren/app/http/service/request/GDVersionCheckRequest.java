/*
 * Puts the operating system name into the header map under os.
 */
package com.norveren.app.http.service.request;

public class GDVersionCheckRequest extends BaseServiceRequest {
	private static final String OPTION_SYSTEM = "os";

	public void setOptionSystem(String os) {
		putHeaderParam(OPTION_SYSTEM, os);
	}
}
