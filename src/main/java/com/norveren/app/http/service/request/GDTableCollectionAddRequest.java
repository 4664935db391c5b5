/*
 * Sends a single suiteId field in the JSON body, which stays empty while suiteId is null.
 */
package com.norveren.app.http.service.request;

public class GDTableCollectionAddRequest extends BaseServiceRequest {
	private String suiteId;

	public GDTableCollectionAddRequest() {
		super();
	}

	public String getSuiteId() {
		return suiteId;
	}

	public void setSuiteId(String suiteId) {
		this.suiteId = suiteId;
	}

}
