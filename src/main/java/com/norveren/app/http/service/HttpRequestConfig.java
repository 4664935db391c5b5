/*
 * Carries the request method code for one call, plus the client and request the executor stores
 * here while that call runs and clears afterwards.
 */
package com.norveren.app.http.service;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;

public class HttpRequestConfig {

    // 2 = GET
    private int method = 2;
    private HttpClient client;
    private HttpRequestBase request;

    public HttpRequestConfig(int method) {
        this.method = method;
    }

    public int getMethod() {
        return this.method;
    }

    public void setClient(HttpClient client) {
        this.client = client;
    }

    public void setRequest(HttpRequestBase request) {
        this.request = request;
    }

}
