/*
 * Sets comment list filters and paging in the header map under lowercase keys such as targetid and
 * offset. The JSON body stays empty because every field here is static final.
 */
package com.norveren.app.http.service.request;

public class GDGetCommentListRequest extends BaseServiceRequest {
	/**
	 * The membership flag is stored under the key member, not under a name built from the setter.
	 */
	private static final String COMMENT_IS_ACTIVITY_MEMBER = "member";
	private static final String COMMENT_LIMITATION = "limitation";
	private static final String COMMENT_OFFSET = "offset";
	private static final String COMMENT_TARGET = "targettype";
	private static final String COMMENT_TARGET_ID = "targetid";
	private static final String COMMENT_TYPE = "type";

	public void setIsActivityMember(boolean isMember) {
		// The boolean is boxed to a Boolean in the map, so false is sent as a value, not left out.
		putHeaderParam(COMMENT_IS_ACTIVITY_MEMBER, isMember);
	}

	public void setLimitation(int limit) {
		putHeaderParam(COMMENT_LIMITATION, limit);
	}

	/**
	 * Offset and limitation are boxed ints. Calling a setter again with the same key replaces the
	 * earlier value.
	 */
	public void setOffset(int offset) {
		putHeaderParam(COMMENT_OFFSET, offset);
	}

	public void setTargetId(String targetId) {
		putHeaderParam(COMMENT_TARGET_ID, targetId);
	}

	public void setTargetType(int targetType) {
		putHeaderParam(COMMENT_TARGET, targetType);
	}

	public void setType(int type) {
		putHeaderParam(COMMENT_TYPE, type);
	}

}
