/*
 * Search result holding the matching activities; getActivities returns null until a list is
 * stored.
 */
package com.norveren.app.http.service.response;

import com.norveren.app.model.GDActivity;

import java.util.List;

public class GDSearchActivityResponse extends BaseServiceResponse {

    private List<GDActivity> activities;

    public List<GDActivity> getActivities() {
        return activities;
    }

    public void setActivities(List<GDActivity> activities) {
        this.activities = activities;
    }
    
}
