/*
 * Polls a content server for slide frames, one request at a time, with every step driven by
 * messages on the handler field. postContentState queues a state change; a non-idle state builds
 * the request URL and schedules a download 300 ms later. downloadContent sends an asynchronous
 * HTTP request whose callback posts either the body bytes or a failure back as messages.
 * handleContentData unzips the body into metadata plus JPEG slices, decodes the slices into
 * SliceBitmapMgr's bitmap grid, hands the grid to the listener, stores the frame's origin seq and
 * schedules the next request about 300 ms after the previous one started. Failures reset originSeq
 * to -1 and retry after 300 ms for as long as the state is "CONTENT_STATE_RECEIVING".
 */
package com.valvirex.sdk.module.content;

import android.graphics.Bitmap;
import android.http.HttpConnector;
import android.log.L;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.f;

import com.valvirex.module.call.data.ContentStateInfo;
import com.valvirex.util.JsonUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 简单的内容接收处理类
 * 负责是发起获取，加载数据，解析数据
 */
public class ContentRxProcessor {

    /**
     * Every state change, download and retry goes through this field; when it is null, sendMessage
     * and removeMessages do nothing.
     */
    private f handler;

    private long userId;

    // 这个应该设置为接收最新一帧的原始seq, 而不是播放的seq
    private volatile long originSeq = -1;

    /**
     * Set when each download starts, and read by scheduleNextRequest to space requests about 300
     * ms apart.
     */
    private long lastReceiveTime = SystemClock.elapsedRealtime();

    /**
     * Only the literal "CONTENT_STATE_RECEIVING" lets data handling, retries and scheduling
     * continue; any other value stops the loop at its next step.
     */
    private volatile String state = "CONTENT_STATE_IDLE";

    private String key = "";
    private String resId = "";
    private String serverUrl = "";

    //构造请求URL
    private StringBuilder urlBuilder = new StringBuilder();

    /**
     * Kept across frames so that slice bitmaps of unchanged size are decoded in place instead of
     * being reallocated.
     */
    private SliceBitmapMgr sliceMgr = new SliceBitmapMgr();

    //用于进行解包的缓冲区
    private byte[] buffer;

    /**
     * Builds the URL up to and including "origin_seq=", so that each downloadContent call only has
     * to append the current originSeq; for example, user 7 and resource R give
     * "<server>/content_server/v1/getcontent?res_id=R&user_id=7&platform=android&origin_seq=-1"
     * for the first request.
     */
    private void startReceiving(ContentStateInfo recvInfo) {
        L.i("startCRX " + recvInfo);
        key = recvInfo.getKey();
        resId = recvInfo.getResId();
        serverUrl = recvInfo.getServerUrl();

        urlBuilder.setLength(0);
        urlBuilder.append(serverUrl);
        urlBuilder.append("/content_server/v1/getcontent");

        urlBuilder.append("?res_id=");
        urlBuilder.append(resId);

        urlBuilder.append("&user_id=" + userId + "&platform=android");

        urlBuilder.append("&origin_seq=");
        // A fresh start always asks with origin seq -1.
        originSeq = -1;

        // Dropping any pending download keeps a restart from running two polling chains side by
        // side.
        removeMessages(MSG_DOWNLOAD_CONTENT);

        Message msg = Message.obtain();
        msg.what = MSG_DOWNLOAD_CONTENT;
        sendMessage(msg, 300);
    }

    private void stopReceiving() {
        L.i("stopCRX");

        // A response already in flight can still arrive, but handleContentData drops it because
        // handleContentState changed state before calling this method.
        urlBuilder.setLength(0);
        removeMessages(MSG_DOWNLOAD_CONTENT);
    }

    private void downloadContent() {
        try {
            lastReceiveTime = SystemClock.elapsedRealtime();
            // The current originSeq is appended to the prefix on every call; a malformed URI
            // throws, and the outer catch turns it into a download failure.
            URI uri = new URI(urlBuilder.toString() + originSeq);
            L.i(uri.toString());

            final android.http.a.b request = new android.http.a.b(uri);
            request.b(key);

            //这里的具体实现是异步调用， 务必小心这里的安全状况
            HttpConnector.postExecute(request, new HttpConnector.a() {
                @Override
                public void a(final android.http.b.b httpResponse) {
                    if (httpResponse.d()) {
                        //需要将对应的数据传递给处理线程
                        if (httpResponse.c() instanceof ByteBuffer) {
                            ByteBuffer byteBuffer = (ByteBuffer) httpResponse.c();
                            postFrameData(byteBuffer);
                        }
                    } else {
                        L.i("on down failed, resp = " + httpResponse.toString());
                        postDownloadFailure();
                    }
                }

                @Override
                public void a(final Exception e) {
                    L.i("on down exception");
                    e.printStackTrace();
                    postDownloadFailure();
                }
            }, key);
        } catch (Exception e) {
            e.printStackTrace();
            postDownloadFailure();
        }
    }

    /**
     * 发送消息
     *
     * @param message
     * @param delayMs
     */
    private void sendMessage(final Message message, final long delayMs) {
        // A delay of 0 sends immediately; any other value sends delayed by that many milliseconds.
        try {
            f h = this.handler;
            if (h != null) {
                if (delayMs == 0) {
                    h.sendMessage(message);
                } else {
                    h.sendMessageDelayed(message, delayMs);
                }
            }
        } catch (final Exception e) {
            L.w("sendMessage2Handler fail " + e.toString());
        }
    }

    /**
     * 消息到达回调。
     *
     * <p>true if no further handling is desired
     */
    private boolean handleMessage(Message msg) {
        // Returns true for the four known message ids; unknown ids, and any exception thrown while
        // handling (including a bad cast of msg.obj), return false.
        boolean bSuccess = false;
        try {
            switch (msg.what) {
                case MSG_CONTENT_STATE:
                    ContentStateInfo recvInfo = (ContentStateInfo) msg.obj;
                    handleContentState(recvInfo);
                    bSuccess = true;
                    break;

                case MSG_DOWNLOAD_CONTENT:
                    downloadContent();
                    bSuccess = true;
                    break;

                case MSG_DOWNLOAD_DATA:
                    byte[] data = (byte[]) msg.obj;
                    handleContentData(data);
                    bSuccess = true;
                    break;

                case MSG_DOWNLOAD_FAILURE:
                    handleDownloadFailure();
                    bSuccess = true;
                    break;
            }
        } catch (final Exception x) {
            x.printStackTrace();
            bSuccess = false;
        }
        return bSuccess;
    }

    /**
     * 删除同一类型的消息, 移除尚未发出的消息，一般用于废弃尚未执行的任务
     *
     * @param msgId
     */
    private void removeMessages(int msgId) {
        try {
            f h = this.handler;
            if (h != null) {
                h.removeMessages(msgId);
            }
        } catch (final Exception e) {
            L.w("sendMessage2Handler fail " + e.toString());
        }
    }

    private void postFrameData(ByteBuffer byteBuffer) {
        Message msg = Message.obtain();
        msg.what = MSG_DOWNLOAD_DATA;
        // array() passes the buffer's whole backing array, ignoring position and limit, so the
        // response body must fill that array exactly.
        msg.obj = byteBuffer.array();
        sendMessage(msg, 0);
    }

    private void postDownloadFailure() {
        Message msg = Message.obtain();
        msg.what = MSG_DOWNLOAD_FAILURE;
        sendMessage(msg, 0);
    }

    private void handleDownloadFailure() {
        L.i("down load failed");
        // The retried request starts again from origin seq -1.
        originSeq = -1;

        //连续发起请求,是否需要进行延时处理？
        if (state.equals("CONTENT_STATE_RECEIVING")) {
            Message msg = Message.obtain();
            msg.what = MSG_DOWNLOAD_CONTENT;
            sendMessage(msg, 300);
        } else {
            L.i("handleDownloadFailure on idle state, ignore");
        }
    }

    private void handleContentState(ContentStateInfo recvInfo) {
        L.i("handleCRXState " + recvInfo);

        if (recvInfo == null) {
            L.w("ContentRecvInfo is null");
            return;
        }

        // A repeated notification of the current state is ignored, so it neither restarts the loop
        // nor resets originSeq.
        if (state.equals(recvInfo.getState())) {
            L.i("ContentRecvInfo state is not changed!");
            return;
        } else {
            state = recvInfo.getState();
        }

        if ("CONTENT_STATE_IDLE".equals(recvInfo.getState())) {
            stopReceiving();
        } else {
            startReceiving(recvInfo);
            // Cleared flags from an earlier unsupported content type are reset on every new start.
            contentTypeValid = true;
        }
    }

    /**
     * Message ids handled by handleMessage.
     */
    private static final int MSG_CONTENT_STATE = 1;

    private static final int MSG_DOWNLOAD_CONTENT = 2;

    private static final int MSG_DOWNLOAD_DATA = 3;

    private static final int MSG_DOWNLOAD_FAILURE = 4;

    /**
     * Cleared by parseMetadata when the envelope type is not "frames", and read right after
     * parseFrame returns.
     */
    private boolean contentTypeValid;

    private void handleContentData(byte[] array) {
        //处理来自http请求返回的数据，并发起下一次的请求
        if (!state.equals("CONTENT_STATE_RECEIVING")) {
            L.i("handleContentData frame data is not valid");
            return;
        }

        // The frame must be parsed before the type check below, because parsing is what may clear
        // contentTypeValid.
        ContentFrame frame = parseFrame(array);

        if (!contentTypeValid) {
            L.i("unsupport content Type");
            // Moving to idle here schedules no next request, which ends polling; a later idle
            // notification then counts as unchanged and is ignored, while a receiving notification
            // starts the loop again.
            state = "CONTENT_STATE_IDLE";
            if (this.listener != null) {
                listener.onContentError();
            }
            return;
        }

        // A missing frame or invalid metadata restarts the request from origin seq -1 instead of
        // stopping.
        if (frame == null || !frame.isValid()) {
            L.i("handleContentData frame info is not valid");
            originSeq = -1;
            scheduleNextRequest();
            return;
        }

        //尝试进行内容帧的解析
        if (!processSlices(frame)) {
            L.i("handleContentData fail to process content slices");
            originSeq = -1;
            scheduleNextRequest();
            return;
        }

        if (this.listener != null) {
            // The listener receives sliceMgr's live grid; the next decodeSlices reuses these
            // bitmaps through inBitmap or recycles them, so it must finish with them before the
            // next frame arrives.
            listener.onFrameReady(frame, sliceMgr.getMatrix());
        }
        // The next request asks the server relative to the last frame that was displayed.
        originSeq = frame.getMetadata().getOriginSeq();

        //这个应该在当前帧解析完毕后再进行刷新，如果当前解析无法结束，则下一个包无法合并
        //同样需要对收包时间间隔进行控制
        scheduleNextRequest();

    }

    /**
     * Pads the interval so requests start at least 300 ms apart, measured from the start of the
     * previous download: 120 ms elapsed gives a 180 ms delay; 450 ms elapsed, or a clock that has
     * not advanced, gives 1 ms.
     */
    private void scheduleNextRequest() {
        if (state.equals("CONTENT_STATE_RECEIVING")) {
            long delta = 1;
            long currentTime = SystemClock.elapsedRealtime();
            if (currentTime > lastReceiveTime) {
                long elapsed = currentTime - lastReceiveTime;
                if (elapsed < 300) {
                    delta = 300 - elapsed;
                }
            }

            lastReceiveTime = currentTime;
            Message msg = Message.obtain();
            msg.what = MSG_DOWNLOAD_CONTENT;
            sendMessage(msg, delta);
        }
    }

    private boolean processSlices(ContentFrame frame) {
        // checkValid runs only if decoding succeeded, and fails when any grid cell is still empty.
        return sliceMgr.decodeSlices(frame) && sliceMgr.checkValid();
    }

    /**
     * Keeps only "metadata.txt" and entries whose names end in ".jpg", keyed by entry name, so a
     * duplicate name overwrites the earlier entry. It returns a frame even when the metadata entry
     * is absent, and returns null only when an exception is thrown.
     */
    private ContentFrame parseFrame(byte[] array) {
        ZipInputStream is = null;

        try {
            ContentFrame frame = new ContentFrame();
            frame.setSlices(new HashMap<String, byte[]>());

            ByteArrayInputStream fis = new ByteArrayInputStream(array);
            is = new ZipInputStream(fis);
            ZipEntry ze = null;
            while ((ze = is.getNextEntry()) != null) {
                String entryName = ze.getName();

                if (entryName.equals("metadata.txt")) {
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    int c;
                    // Reads the entry in chunks of the shared 1024-byte buffer until read returns
                    // -1 at the end of the entry.
                    while ((c = is.read(buffer, 0, buffer.length)) > 0) {
                        os.write(buffer, 0, c);
                    }

                    ContentFrameMetadata metadata = parseMetadata(os.toByteArray());
                    if (metadata != null) {
                        frame.setMetadata(new FrameMetadataAdapter(metadata));
                    } else {
                        frame.setMetadata((FrameMetadataAdapter) null);
                    }
                } else if (entryName.endsWith(".jpg")) {
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    int c;
                    while ((c = is.read(buffer, 0, buffer.length)) > 0) {
                        os.write(buffer, 0, c);
                    }

                    frame.getSlices().put(entryName, os.toByteArray());
                }
            }
            return frame;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Decodes two JSON layers: an envelope whose type must be "frames", then its content bytes as
     * the frame metadata. It returns null on a wrong type (and also clears contentTypeValid), on
     * empty content, or on any exception, such as a null type.
     */
    private ContentFrameMetadata parseMetadata(byte[] array) {
        ContentFrameMetadata ret = null;
        try {
            ContentEnvelope envelope = JsonUtil.toObject(ByteBuffer.wrap(array), ContentEnvelope.class);
            if (envelope != null) {
                if (!envelope.getType().equals("frames")) {
                    L.i("invalid content type " + envelope.getType());
                    contentTypeValid = false;
                    return ret;
                }

                ByteBuffer byteBuffer = envelope.getContent();
                if (byteBuffer != null) {
                    ret = JsonUtil.toObject(byteBuffer, ContentFrameMetadata.class);
                }
                L.i("metadata " + ret);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public interface ContentListener {
        /**
         * 接口转换为UI需要的接口
         * 并将原始数据解析完成后进行
         *
         * @param frame 图片数据
         */
        void onFrameReady(ContentFrame frame, Bitmap[][] matrix);

        void onContentError();
    }

    private ContentListener listener;

    public ContentRxProcessor(ContentListener listener) {
        // MessageCallback routes every message on this handler into handleMessage.
        this.handler = f.a("ContentRxProcessor", 10, new MessageCallback());
        this.listener = listener;
        // Reusable chunk buffer for parseFrame's unzip reads.
        buffer = new byte[1024];
        contentTypeValid = true;
    }

    /**
     * The id is only read when startReceiving builds the URL, so a change takes effect at the next
     * start.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Public entry point; the state change is applied later, inside the message callback.
     */
    public void postContentState(ContentStateInfo recvInfo) {
        Message msg = Message.obtain();
        msg.what = MSG_CONTENT_STATE;
        msg.obj = recvInfo;
        sendMessage(msg, 0);
    }

    private class MessageCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(final Message message) {
            return ContentRxProcessor.this.handleMessage(message);
        }
    }

}
