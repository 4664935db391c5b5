/*
 * Holds the values a server response carries in HTTP headers: a session id, a system time and an
 * int error code. recievedHeaderValues walks the header array and passes each named header to
 * setHeaderValue. setHeaderValue matches names exactly and case-sensitively, so "SessionId" is
 * ignored, and stores the matching value. Any other header is only logged. The session id is also
 * saved to preferences as it arrives. Subclasses add body fields and inherit this handling.
 */
package com.norveren.app.http.service.response;

import android.text.TextUtils;

import com.norveren.app.util.LogUtils;
import com.norveren.app.util.PreferenceUtils;

import org.apache.http.Header;

public class BaseServiceResponse implements ServiceResponse {

    private static final String PARAM_SESSION_ID = "sessionid";
    private static final String PARAM_SYSTEM_TIME = "systemtime";
    private static final String PARAM_ERROR_CODE = "errorcode";
    
    /**
     * Starts at -1, so a response whose headers carry no errorcode never counts as OK in
     * isResultOK.
     */
    private int errorCode = -1;
    private String sessionId;
    private String systemTime;
    
    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String getSystemTime() {
        return systemTime;
    }

    public boolean isResultOK() {
        return errorCode == 0;
    }
    
    @Override
    public void recievedHeaderValues(Header[] headers) {
        // A null array leaves every value unchanged; headers with null or empty names are skipped.
        if (headers!=null) {
            for (int i=0; i < headers.length; i++) {
                Header item = headers[i];
                if (!TextUtils.isEmpty(item.getName())) {
                    setHeaderValue(item);
                }
            }
        }
    }
    
    @Override
    public void setErrotCode(int code) {
        errorCode = code;
    }

    @Override
    public void setHeaderValue(Header header) {
        // the session id is a credential and is masked in the log
        LogUtils.logDebug("response headers: " + header.getName() + " ====== "
                + (PARAM_SESSION_ID.equals(header.getName()) ? "***" : header.getValue()));
        if (header.getName().equals(PARAM_SESSION_ID)) {
            sessionId = header.getValue();
            PreferenceUtils.saveSessionId(sessionId);
        } else if (header.getName().equals(PARAM_SYSTEM_TIME)) {
            systemTime = header.getValue();
        } else if (header.getName().equals(PARAM_ERROR_CODE)) {
            try {
                // A value such as "12a" fails to parse and resets the code to -1, so isResultOK
                // turns false.
                errorCode = Integer.parseInt(header.getValue());
            } catch (NumberFormatException e) {
                errorCode = -1;
            }
        }
    }

    @Override
    public void setSessionId(String id) {
        sessionId = id;
    }

    @Override
    public void setSystemTime(String time) {
        systemTime = time;
    }

}
