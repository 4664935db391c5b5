/*
 * Search result with three independent lists: string types, news items and suites. Each list has
 * its own getter and setter. Nothing ties the lists together, so their lengths need not match and
 * any of them may be null.
 */
package com.norveren.app.http.service.response;

import com.norveren.app.model.GDNews;
import com.norveren.app.model.GDSuit;

import java.util.List;

public class GDSearchNewsResponse extends BaseServiceResponse {

    private List<String> types;
    private List<GDNews> newsList;
    private List<GDSuit> suiteList;

    public List<GDNews> getNewsList() {
        return newsList;
    }

    public List<GDSuit> getSuiteList() {
        return suiteList;
    }

    public List<String> getTypes() {
        return types;
    }

    public void setNewsList(List<GDNews> newsList) {
        this.newsList = newsList;
    }

    public void setSuiteList(List<GDSuit> suiteList) {
        this.suiteList = suiteList;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }
    
}
