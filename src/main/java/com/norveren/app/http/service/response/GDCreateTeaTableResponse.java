/*
 * Response holding the suite id returned for a created tea table, with a setter.
 */
package com.norveren.app.http.service.response;

public class GDCreateTeaTableResponse extends BaseServiceResponse {

    private String suiteId;

    public String getSuiteId() {
        return suiteId;
    }

    public void setSuiteId(String suiteId) {
        this.suiteId = suiteId;
    }
    
}
