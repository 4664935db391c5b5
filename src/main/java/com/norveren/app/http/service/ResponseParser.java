package com.norveren.app.http.service;

import com.a.a.k;
import com.norveren.app.http.service.response.BaseServiceResponse;

public class ResponseParser {

    public static BaseServiceResponse parseResponse(String response, Class<?> c) {

        k jsonParser = new k();
        BaseServiceResponse serviceResponse = null;
        try {
            // Any parse failure is swallowed and yields null, so callers must handle a null
            // result.
            serviceResponse = (BaseServiceResponse) jsonParser.a(response, c);
        } catch (Exception e) {
            serviceResponse = null;
            e.printStackTrace();
        }
        return serviceResponse;
    }
}
