/*
 * Response holding a list of news items, read and replaced through a getter and a setter.
 */
package com.norveren.app.http.service.response;

import com.norveren.app.model.GDNews;

import java.util.List;

public class GDGetHotNewsResponse extends BaseServiceResponse {

    private List<GDNews> newsList;

    public List<GDNews> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<GDNews> newsList) {
        this.newsList = newsList;
    }
    
}
