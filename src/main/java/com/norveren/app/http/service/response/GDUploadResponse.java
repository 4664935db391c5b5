package com.norveren.app.http.service.response;

/**
 * Response body of an image upload: the id under which the server stored the image.
 */
public class GDUploadResponse extends BaseServiceResponse {

    private String uuid;
    
    public String getUuid() {
        return uuid;
    }
    
}
