/*
 * Version-check response with latest and compatible version strings and a feature array;
 * getNewFeatures returns the array itself, not a copy.
 */
package com.norveren.app.http.service.response;

public class GDVersionCheckResponse extends BaseServiceResponse {

    private String latestVersion;
    private String compatibleVersion;
    private String[] newFeatures;
    
    public String getCompatibleVersion() {
        return compatibleVersion;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String[] getNewFeatures() {
        return newFeatures;
    }
    
}
