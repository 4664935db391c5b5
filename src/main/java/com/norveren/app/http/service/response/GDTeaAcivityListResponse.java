/*
 * Response holding a list of activities, exposed through a getter only.
 */
package com.norveren.app.http.service.response;

import com.norveren.app.model.GDActivity;

import java.util.List;

public class GDTeaAcivityListResponse extends BaseServiceResponse {

    private List<GDActivity> activities;

    public List<GDActivity> getActivities() {
        return activities;
    }
    
}
