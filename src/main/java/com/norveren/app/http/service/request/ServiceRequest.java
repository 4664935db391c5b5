/*
 * States what each request gives the HTTP layer: a JSON body, a mutable map of header parameters,
 * and a way to add one.
 */
package com.norveren.app.http.service.request;

import java.util.HashMap;

public interface ServiceRequest {

	public String getJson();

	public HashMap<String, Object> getRequestHeaders();

	public void putHeaderParam(String key, Object value);

	/**
	 * Re-declaring toString adds no duty, since every object inherits it from Object.
	 */
	@Override
	public String toString();
}
