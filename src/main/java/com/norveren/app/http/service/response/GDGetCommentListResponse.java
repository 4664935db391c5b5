/*
 * Response holding a comment list; getComments returns the stored list itself, and setComments
 * stores whatever it is given, null included.
 */
package com.norveren.app.http.service.response;

import com.norveren.app.model.GDComment;

import java.util.List;

public class GDGetCommentListResponse extends BaseServiceResponse {

    private List<GDComment> comments;

    public List<GDComment> getComments() {
        return comments;
    }

    public void setComments(List<GDComment> comments) {
        this.comments = comments;
    }
    
}
