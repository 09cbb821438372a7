/*
 * Sends HTTP requests, multipart uploads and downloads through one lazily built, shared
 * OkHttpClient, wrapping each outcome in a Result of status code and text. request and uploadFile
 * reject an empty or non-http(s) URL, then make up to tryTimes attempts, sleeping before each and
 * lengthening the pause after every exception; any HTTP response, whatever its status, ends the
 * loop. GET carries its parameters in the URL, while every other HTTP_TYPE goes out as a POST.
 * downloadFile makes one attempt and streams the reply to a file, and download skips it when the
 * target file already exists.
 */
package com.bridarix.net;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bridarix.util.FilePathUtils;
import com.bridarix.util.ILog;
import com.bridarix.util.TextUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * @ClassName: OkHttp
 * @Description: HTTP服务类
 */

public class OkHttp {

    /**
     * request treats only get specially; post, put and delete all produce the same POST request.
     */
    public enum HTTP_TYPE {
        get, post, put, delete;
    }

    private static final String TAG = "XIAOYONGHTTP";
    private static OkHttpClient mHttpClient = null;
    /**
     * Connect timeout in seconds, read once, when getHttpClient first builds the client.
     */
    private static int CONNECTION_TIME_OUT = 5;
    /**
     * Built once at class load from the device's Android release and model, then handed to the
     * client's user-agent interceptor.
     */
    private static String userAgent = "Mozilla/5.0 (Linux; U; Android "
            + android.os.Build.VERSION.RELEASE + "; zh-cn; "
            + android.os.Build.MODEL
            + ") AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";

    /**
     * Synchronized so that concurrent first callers build only one client. Every later call
     * returns that same instance, so its timeout and interceptors stay fixed for the life of the
     * process.
     */
    public synchronized static OkHttpClient getHttpClient() {
        if (null == mHttpClient) {
            HttpLoggingInterceptor loggingInterceptor =
                    new HttpLoggingInterceptor(new HttpLogger());
            // Only the request line and the reply's status: headers and bodies carry the token.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            mHttpClient = new OkHttpClient.Builder().connectTimeout(CONNECTION_TIME_OUT, TimeUnit.SECONDS)
                    .addInterceptor(new UserAgentIntercepter(userAgent))
                    .addNetworkInterceptor(loggingInterceptor)
                    .build();
        }
        return mHttpClient;
    }

    @SuppressLint("NewApi")
    public static Result request(String url, HTTP_TYPE type, Map<String, String> header, String body,
                                 Map<String, String> parameter,
                                 Map<String, String> param
    ) {

        // Defaults to three attempts.
        return request(url, type, header, body, parameter, param, 3);
    }

    /**
     * A tryTimes of -1 means Integer.MAX_VALUE attempts. A tryTimes of 0, or any other negative
     * value, skips the loop and returns the "exception" Result without sending anything.
     */
    public static Result request(String url, HTTP_TYPE type, Map<String, String> header, String body,
                                 Map<String, String> parameter,
                                 Map<String, String> param, int tryTimes
    ) {

        String baseUrl = url;
        if (TextUtil.isEmpty(url)) {
            return new Result("null host");
        }
        int sCode;
        if (tryTimes == -1) {
            tryTimes = Integer.MAX_VALUE;
        }
        // Pause before each attempt: 10 ms at first, then 100 ms more after every exception,
        // capped at 3000 ms. With three failing attempts the pauses are 10, 110 and 210 ms.
        long sleepTime = 10;
        for (int loop = 0; loop < tryTimes; loop++) {
            try {
                Thread.sleep(sleepTime);
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (header == null) {
                        header = new HashMap<String, String>();
                    }
                    ILog.e(TAG, type + ">>>" + "url:" + url + ",header:"
                            + header.keySet() + ",body:" + (TextUtil.isEmpty(body) ? "empty" : "***") + ",param:" + param);
                    Response response = null;
                    if (type == HTTP_TYPE.get) {
                        // url is rebuilt from baseUrl on every attempt, so a retry does not append
                        // the parameters a second time.
                        url = baseUrl;
                        if (parameter != null) {
                            Iterator<Entry<String, String>> it = parameter.entrySet().iterator();
                            if (url.endsWith("/")) {
                                while (it.hasNext()) {
                                    Entry<String, String> entry = it.next();
                                    url += entry.getValue() + "/";
                                }
                            } else {
                                url += "?";
                                while (it.hasNext()) {
                                    Entry<String, String> entry = it.next();
                                    url += entry.getKey() + "=" + URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8").replace("+", "%20") + "&";
                                }
                            }
                        }

                        // Drops the single trailing '&' or '/' left by the loops above, so the
                        // examples end as ".../api/5" and "...?q=a%20b". A base ending in '/'
                        // loses that slash even when parameter is null.
                        if (url.endsWith("&") || url.endsWith("/")) {
                            url = url.substring(0, url.length() - 1);
                        }
                        ILog.e(TAG, "url =paramIterator " + url);
                        Request.Builder requestBuilder = new Request.Builder();
                        requestBuilder.url(url);
                        Iterator<Entry<String, String>> headerItor = header.entrySet()
                                .iterator();
                        while (headerItor.hasNext()) {
                            Entry<String, String> entry = headerItor.next();
                            requestBuilder.addHeader(entry.getKey(), entry.getValue());
                        }
                        Request request = requestBuilder.build();
                        response = getHttpClient().newCall(request).execute();
                    } else {
                        // post、put、delete均按POST请求发送
                        Request.Builder requestBuilder = new Request.Builder();
                        requestBuilder.url(url);
                        // Default empty body, so a POST is still sent when neither body nor param
                        // is given; the post() calls below replace it.
                        RequestBody formbody = RequestBody.create(null, "");
                        requestBuilder.post(formbody);

                        Iterator<Entry<String, String>> headerItor = header.entrySet().iterator();
                        while (headerItor.hasNext()) {
                            Entry<String, String> entry = headerItor
                                    .next();
                            requestBuilder.addHeader(
                                    entry.getKey(),
                                    entry.getValue()
                            );
                        }

                        // A non-empty JSON body takes precedence, and param is then ignored.
                        if (body != null && !"".equals(body)) {
                            MediaType JSON = MediaType
                                    .parse("application/json; charset=utf-8");
                            RequestBody requestBody = RequestBody.create(JSON, body);
                            requestBuilder.post(requestBody);
                        } else if (param != null) {
                            FormBody.Builder formbodyBuilder = new FormBody.Builder();
                            Iterator<Entry<String, String>> paramItor = param.entrySet().iterator();
                            while (paramItor.hasNext()) {
                                Entry<String, String> entry = paramItor.next();
                                formbodyBuilder.add(entry.getKey(), entry.getValue());
                            }
                            requestBuilder.post(formbodyBuilder.build());
                        }
                        Request request = requestBuilder.build();
                        response = getHttpClient().newCall(request).execute();
                    }

                    sCode = response.code();
                    ILog.d(TAG, "<<<" + sCode);
                    // Only a 200 reads the reply text, which also closes the body. Any other
                    // status closes the body unread and returns its code with "network exception";
                    // it is not retried.
                    if (sCode == HttpStatus.SC_OK) {
                        String result = response.body().string();
                        ILog.d(TAG, "<<<" + "url:" + url + ",result:" + (TextUtil.isEmpty(result) ? "empty" : "***"));
                        return new Result(sCode, result);
                    }
                    response.body().close();
                    return new Result(sCode, "network exception");
                }
                return new Result("err host");
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any exception, including a timeout or an interrupt during the sleep, counts as a
                // failed attempt and lengthens the next pause by 100 ms, up to 3000 ms.
                sleepTime += 100;
                if (sleepTime > 3000) {
                    sleepTime = 3000;
                }
            }
        }
        ILog.e(TAG, "err");
        // Reached only when every attempt threw, or when tryTimes allowed no attempts at all.
        return new Result("exception");
    }


    public static Result uploadFile(String url, List<File> files,
                                    Map<String, String> header, Map<String, String> param) {
        return uploadFile(url, files, header, param, 3);
    }

    /**
     * Follows the same retry, scheme and status rules as request, and rebuilds the whole multipart
     * body, file parts included, on each attempt.
     */
    public static Result uploadFile(String url, List<File> files,
                                    Map<String, String> header, Map<String, String> param, int tryTimes) {
        if (TextUtil.isEmpty(url)) {
            return new Result("null host");
        }
        int sCode;
        if (tryTimes == -1) {
            tryTimes = Integer.MAX_VALUE;
        }
        long sleepTime = 10;
        for (int loop = 0; loop < tryTimes; loop++) {
            try {
                Thread.sleep(sleepTime);
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (header == null) {
                        header = new HashMap<String, String>();
                    }
                    Response response = null;

                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(url);
                    Iterator<Entry<String, String>> headerItor = header.entrySet()
                            .iterator();
                    while (headerItor.hasNext()) {
                        Entry<String, String> entry = headerItor.next();
                        requestBuilder.addHeader(entry.getKey(), entry.getValue());
                    }

                    MultipartBody.Builder multibodyBuilder = new MultipartBody.Builder();
                    multibodyBuilder.setType(MultipartBody.FORM);
                    // Form fields come first, as text parts; value + "" turns a null value into
                    // the text "null".
                    if (param != null) {
                        Iterator<Entry<String, String>> paramItor = param.entrySet()
                                .iterator();

                        while (paramItor.hasNext()) {
                            Entry<String, String> entry = paramItor.next();
                            multibodyBuilder.addFormDataPart(entry.getKey(), entry.getValue() + "");
                        }
                    }

                    for (File file : files) {
                        multibodyBuilder.addFormDataPart(
                                "file",
                                file.getName(),
                                RequestBody.create(
                                        MediaType.parse("file/*"),
                                        file
                                )
                        );
                    }
                    RequestBody multiBody = multibodyBuilder.build();
                    requestBuilder.post(multiBody);
                    Request request = requestBuilder.build();
                    response = getHttpClient().newCall(request).execute();
                    sCode = response.code();
                    ILog.v(TAG, "<<<" + sCode);
                    if (sCode == HttpStatus.SC_OK) {
                        String result = response.body().string();
                        ILog.v(TAG, "<<<" + "url:" + url + ",result:" + (TextUtil.isEmpty(result) ? "empty" : "***"));
                        return new Result(sCode, result);
                    }
                    response.body().close();
                    return new Result(sCode, "network exception");
                }
                return new Result("err host");
            } catch (Exception ex) {
                ex.printStackTrace();
                sleepTime += 100;
                if (sleepTime > 3000) {
                    sleepTime = 3000;
                }
            }
        }
        ILog.e(TAG, "err");
        return new Result("exception");

    }


    /**
     * Makes a single attempt with no retry, and returns true only when the whole body has been
     * written to savePath.
     */
    public static boolean downloadFile(String url, String savePath) {
        boolean result = false;
        File file = new File(savePath);
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            Response response = getHttpClient().newCall(request).execute();
            // The stream is taken before the status check; once the response exists, the finally
            // below closes its body on every path.
            InputStream is = response.body().byteStream();
            FileOutputStream fos = null;
            try {
                // isSuccessful covers 200 to 299; any other status jumps to the catch, which
                // deletes whatever is at savePath.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                if (file.exists()) {
                    file.delete();
                }
                fos = new FileOutputStream(file);
                byte[] tmp = new byte[2048];
                int count = 0;
                while ((count = is.read(tmp)) != -1) {
                    fos.write(tmp, 0, count);
                }
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
                // Both catch blocks delete the file, so after a failure nothing is left at
                // savePath, whether a partial copy or a file that was there before the call.
                if (file.exists()) {
                    file.delete();
                }
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                response.body().close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Reached when the request itself fails, for example with no connection; the file at
            // savePath is removed here too.
            if (file.exists()) {
                file.delete();
            }
        }
        return result;
    }

    public static String download(Context ct, String url) {
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        String savePath = FilePathUtils.getIntance(ct).getDefaultFilePath() + "/" + fileName;
        // An existing file counts as already downloaded. The path is returned even when
        // downloadFile fails, so callers must check that the file exists.
        if (!new File(savePath).exists()) {
            downloadFile(url, savePath);
        }
        return savePath;
    }

    /**
     * Outcome of request or uploadFile. code is the HTTP status, or -1 when no response was
     * received (empty host, bad scheme, or every attempt failed); msg holds the reply text or a
     * short error tag.
     */
    public static class Result {
        public int code = -1;
        public String msg;

        public Result(String msg) {
            this.msg = msg;
        }

        public Result(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        @Override
        public String toString() {
            // Prints as "code:msg", for example "-1:exception".
            return code + ":" + msg;
        }
    }


}
