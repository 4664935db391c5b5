/*
 * Sends HTTP requests built from a ServiceRequest with Apache HttpClient and turns the replies
 * into response objects. executeRequest parses a JSON body into the requested response class,
 * executeStreamRequest hands back the unread body stream, and executeUploadRequest PUTs a file.
 * Each call creates its own client, stores it and the request in the HttpRequestConfig while it
 * runs, then passes all reply headers to the response. An error code of -1 on the response is
 * raised as TokenException.
 */
package com.norveren.app.http.service;

import android.text.TextUtils;

import com.norveren.app.http.service.request.ServiceRequest;
import com.norveren.app.http.service.response.BaseServiceResponse;
import com.norveren.app.http.service.response.GDStreamResponse;
import com.norveren.app.http.service.response.GDUploadResponse;
import com.norveren.app.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.BasicManagedEntity;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpServiceExecutor {

    // Request method codes: 1 = POST, 2 = GET, 3 = DELETE, 4 = PUT
    static <T extends BaseServiceResponse> T executeRequest(String url, ServiceRequest serviceRequest, Class<T> c,
                                              HttpRequestConfig requestConfig) throws Exception {

        T serviceResponse = null;

        if (requestConfig == null) {
            LogUtils.logDebug("error request budy, request url: " + url);
        } else {

            LogUtils.logDebug("request url: " + url);

            HttpClient httpClient = createHttpClient();

            HttpRequestBase request = null;
            // GET and DELETE send only headers; POST and PUT also send serviceRequest's JSON as
            // the body.
            if (requestConfig.getMethod() == 2) {
                request = createGetRequest(url, serviceRequest.getRequestHeaders());
            } else if (requestConfig.getMethod() == 1) {
                request = createPostRequest(url, createJsonEntity(serviceRequest),
                        serviceRequest.getRequestHeaders());
            } else if (requestConfig.getMethod() == 3) {
                request = createDeleteRequest(url, serviceRequest.getRequestHeaders());
            } else if (requestConfig.getMethod() == 4) {
                request = createJsonPutRequest(url, createJsonEntity(serviceRequest),
                        serviceRequest.getRequestHeaders());
            }

            // Publishing the client and request lets whoever holds the config reach them while
            // execute blocks; both are cleared once the reply is handled.
            requestConfig.setRequest(request);
            requestConfig.setClient(httpClient);

            HttpResponse response = null;
            response = httpClient.execute(request);

            if (response != null) {
                // BufferedHttpEntity reads the whole body into memory before it is decoded as
                // UTF-8; a reply with no entity yields an empty string.
                String data = response.getEntity() == null ? "" : EntityUtils.toString(
                        new BufferedHttpEntity(response.getEntity()), "UTF-8");

                LogUtils.logDebug("response: " + data);

                serviceResponse = c.cast(ResponseParser.parseResponse(data, c));

                if (serviceResponse == null) {
                    // When parsing fails or yields null, a fresh instance is used, so c needs an
                    // accessible no-argument constructor or newInstance throws.
                    serviceResponse = c.newInstance();
                }

                serviceResponse.recievedHeaderValues(response.getAllHeaders());

            }

            requestConfig.setRequest(null);
            requestConfig.setClient(null);
            // Shutting down the connection manager is possible here because the body is already
            // fully buffered into data.
            httpClient.getConnectionManager().shutdown();

            // The token check runs after cleanup, so the exception leaves no client or request
            // stored in the config.
            if (serviceResponse != null && serviceResponse.getErrorCode() == -1) {
                throw new TokenException();
            }

        }

        return serviceResponse;
    }

    /**
     * Same request building as executeRequest, but the body is not read: its content stream is
     * returned for the caller to consume. The connection manager is not shut down here, since that
     * would close the returned stream. With a non-null config the result is never null, even when
     * the reply is null.
     */
    static GDStreamResponse executeStreamRequest(String url, ServiceRequest serviceRequest,
                                                 HttpRequestConfig requestConfig) throws Exception {

        GDStreamResponse serviceResponse = null;

        if (requestConfig == null) {
            LogUtils.logDebug("error request budy, request url: " + url);
        } else {

            LogUtils.logDebug("request url: " + url);

            HttpClient httpClient = createHttpClient();

            HttpRequestBase request = null;
            if (requestConfig.getMethod() == 2) {
                request = createGetRequest(url, serviceRequest.getRequestHeaders());
            } else if (requestConfig.getMethod() == 1) {
                request = createPostRequest(url, createJsonEntity(serviceRequest),
                        serviceRequest.getRequestHeaders());
            } else if (requestConfig.getMethod() == 3) {
                request = createDeleteRequest(url, serviceRequest.getRequestHeaders());
            } else if (requestConfig.getMethod() == 4) {
                request = createJsonPutRequest(url, createJsonEntity(serviceRequest),
                        serviceRequest.getRequestHeaders());
            }

            requestConfig.setRequest(request);
            requestConfig.setClient(httpClient);

            HttpResponse response = null;
            response = httpClient.execute(request);

            serviceResponse = new GDStreamResponse();

            if (response != null) {
                BasicManagedEntity responseEntity = (BasicManagedEntity) response.getEntity();
                if (responseEntity != null) {
                    InputStream stream = responseEntity.getContent();
                    serviceResponse.setStream(stream);
                }

                serviceResponse.recievedHeaderValues(response.getAllHeaders());

            }

            requestConfig.setRequest(null);
            requestConfig.setClient(null);

            // The error code can only come from the headers here, as no body is parsed.
            if (serviceResponse.getErrorCode() == -1) {
                throw new TokenException();
            }

        }

        return serviceResponse;
    }

    /**
     * Uploads uploadFile as the raw body of a PUT with content type binary/octet-stream; no
     * HttpRequestConfig is involved, so this call is never stored in one.
     */
    static GDUploadResponse executeUploadRequest(String url, ServiceRequest serviceRequest,
                                                 File uploadFile) throws Exception {
        LogUtils.logDebug("request url: " + url);

        HttpClient httpClient = createHttpClient();

        HttpRequestBase request = null;

        request = createPutRequest(url, new FileEntity(uploadFile, "binary/octet-stream"),
                serviceRequest.getRequestHeaders());

        HttpResponse response = httpClient.execute(request);

        GDUploadResponse serviceResponse = new GDUploadResponse();

        if (response != null) {
            String data = response.getEntity() == null ? "" : EntityUtils.toString(
                    new BufferedHttpEntity(response.getEntity()), "UTF-8");

            LogUtils.logDebug("response: " + data);

            // A body that fails to parse becomes null and is replaced by a new GDUploadResponse
            // below.
            serviceResponse = (GDUploadResponse) ResponseParser.parseResponse(data, GDUploadResponse.class);

            if (serviceResponse == null) {
                serviceResponse = GDUploadResponse.class.newInstance();
            }

            serviceResponse.recievedHeaderValues(response.getAllHeaders());
        }
        httpClient.getConnectionManager().shutdown();

        // If the reply was null, this checks the default instance created above.
        if (serviceResponse.getErrorCode() == -1) {
            throw new TokenException();
        }

        return serviceResponse;
    }

    /**
     * Both the connect timeout and the socket read timeout are 30 seconds, and cookies follow
     * browser-compatible rules; since each call builds a new client, no cookies carry over between
     * calls.
     */
    public static HttpClient createHttpClient() {

        HttpClient mHttpClient = new DefaultHttpClient();
        mHttpClient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 30000);
        mHttpClient.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, 30 * 1000);

        HttpClientParams.setCookiePolicy(mHttpClient.getParams(), CookiePolicy.BROWSER_COMPATIBILITY);
        return mHttpClient;
    }

    private static HttpGet createGetRequest(String url,
                                            Map<String, Object> requestHeaders) {
        HttpGet request = new HttpGet(url);

        addHeaders(request, requestHeaders);

        return request;
    }

    /**
     * setHeaders replaces any headers on the request with the three fixed ones, so it must come
     * before addHeaders or the caller's headers would be lost.
     */
    private static HttpPost createPostRequest(String path, BasicHttpEntity entity,
                                              Map<String, Object> requestHeaders) {

        HttpPost request = new HttpPost(path);

        BasicHeader pragma = new BasicHeader("Pragma", "no-cache");
        BasicHeader cache = new BasicHeader("Cache-control", "no-cache");
        BasicHeader platform = new BasicHeader("appplatform", "android");
        request.setEntity(entity);
        request.setHeaders(new Header[]{pragma, cache, platform});

        addHeaders(request, requestHeaders);

        return request;

    }

    private static HttpPut createPutRequest(String path, FileEntity fEntity,
                                            Map<String, Object> requestHeaders) {

        HttpPut request = new HttpPut(path);

        BasicHeader pragma = new BasicHeader("Pragma", "no-cache");
        BasicHeader cache = new BasicHeader("Cache-control", "no-cache");
        BasicHeader platform = new BasicHeader("appplatform", "android");
        request.setEntity(fEntity);
        request.setHeaders(new Header[]{pragma, cache, platform});

        addHeaders(request, requestHeaders);

        return request;

    }

    /**
     * The JSON from serviceRequest is encoded as UTF-8 and typed application/json; if encoding
     * failed, the entity would be returned without content.
     */
    private static BasicHttpEntity createJsonEntity(ServiceRequest serviceRequest) {

        BasicHttpEntity entity = new BasicHttpEntity();

        try {
            String json = serviceRequest.getJson();
            LogUtils.logDebug("request: " + json);
            byte[] data = json.getBytes("UTF-8");
            entity.setContent(new ByteArrayInputStream(data));
            entity.setContentType("application/json");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return entity;

    }

    /**
     * Entries with a null value or an empty key are skipped, and values are sent via toString; for
     * {"token": 42, "": "x", "a": null} only token: 42 is added. addHeader appends, so a name
     * matching a fixed header is sent twice.
     */
    private static void addHeaders(HttpRequestBase request,
                                   Map<String, Object> requestHeaders) {
        for (Map.Entry<String, Object> entry : requestHeaders.entrySet()) {
            if (entry.getValue() != null && !TextUtils.isEmpty(entry.getKey())) {

                LogUtils.logDebug("header params: " + entry.getKey() + "=======" + entry.getValue().toString());

                request.addHeader(entry.getKey(), entry.getValue().toString());
            }
        }
    }

    private static HttpDelete createDeleteRequest(String url,
                                                  Map<String, Object> requestHeaders) {
        HttpDelete request = new HttpDelete(url);

        addHeaders(request, requestHeaders);

        return request;
    }

    /**
     * Builds a PUT carrying a JSON entity with the same fixed headers as createPostRequest, set
     * before the caller's headers for the same reason.
     */
    private static HttpPut createJsonPutRequest(String path, BasicHttpEntity entity,
                                                Map<String, Object> requestHeaders) {

        HttpPut request = new HttpPut(path);

        BasicHeader pragma = new BasicHeader("Pragma", "no-cache");
        BasicHeader cache = new BasicHeader("Cache-control", "no-cache");
        BasicHeader platform = new BasicHeader("appplatform", "android");
        request.setEntity(entity);
        request.setHeaders(new Header[]{pragma, cache, platform});

        addHeaders(request, requestHeaders);

        return request;

    }
}
