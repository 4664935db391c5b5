/*
 * Sets news paging and category in the header map, leaving the JSON body empty.
 */
package com.norveren.app.http.service.request;

public class GDNewsRequest extends BaseServiceRequest {
	private static final String NEWS_LIMITATION = "limitation";
	private static final String NEWS_OFFSET = "offset";
	private static final String NEWS_TYPE = "categoryid";

	public void setLimitation(int limitation){
		putHeaderParam(NEWS_LIMITATION,limitation);
	}

	/**
	 * The news type is sent under the key categoryid.
	 */
	public void setNewsType(String newsType){
		putHeaderParam(NEWS_TYPE,newsType);
	}

	public void setOffset(int offset){
		putHeaderParam(NEWS_OFFSET,offset);
	}
}
