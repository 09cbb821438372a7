// Stand-in for the glucose SDK's xUtils copy (com.lidroid.sn): the request methods HttpUtils.send takes.
package com.lidroid.sn.http.client;

public class HttpRequest {
    public enum HttpMethod {
        POST
    }
}
