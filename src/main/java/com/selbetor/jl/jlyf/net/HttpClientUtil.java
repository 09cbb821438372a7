/*
 * Builds one OkHttpClient on first use and shares it across calls; sendJsonPostWithAppId runs each
 * request synchronously and returns the body text or null.
 */
package com.selbetor.jl.jlyf.net;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 同步 JSON POST（上传/发送消息用，须在子线程调用）
 */
public class HttpClientUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient client;

    /**
     * synchronized so two threads calling at once cannot each build a client.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * 以 Authorization: Bearer token 发送 JSON，HTTP 200 返回响应体，其他状态返回 null，网络异常抛出
     */
    public static String sendJsonPostWithAppId(String url, String token, String json) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", "Bearer " + token)
                .post(RequestBody.create(JSON, json))
                .build();
        try (Response response = getClient().newCall(request).execute()) {
            // Only status 200 counts: any other code, even 201, gives null, while a 200 with an
            // empty body gives an empty string, not null.
            return response.code() == 200 && response.body() != null ? response.body().string() : null;
        }
    }
}
