package com.norveren.app.http.service.request;

/**
 * Sent with DELETE, which has no body: the collection id is in the URL and is also put into the
 * header map, as for the other requests without a body.
 */
public class GDTableCollectionRemoveRequest extends BaseServiceRequest {
	private static final String COLLECTION_ID = "collectionid";

	public void setCollectionId(String collectionId) {
		putHeaderParam(COLLECTION_ID, collectionId);
	}

}
