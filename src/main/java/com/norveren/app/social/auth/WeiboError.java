/*
 * Turns a Weibo error JSON string into an object holding its error, error_code and request values,
 * which toString joins into one line for display.
 */
package com.norveren.app.social.auth;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboError {
    public String error;
    public String request;
    public String errorCode;

    public static WeiboError parse(String jsonString) {
        WeiboError weiboError;

        // Null or empty input returns null. Text that is not JSON still returns an object whose
        // fields stay null, and keys missing from valid JSON become empty strings through
        // optString.
        if (TextUtils.isEmpty(jsonString)) {
            weiboError = null;
        } else {
            weiboError = new WeiboError();
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                weiboError.error = jsonObject.optString("error");
                weiboError.errorCode = jsonObject.optString("error_code");
                weiboError.request = jsonObject.optString("request");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return weiboError;
    }

    @Override
    public String toString() {
        return "error: " + error + ", error_code: " + errorCode
                + ", request: " + request;
    }
}
