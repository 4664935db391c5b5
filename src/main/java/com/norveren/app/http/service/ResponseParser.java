/*
 * Deserializes a JSON string with Gson into class c and casts it to BaseServiceResponse; any
 * failure, including a class of another type, is printed and returns null.
 */
package com.norveren.app.http.service;

import com.google.gson.Gson;
import com.norveren.app.http.service.response.BaseServiceResponse;

public class ResponseParser {

    public static BaseServiceResponse parseResponse(String response, Class<?> c) {

        Gson jsonParser = new Gson();
        BaseServiceResponse serviceResponse = null;
        try {
            serviceResponse = (BaseServiceResponse) jsonParser.fromJson(response, c);
        } catch (Exception e) {
            serviceResponse = null;
            e.printStackTrace();
        }
        return serviceResponse;
    }
}
