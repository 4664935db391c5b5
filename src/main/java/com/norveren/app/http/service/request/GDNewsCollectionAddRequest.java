package com.norveren.app.http.service.request;

/**
 * Body of a request to add a news item to the user's collection.
 */
public class GDNewsCollectionAddRequest extends BaseServiceRequest {
	private String newsId;

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

}
