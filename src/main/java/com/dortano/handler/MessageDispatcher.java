package com.dortano.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;

/**
 * Posts SDK messages from any thread to the handler set by SN_MainHandler. An argument travels in the
 * message data under "msgarg", a byte buffer under "msgbuf". Without a handler, messages are dropped.
 */
public class MessageDispatcher {
    private static Handler handler;

    public static void setHandler(Handler h) {
        handler = h;
    }

    public static void dispatch(int what) {
        post(what, new Bundle());
    }

    public static void dispatch(int what, int arg) {
        Bundle b = new Bundle();
        b.putInt("msgarg", arg);
        post(what, b);
    }

    public static void dispatch(int what, byte[] buf) {
        Bundle b = new Bundle();
        b.putByteArray("msgbuf", buf);
        post(what, b);
    }

    public static void dispatch(int what, Serializable arg) {
        Bundle b = new Bundle();
        b.putSerializable("msgarg", arg);
        post(what, b);
    }

    public static void sendMessage(int what) {
        dispatch(what);
    }

    public static void sendMessage(int what, Serializable arg) {
        dispatch(what, arg);
    }

    public static void sendEmptyMessage(int what) {
        dispatch(what);
    }

    public static void sendError(int what, int code) {
        dispatch(what, code);
    }

    private static void post(int what, Bundle data) {
        Handler h = handler;
        if (h != null) {
            Message msg = h.obtainMessage(what);
            msg.setData(data);
            h.sendMessage(msg);
        }
    }
}
