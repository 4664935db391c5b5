/*
 * Response returning the id of a newly created activity.
 */
package com.norveren.app.http.service.response;

public class GDCreateActivityResponse extends BaseServiceResponse {

    private String activityId;

    public String getActivityId() {
        return activityId;
    }
    
}
