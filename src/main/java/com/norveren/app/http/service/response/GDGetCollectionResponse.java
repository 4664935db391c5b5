/*
 * Response holding two collection lists, one of news and one of suites, each with its own getter
 * and setter. The getters return the stored lists themselves, so changes a caller makes show in
 * this response.
 */
package com.norveren.app.http.service.response;

import com.norveren.app.model.GDNews;
import com.norveren.app.model.GDSuit;

import java.util.List;

public class GDGetCollectionResponse extends BaseServiceResponse {

    private List<GDNews> newsCollectionList;
    private List<GDSuit> suiteCollectionList;
    
    public List<GDNews> getNewsCollectionList() {
        return newsCollectionList;
    }

    public List<GDSuit> getSuiteCollectionList() {
        return suiteCollectionList;
    }

    public void setNewsCollectionList(List<GDNews> newsCollectionList) {
        this.newsCollectionList = newsCollectionList;
    }

    public void setSuiteCollectionList(List<GDSuit> suiteCollectionList) {
        this.suiteCollectionList = suiteCollectionList;
    }
    
}
