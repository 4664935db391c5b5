/*
 * Response holding a news list, exposed through a getter only.
 */
package com.norveren.app.http.service.response;

import com.norveren.app.model.GDNews;

import java.util.List;

public class GDNewsResponse extends BaseServiceResponse {

    private List<GDNews> news;

    public List<GDNews> getNews() {
        return news;
    }
    
}
