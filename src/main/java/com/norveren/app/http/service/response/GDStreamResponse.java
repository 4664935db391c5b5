package com.norveren.app.http.service.response;

import java.io.InputStream;

/**
 * Response of a binary download: the body is handed out as an unread stream, never parsed as
 * JSON.
 */
public class GDStreamResponse extends BaseServiceResponse {

    private transient InputStream stream;
    
    public InputStream getStream() {
        return stream;
    }
    public void setStream(InputStream stream) {
        this.stream = stream;
    }
    
}
