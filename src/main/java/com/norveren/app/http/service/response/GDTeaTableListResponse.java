/*
 * Response holding a list of suites; setSuites replaces the list and getSuites returns that same
 * instance.
 */
package com.norveren.app.http.service.response;

import com.norveren.app.model.GDSuit;

import java.util.List;

public class GDTeaTableListResponse extends BaseServiceResponse {

    private List<GDSuit> suites;

    public List<GDSuit> getSuites() {
        return suites;
    }

    public void setSuites(List<GDSuit> suites) {
        this.suites = suites;
    }
    
}
