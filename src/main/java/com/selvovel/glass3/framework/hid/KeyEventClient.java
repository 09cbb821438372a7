/*
 * Wraps a remote key event service by pairing each local KeyEventListener with a binder stub kept
 * in a map, and that stub forwards service callbacks to the main thread. An internal detector is
 * registered on a setter call that finds the binder alive. It turns the raw stream of key status
 * updates into click and long-click callbacks, which it posts to the main thread again. release
 * unregisters every stub, empties the map and resets the Fn listener state.
 */
package com.selvovel.glass3.framework.hid;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.selvovel.glass3.sdk.hid.IKeyEventListener;
import com.selvovel.glass3.sdk.hid.IKeyEventServiceAIDL;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class KeyEventClient implements IKeyEventClient {

    private IKeyEventServiceAIDL mIKeyEventServiceAIDL;
    private IKeyEventClient.OnGlxssClickListener fnClickListener;
    private IKeyEventClient.OnGlxssLongClickListener fnLongClickListener;
    /**
     * Set once the detector is registered, so repeated setter calls do not register it again;
     * release clears it.
     */
    private boolean isRegister;

    private ConcurrentMap<KeyEventListener, IKeyEventListener.Stub> mKeyEventList = new ConcurrentHashMap<>();


    public KeyEventClient(IKeyEventServiceAIDL iKeyEventServiceAIDL) {
        this.mIKeyEventServiceAIDL = iKeyEventServiceAIDL;
    }

    @Override
    public void setOnGlxssFnClickListener(OnGlxssClickListener listener) {
        // Does nothing when the service binder is null or dead. The listener is still stored, but
        // no events reach it until a later setter call manages to register the detector.
        registerKeyListener();
        this.fnClickListener = listener;
    }

    @Override
    public void setOnGlxssFnLongClickListener(OnGlxssLongClickListener listener) {
        registerKeyListener();
        this.fnLongClickListener = listener;
    }

    private void registerKeyListener() {
        if (mIKeyEventServiceAIDL != null && mIKeyEventServiceAIDL.asBinder().isBinderAlive()) {
            if (mKeyEventListener != null && !isRegister) {
                isRegister = true;
                registerKeyEventLister(mKeyEventListener);
            }
        }
    }

    /**
     * Status of the previous event, -1 until the first one arrives; that first event never
     * produces a click or long click.
     */
    private int preKeyStatus = -1;
    /**
     * Count of consecutive repeats of the current status, reset to 0 whenever the status changes.
     */
    private int repeatCount;
    /**
     * Set when a long click fires, so the following status 0 does not also report a click.
     */
    private boolean isInteruptClick;


    /**
     * 侦测按键长按和点击
     */
    private KeyEventListener mKeyEventListener = new KeyEventListener() {
        @Override
        public void onKeyChanged(int keyStatus, int keyCode) {
            // Trace: after a status 0, sixteen status 1 events give repeatCount 0 through 15 and
            // fire one long click on the sixteenth. The next status 0 resets the count to 0, and
            // because isInteruptClick is set, it only clears that flag. With fewer than sixteen
            // status 1 events, that status 0 arrives with count 0 and posts a click.
            boolean isFirst = preKeyStatus == -1;
            if (preKeyStatus != keyStatus) {
                repeatCount = 0;
            } else {
                repeatCount = repeatCount + 1;
            }
            // Exactly 15, not at least 15, so a held status gives one long click however long it
            // lasts.
            boolean isLongPress = repeatCount == 15;
            switch (keyStatus) {
                case 0:
                    if (!isFirst) {
                        if (!isInteruptClick) {
                            if (repeatCount == 0) {
                                mUIHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (fnClickListener != null) {
                                            fnClickListener.onClick(keyCode);
                                        }
                                    }
                                });
                            }
                        }
                    }
                    if (isInteruptClick) {
                        isInteruptClick = false;
                    }
                    break;
                case 1:
                    if (!isFirst) {
                        if (isLongPress) {
                            isInteruptClick = true;
                            mUIHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (fnLongClickListener != null) {
                                        fnLongClickListener.onLongClick(keyCode);
                                    }
                                }
                            });
                        }

                    }
                    break;
            }
            preKeyStatus = keyStatus;
        }

    };

    private Handler mUIHandler = new Handler(Looper.getMainLooper());


    @Override
    public boolean registerKeyEventLister(final KeyEventListener listener) {
        boolean isOK = false;
        if (mIKeyEventServiceAIDL != null && mIKeyEventServiceAIDL.asBinder().isBinderAlive()) {
            try {
                IKeyEventListener.Stub stub;
                // One stub per listener, so registering the same listener again sends the existing
                // stub instead of a new one.
                if (!mKeyEventList.containsKey(listener)) {
                    stub = new IKeyEventListener.Stub() {
                        @Override
                        public void onKeyChanged(final int keyStatus, final int keyCode) throws RemoteException {
                            // Service callbacks arrive on a binder thread, so they are posted to
                            // the main looper. This also keeps the detector's state fields on the
                            // main thread.
                            mUIHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onKeyChanged(keyStatus, keyCode);
                                    }
                                }
                            });
                        }
                    };
                    mKeyEventList.put(listener, stub);
                } else {
                    stub = mKeyEventList.get(listener);
                }

                // False when the binder is null or dead or the call throws; otherwise the
                // service's answer.
                isOK = mIKeyEventServiceAIDL.registerKeyEventLister(stub);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return isOK;
    }

    @Override
    public boolean unregisterKeyEventListener(KeyEventListener listener) {
        boolean isOK = false;
        if (mIKeyEventServiceAIDL != null && mIKeyEventServiceAIDL.asBinder().isBinderAlive()) {
            // A listener never registered here, or already removed, returns false without a remote
            // call.
            if (mKeyEventList.containsKey(listener)) {
                try {
                    IKeyEventListener.Stub stub = mKeyEventList.remove(listener);
                    isOK = mIKeyEventServiceAIDL.unregisterKeyEventListener(stub);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        return isOK;
    }

    /**
     * 将该类释放
     */
    public void release() {
        // Each stub is unregistered only while the binder is alive, but the map is cleared either
        // way, so a later register call builds fresh stubs.
        if (mKeyEventList != null) {
            Iterator<Map.Entry<KeyEventListener, IKeyEventListener.Stub>> it = mKeyEventList.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<KeyEventListener, IKeyEventListener.Stub> entry = it.next();
                IKeyEventListener.Stub stub = entry.getValue();
                try {
                    if (mIKeyEventServiceAIDL.asBinder().isBinderAlive()) {
                        mIKeyEventServiceAIDL.unregisterKeyEventListener(stub);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            mKeyEventList.clear();
        }
        fnClickListener = null;
        fnLongClickListener = null;
        isRegister = false;
        repeatCount = 0;
    }
}
