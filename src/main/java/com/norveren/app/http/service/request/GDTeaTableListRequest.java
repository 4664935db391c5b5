/*
 * Sets offset and limitation for a tea table list as boxed ints in the header map.
 */
package com.norveren.app.http.service.request;

public class GDTeaTableListRequest extends BaseServiceRequest {
	private static final String TEA_TABLE_LIST_OFFSET = "offset";
	private static final String TEA_TABLE_LIST_LIMITATION = "limitation";

	public void setLimitation(int limitation) {
		putHeaderParam(TEA_TABLE_LIST_LIMITATION, limitation);
	}

	/**
	 * Each call overwrites the offset stored by any earlier call.
	 */
	public void setOffset(int offset) {
		putHeaderParam(TEA_TABLE_LIST_OFFSET, offset);
	}
}
