/*
 * Response holding one user object alongside the base class's header values.
 */
package com.norveren.app.http.service.response;

import com.norveren.app.model.GDUser;

public class GDGetUserInfoResponse extends BaseServiceResponse {

    private GDUser user;

    public GDUser getUser() {
        return user;
    }

    public void setUser(GDUser user) {
        this.user = user;
    }
    
}
