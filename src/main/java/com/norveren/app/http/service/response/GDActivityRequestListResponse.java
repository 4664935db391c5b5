/*
 * Response carrying a list of activity requests on top of the header values handled by
 * BaseServiceResponse.
 */
package com.norveren.app.http.service.response;

import com.norveren.app.model.GDActivityRequest;

import java.util.List;

public class GDActivityRequestListResponse extends BaseServiceResponse {

    private List<GDActivityRequest> requests;

    public List<GDActivityRequest> getRequests() {
        return requests;
    }
    
}
