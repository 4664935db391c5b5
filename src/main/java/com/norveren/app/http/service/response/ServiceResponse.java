/*
 * Contract for responses that absorb HTTP headers and expose a session id, a system time string
 * and an int error code, each of which can be read and set.
 */
package com.norveren.app.http.service.response;

import org.apache.http.Header;

public interface ServiceResponse {

    public void recievedHeaderValues(Header[] headers);

    public void setHeaderValue(Header header);

    public String getSessionId();

    public void setSessionId(String id);

    public String getSystemTime();

    public void setSystemTime(String time);

    public int getErrorCode();

    public void setErrotCode(int code);

}
