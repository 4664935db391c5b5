/*
 * Collects the fields of a new comment, which getJson writes to the JSON body keyed by field name.
 * A reply target is only present when replyTo was set.
 */
package com.norveren.app.http.service.request;

public class GDCommentAddRequest extends BaseServiceRequest {
	private String content;
	private String replyTo;
	private String targetId;
	/**
	 * The two int fields default to 0 and are written even when unset, unlike the String fields,
	 * which are dropped while null.
	 */
	private int type;
	private int targetType;

	public GDCommentAddRequest() {
		super();
	}

	public String getContent() {
		return content;
	}

	public String getReplyTo() {
		return replyTo;
	}

	public String getTargetId() {
		return targetId;
	}

	public int getTargetType() {
		return targetType;
	}

	public int getType() {
		return type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setReplyTo(String replyTo) {
		this.replyTo = replyTo;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public void setTargetType(int targetType) {
		this.targetType = targetType;
	}

	public void setType(int type) {
		this.type = type;
	}

}
