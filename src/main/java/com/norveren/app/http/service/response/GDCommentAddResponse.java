/*
 * Response returning the id of a newly added comment.
 */
package com.norveren.app.http.service.response;

public class GDCommentAddResponse extends BaseServiceResponse {

    private String commentId;
    
    public String getCommentId() {
        return commentId;
    }
}
