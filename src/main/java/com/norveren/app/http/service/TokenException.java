/*
 * Checked exception whose getMessage and toString both return "Token error".
 */
package com.norveren.app.http.service;

public class TokenException extends Exception {

	String message = "Token error";

	@Override
	public String getMessage() {
		return message;
	}
	
	@Override
	public String toString() {
		return message;
	}
}
