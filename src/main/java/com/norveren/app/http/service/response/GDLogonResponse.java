/*
 * Logon result that adds a token and a user to the session id, system time and error code the base
 * class parses from headers.
 */
package com.norveren.app.http.service.response;

import com.norveren.app.model.GDUser;

public class GDLogonResponse extends BaseServiceResponse {

    private String token;
    
    private GDUser user;
    
    public String getToken() {
        return token;
    }

    public GDUser getUser() {
        return user;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(GDUser user) {
        this.user = user;
    }
    
}
