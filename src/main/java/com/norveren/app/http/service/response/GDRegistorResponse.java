package com.norveren.app.http.service.response;

/**
 * Response body of a registration: the new user's id and the token to sign in with.
 */
public class GDRegistorResponse extends BaseServiceResponse {

    private long userId;
    private String token;
    
    public String getToken() {
        return token;
    }
    public long getUserId() {
        return userId;
    }
    
}
