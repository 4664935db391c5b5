/*
 * Puts one search keyword into the header map under keyword; a later call replaces it.
 */
package com.norveren.app.http.service.request;

public class GDSearchNewsRequest extends BaseServiceRequest {
	private static final String SEARCH_KEYWORDS = "keyword";

	public void setKeyWord(String keyword){
		putHeaderParam(SEARCH_KEYWORDS,keyword);
	}
}
