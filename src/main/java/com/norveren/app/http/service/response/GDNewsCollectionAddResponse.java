package com.norveren.app.http.service.response;

/**
 * Response body carrying the id of the new collection entry, which a later remove sends back.
 */
public class GDNewsCollectionAddResponse extends BaseServiceResponse {

    private String collectionId;
    
    public String getCollectionId() {
        return collectionId;
    }
    
}
