package com.norveren.app.http.service.request;

/**
 * Body of a feedback message: the Base64-encoded content and the contact given by the user.
 */
public class GDAddFeedBackRequest extends BaseServiceRequest {
	private String content;
	private String link;

	public void setContent(String content) {
		this.content = content;
	}

	public void setLink(String link) {
		this.link = link;
	}

}
