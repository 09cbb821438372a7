/*
 * OkHttp interceptor that rewrites every outgoing request so it carries exactly one User-Agent
 * header, with the value fixed at construction, then passes it down the chain.
 */
package com.bridarix.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上User-Agent头
 */
public class UserAgentIntercepter implements Interceptor {
    private final String userAgent;

    public UserAgentIntercepter(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Any User-Agent set by the caller or by an earlier interceptor is dropped and replaced.
        Request request = chain.request().newBuilder()
                .removeHeader("User-Agent")
                .header("User-Agent", userAgent)
                .build();
        return chain.proceed(request);
    }
}
