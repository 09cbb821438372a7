// Stand-in for the glucose SDK's xUtils copy (com.lidroid.sn): the headers and body of a request.
package com.lidroid.sn.http;

import org.apache.http.entity.StringEntity;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final Map<String, String> headers = new LinkedHashMap<>();
    private StringEntity bodyEntity;

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setBodyEntity(StringEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public StringEntity getBodyEntity() {
        return bodyEntity;
    }
}
