/*
 * Response carrying the category list, plus the session, time and error code parsed from headers
 * by the base class.
 */
package com.norveren.app.http.service.response;

import com.norveren.app.model.GDCategory;

import java.util.List;

public class GDCategoriesResponse extends BaseServiceResponse {

    private List<GDCategory> categories;
    
    public List<GDCategory> getCategories() {
        return categories;
    }
    
}
