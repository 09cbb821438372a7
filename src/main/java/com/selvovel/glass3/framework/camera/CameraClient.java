/*
 * Gives an app a camera interface that forwards every call to a remote IUVCService. Commands such
 * as open, connect, surfaces, recording, capture and frame callbacks are posted as messages to
 * CameraHandler and run in order on its own background thread. Queries and settings such as
 * preview size, AE/AF and EV instead call the handler's methods directly on the caller's thread.
 * open() must run first, because its select step yields the mServiceId that most service calls
 * require to be non-zero. Service callbacks update the connection flags under mServiceSync and
 * deliver listener events on the main thread, while preview frames and pictures arrive through
 * shared memory files that are copied into byte arrays.
 */
package com.selvovel.glass3.framework.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.MemoryFile;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.selvovel.glass3.sdk.camera.CameraAeData;
import com.selvovel.glass3.sdk.camera.CameraAfData;
import com.selvovel.glass3.sdk.camera.CameraCapability;
import com.selvovel.glass3.sdk.camera.CameraExif;
import com.selvovel.glass3.sdk.camera.IUVCService;
import com.selvovel.glass3.sdk.camera.IUVCServiceCallback;
import com.selvovel.glass3.sdk.camera.IUVCServiceOnFrameAvailable;
import com.selvovel.glass3.sdk.camera.IUVCServicePictureCallback;
import com.selvovel.glass3.sdk.camera.IUVCServiceRecordCallback;
import com.selvovel.glass3.sdk.camera.ParcelFileDescriptor;
import com.selvovel.glass3.sdk.camera.Size;
import com.selvovel.glass3.sdk.util.MemoryFileHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each public method first checks mHandler, so after release() commands do nothing and queries
 * return null, -1 or false instead of throwing.
 */
public class CameraClient implements ICameraClient {

    private static final String TAG = "CameraClient";
    private static final boolean DEBUG = false;
    /**
     * handleMessage switches on these codes and abortMessage removes queued messages by code, so
     * each code must stay distinct; MSG_RELEASE is left out of both abort lists so it can never
     * cancel itself.
     */
    private static final int MSG_SELECT = 0;
    private static final int MSG_CONNECT = 1;
    private static final int MSG_DISCONNECT = 2;
    private static final int MSG_ADD_SURFACE = 3;
    private static final int MSG_REMOVE_SURFACE = 4;
    private static final int MSG_START_RECORDING = 6;
    private static final int MSG_STOP_RECORDING = 7;
    private static final int MSG_CAPTURE_STILL = 8;
    private static final int MSG_CAPTURE_SCREEN = 13;
    private static final int MSG_TAKE_PICTURE = 12;
    private static final int MSG_RESIZE = 9;
    private static final int MSG_SET_PREVIEW_SIZE = 11;
    private static final int MSG_FRAME_CALLBACK = 10;
    private static final int MSG_RELEASE = 99;
    /**
     * The only service reference; CameraHandler reads it through getService(), and being final it
     * needs no locking.
     */
    private final IUVCService mService;
    private final Context mContext;
    /**
     * Becomes null in release() and is never recreated, which turns every later call on this
     * client into a no-op.
     */
    private CameraHandler mHandler;
    // should sync using mServiceSync
    private CameraStatusListener mCameraStatusListener;
    /**
     * Replaced on every startRecording call, read on the main thread by the record callbacks and
     * cleared by handleRelease.
     */
    private RecordStatusListener mCameraRecordListener;
    /**
     * Set only by the service's onConnected callback and cleared by onDisConnected,
     * handleDisconnect and handleRelease, so it reflects the last connection event rather than an
     * explicit query.
     */
    private boolean isCameraOpened;

    /**
     * Fallback preview sizes, returned by getSupportedVideoSize only when the service cannot be
     * reached or the binder call fails.
     */
    private static final Size[] DEFAULT_PREVIEW_SIZE_LIST = new Size[]{new Size(4, 0, 2, 1280, 720),
            new Size(4, 0, 3, 640, 480)};
    /**
     * Fallback picture size list, used the same way by getSupportedPictureSize.
     */
    private static final Size[] DEFAULT_PICTURE_SIZE_LIST = new Size[]{new Size(4, 0, 5, 3264, 2448)};

    /**
     * Static, so one lock is shared by all CameraClient instances in the process; it guards
     * connection flags, listener reads and clears, and the connect, disconnect and surface binder
     * calls.
     */
    private static final Object mServiceSync = new Object();

    /**
     * Starts a dedicated handler thread at once, so each client holds a running thread until
     * release() is called.
     */
    public CameraClient(final Context context, final IUVCService service) {
        if (DEBUG) {
            Log.i(TAG, "CameraClient");
        }
        mContext = context;
        mService = service;
        mHandler = CameraHandler.createHandler(this);
    }

    /**
     * Only logs in debug builds; it does not release the handler thread, which stays alive until
     * release() has been processed.
     */
    @Override
    protected void finalize() throws Throwable {
        if (DEBUG) {
            Log.d(TAG, "finalize");
        }
        super.finalize();
    }

    /**
     * The listener is stored before MSG_SELECT is posted so it is already in place when the
     * service reports events; open only registers with the service, and connect() is still needed
     * to start the camera.
     */
    @Override
    public void open(final CameraStatusListener listener) {
        if (DEBUG) {
            Log.i(TAG, "open listener=" + listener);
        }
        mCameraStatusListener = listener;
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SELECT));
        }
    }

    /**
     * One-way teardown: the release message is queued behind any earlier commands, which therefore
     * still run, then the looper quits; open() cannot revive the client afterwards.
     */
    public void release() {
        if (DEBUG) {
            Log.i(TAG, "release");
        }
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_RELEASE);
            mHandler = null;
        }
    }

    @Override
    public boolean isCameraOpened() {
        return isCameraOpened;
    }

    /**
     * Asynchronous; width and height travel in the message's arg1 and arg2 and reach the service
     * only after the select step has produced a service id.
     */
    @Override
    public void setPreviewSize(final int pwidth, final int pheight) {
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_PREVIEW_SIZE, pwidth, pheight));
        }
    }

    @Override
    public void resize(int width, int height) {
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_RESIZE, width, height));
        }
    }

    /**
     * If the handler already considers itself connected, handleConnect replays onConnected so the
     * listener still receives onCameraConnected for this request.
     */
    @Override
    public void connect() {
        if (DEBUG) {
            Log.i(TAG, "connect");
        }
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_CONNECT);
        }
    }

    /**
     * Also drops any queued surface, recording, capture, resize and frame-callback commands, both
     * before and after the service is told to disconnect.
     */
    @Override
    public void disconnect() {
        if (DEBUG) {
            Log.i(TAG, "disconnect");
        }
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_DISCONNECT);
        }
    }

    /**
     * Message args are ints, so the flag is packed as 1 or 0 and decoded with arg1 != 0; the
     * service keys the surface by surface.hashCode(), so removeSurface must be given the same
     * Surface object.
     */
    @Override
    public void addSurface(final Surface surface, final boolean isRecordable) {
        if (DEBUG) {
            Log.i(TAG, "addSurface:" + surface);
        }
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_ADD_SURFACE, isRecordable ? 1 : 0, 0, surface));
        }
    }

    @Override
    public void removeSurface(final Surface surface) {
        if (DEBUG) {
            Log.i(TAG, "removeSurface:" + surface);
        }
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_REMOVE_SURFACE, surface));
        }
    }

    /**
     * A synchronous binder query on the caller's thread; it returns false after release, on a dead
     * binder or on a RemoteException.
     */
    @Override
    public boolean isRecording() {
        return mHandler == null ? false : mHandler.isRecording();
    }

    @Override
    public void startRecording() {
        startRecording(null, null);
    }

    @Override
    public void startRecording(final RecordStatusListener listener) {
        startRecording(null, listener);
    }

    /**
     * The listener is replaced even when a recording is already running; recording state is
     * checked here and again on the handler thread because it can change between posting and
     * handling. A null path keeps whatever video path the service already has.
     */
    @Override
    public void startRecording(final String path, final RecordStatusListener listener) {
        if (DEBUG) {
            Log.i(TAG, "startRecording:" + path + ",listener = " + listener);
        }
        mCameraRecordListener = listener;
        if (mHandler != null && !mHandler.isRecording()) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_START_RECORDING, path));
        }
    }

    /**
     * Posts only if the service reports recording at call time; handleStopRecording checks the
     * state once more before stopping.
     */
    @Override
    public void stopRecording() {
        if (DEBUG) {
            Log.i(TAG, "stopRecording");
        }
        if (mHandler != null && mHandler.isRecording()) {
            mHandler.sendEmptyMessage(MSG_STOP_RECORDING);
        }
    }

    /**
     * An empty or null path is not rejected here; handleCaptureStill drops it later with only a
     * log entry.
     */
    @Override
    public void captureStill(final String path) {
        if (DEBUG) {
            Log.i(TAG, "captureStill:");
        }
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_CAPTURE_STILL, path));
        }
    }

    @Override
    public void captureScreen(String path) {
        if (DEBUG) {
            Log.i(TAG, "captureScreen:");
        }
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_CAPTURE_SCREEN, path));
        }
    }

    /**
     * Message carries one object, so the three callbacks are bundled; any of them may be null, and
     * the jpeg callback alone decides whether JPEG encoding happens.
     */
    @Override
    public void takePicture(final ShutterCallback shutterCallback,
                            final PictureCallback yuvCallback, final PictureCallback jpegCallback) {
        if (DEBUG) Log.i(TAG, "takePicture:");
        if (mHandler != null) {
            final TakePictureCallback callbacks = new TakePictureCallback();
            callbacks.shutterCallback = shutterCallback;
            callbacks.yuvCallback = yuvCallback;
            callbacks.jpegCallback = jpegCallback;
            mHandler.sendMessage(mHandler.obtainMessage(MSG_TAKE_PICTURE, callbacks));
        }
    }

    /**
     * pixelFormat is dereferenced here, so it must not be null even when unregistering; a null
     * callback unregisters and frees the shared frame memory.
     */
    @Override
    public void setFrameCallback(final IFrameCallback callback, final PixelFormat pixelFormat) {
        if (DEBUG) {
            Log.i(TAG, "setFrameCallback:");
        }
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_FRAME_CALLBACK, pixelFormat.getValue(), 0, callback));
        }
    }

    /**
     * Synchronous; returns null after release, before select has assigned a service id, on a dead
     * binder or on a binder failure.
     */
    @Override
    public Size getPreviewSize() {
        if (mHandler == null) {
            return null;
        }
        return mHandler.getPreviewSize();
    }

    /**
     * Returns null only after release; if the service is unreachable or the call fails, the fixed
     * DEFAULT_PICTURE_SIZE_LIST is returned instead.
     */
    @Override
    public List<Size> getSupportedPictureSizeList() {
        if (mHandler == null) {
            return null;
        }
        return mHandler.getSupportedPictureSize();
    }

    /**
     * Preview sizes are taken from the service's video size list, with DEFAULT_PREVIEW_SIZE_LIST
     * as fallback.
     */
    @Override
    public List<Size> getSupportedPreviewSizeList() {
        if (mHandler == null) {
            return null;
        }
        return mHandler.getSupportedVideoSize();
    }

    @Override
    public CameraCapability getCameraCapability() {
        if (null == mHandler) {
            return null;
        }
        return mHandler.handleGetCameraCapability();
    }

    /**
     * This and the following int setters and getters return -1 after release, and the handler also
     * returns -1 when the service is unreachable, so -1 cannot be told apart from a service result
     * of -1.
     */
    @Override
    public int setAutoExposure(final CameraAeData data) {
        if (null == mHandler) {
            return -1;
        }
        return mHandler.handleSetAutoExposure(data);
    }

    @Override
    public CameraAeData getAutoExposure() {
        if (null == mHandler) {
            return null;
        }
        return mHandler.handleGetAutoExposure();
    }

    @Override
    public int setConfigCaf(final CameraAfData data) {
        if (null == mHandler) {
            return -1;
        }
        return mHandler.handleSetConfigCaf(data);
    }

    /**
     * Runs on the caller's thread, not the handler thread, so it is not ordered with queued
     * commands such as connect.
     */
    @Override
    public int startSaf(final CameraAfData data) {
        if (null == mHandler) {
            return -1;
        }
        return mHandler.handleStartSaf(data);
    }

    @Override
    public int startCaf(int mode) {
        if (null == mHandler) {
            return -1;
        }
        return mHandler.handleStartCaf(mode);
    }

    @Override
    public int stopCaf() {
        if (null == mHandler) {
            return -1;
        }
        return mHandler.handleStopCaf();
    }

    @Override
    public int stopAf() {
        if (null == mHandler) {
            return -1;
        }
        return mHandler.handleStopAf();
    }

    @Override
    public int getAntibanding() {
        if (null == mHandler) {
            return -1;
        }
        return mHandler.handleGetAntibanding();
    }

    @Override
    public int setAntibanding(int mode) {
        if (null == mHandler) {
            return -1;
        }
        return mHandler.handleSetAntibanding(mode);
    }

    @Override
    public int getAeLock() {
        if (null == mHandler) {
            return -1;
        }
        return mHandler.handleGetAeLock();
    }

    @Override
    public int setAeLock(int lock) {
        if (null == mHandler) {
            return -1;
        }
        return mHandler.handleSetAeLock(lock);
    }

    @Override
    public int getAfLock() {
        if (null == mHandler) {
            return -1;
        }
        return mHandler.handleGetAfLock();
    }

    @Override
    public int setAfLock(int lock) {
        if (null == mHandler) {
            return -1;
        }
        return mHandler.handleSetAfLock(lock);
    }

    @Override
    public int getEvBias() {
        if (null == mHandler) {
            return -1;
        }
        return mHandler.handleGetEvBias();
    }

    @Override
    public int setEvBias(int value) {
        if (null == mHandler) {
            return -1;
        }
        return mHandler.handleSetEvBias(value);
    }

    @Override
    public int setFov(int fov) {
        if (null == mHandler) {
            return -1;
        }
        return mHandler.handleSetFov(fov);
    }

    /**
     * Unlike the other settings, the handler version skips the binder-alive check, so a dead
     * service shows up only as a failed call returning -1.
     */
    @Override
    public int setRecordBitRate(int bitRate) {
        if (null == mHandler) {
            return -1;
        }
        return mHandler.handleSetBitRate(bitRate);
    }

    @Override
    public CameraExif getExif() {
        if (null == mHandler) {
            return null;
        }
        return mHandler.handleGetExif();
    }

    private IUVCService getService() {
        return mService;
    }

    /**
     * Static nested class with an explicit parent reference; it runs the posted commands on its
     * own HandlerThread, answers synchronous queries on caller threads, and owns the binder stubs
     * the service calls back into.
     */
    private static final class CameraHandler extends Handler {
        private static final String TAG_CAMERA = "CameraClientThread";
        private static final String MEMORY_FILE = "camera_frame";
        /**
         * Guards mIFrameCallback, mMemoryFile and mFrameSize, which are touched by the handler
         * thread, binder callback threads and handleRelease.
         */
        private final Object mSyncFrameCallback = new Object();
        /**
         * One lock shared by all takePicture stubs of this handler, so reading a picture frame and
         * encoding it never overlap between pictures.
         */
        private final Object mSyncTakePicture = new Object();
        /**
         * Two worker threads used for JPEG encoding; handleRelease shuts it down, after which
         * previously submitted tasks still finish.
         */
        private ExecutorService mCachedThreadPool = Executors.newFixedThreadPool(2);
        /**
         * Bound to the main looper; every listener notification is posted through it.
         */
        private Handler mUIHandle = new Handler(Looper.getMainLooper());
        private CameraClient mParent;
        private HandlerThread mHandlerThread;
        /**
         * Zero until handleSelect succeeds; most service methods are skipped while it is still
         * zero.
         */
        private int mServiceId;
        private IFrameCallback mIFrameCallback;
        private MemoryFile mMemoryFile;
        /**
         * Bytes per preview frame, computed in onFrameCreated and used to size each copy.
         */
        private int mFrameSize;
        /**
         * Set by the onConnected callback and cleared on disconnect and release; handleConnect and
         * handleDisconnect use it to decide between a binder call and a locally replayed event.
         */
        private boolean mIsConnected;

        /**
         * The thread must already be started, because getLooper() returns null for a thread that
         * is not alive.
         */
        private CameraHandler(HandlerThread thread, final CameraClient parent) {
            super(thread.getLooper());
            mHandlerThread = thread;
            this.mParent = parent;
        }

        /**
         * Starts the thread before constructing the handler, which satisfies the constructor's
         * looper requirement, and gives it background priority.
         */
        public static CameraHandler createHandler(final CameraClient parent) {
            final HandlerThread thread = new HandlerThread(TAG_CAMERA, Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            return new CameraHandler(thread, parent);
        }

        public Handler getUIHandle() {
            return mUIHandle;
        }

        /**
         * Drops every queued command kind except MSG_RELEASE, which is the message currently
         * running when this is called.
         */
        private void abortMessage() {
            removeMessages(MSG_SELECT);
            removeMessages(MSG_CONNECT);
            removeMessages(MSG_DISCONNECT);
            removeMessages(MSG_ADD_SURFACE);
            removeMessages(MSG_REMOVE_SURFACE);
            removeMessages(MSG_START_RECORDING);
            removeMessages(MSG_STOP_RECORDING);
            removeMessages(MSG_CAPTURE_STILL);
            removeMessages(MSG_RESIZE);
            removeMessages(MSG_FRAME_CALLBACK);
            removeMessages(MSG_SET_PREVIEW_SIZE);
            removeMessages(MSG_TAKE_PICTURE);
            removeMessages(MSG_CAPTURE_SCREEN);
        }

        /**
         * Leaves MSG_SELECT, MSG_CONNECT and MSG_SET_PREVIEW_SIZE queued, so a connect requested
         * after a disconnect still runs.
         */
        private void abortConnectedMessage() {
            removeMessages(MSG_DISCONNECT);
            removeMessages(MSG_ADD_SURFACE);
            removeMessages(MSG_REMOVE_SURFACE);
            removeMessages(MSG_START_RECORDING);
            removeMessages(MSG_STOP_RECORDING);
            removeMessages(MSG_CAPTURE_STILL);
            removeMessages(MSG_RESIZE);
            removeMessages(MSG_FRAME_CALLBACK);
            removeMessages(MSG_TAKE_PICTURE);
            removeMessages(MSG_CAPTURE_SCREEN);
        }

        /**
         * Called directly from caller threads; it does not check mServiceId and maps a dead binder
         * or a RemoteException to false.
         */
        public boolean isRecording() {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive()) {
                try {
                    return service.isRecording(mServiceId);
                } catch (RemoteException e) {
                }
            }
            return false;
        }

        /**
         * Any code not listed throws, and the exception ends the handler thread.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SELECT:
                    handleSelect();
                    break;
                case MSG_CONNECT:
                    handleConnect();
                    break;
                case MSG_DISCONNECT:
                    handleDisconnect();
                    break;
                case MSG_ADD_SURFACE:
                    handleAddSurface((Surface) msg.obj, msg.arg1 != 0);
                    break;
                case MSG_REMOVE_SURFACE:
                    handleRemoveSurface((Surface) msg.obj);
                    break;
                case MSG_START_RECORDING:
                    handleStartRecording((String) msg.obj);
                    break;
                case MSG_STOP_RECORDING:
                    handleStopRecording();
                    break;
                case MSG_RESIZE:
                    handleResize(msg.arg1, msg.arg2);
                    break;
                case MSG_SET_PREVIEW_SIZE:
                    handleSetPreviewSize(msg.arg1, msg.arg2);
                    break;
                case MSG_FRAME_CALLBACK:
                    handleSetFrameCallback((IFrameCallback) msg.obj, msg.arg1);
                    break;
                case MSG_CAPTURE_STILL:
                    handleCaptureStill((String) msg.obj);
                    break;
                case MSG_TAKE_PICTURE:
                    if (msg.obj != null && msg.obj instanceof TakePictureCallback) {
                        TakePictureCallback callback = (TakePictureCallback) msg.obj;
                        handleTakePicture(callback.shutterCallback, callback.yuvCallback, callback.jpegCallback);
                    } else {
                        Log.e(TAG, "take picture callback error");
                    }
                    break;
                case MSG_CAPTURE_SCREEN:
                    handleCaptureScreen((String) msg.obj);
                    break;
                // Looper.quit discards anything still queued and ends the thread, so the handler
                // accepts no work after this point.
                case MSG_RELEASE:
                    handleRelease();
                    try {
                        mHandlerThread.getLooper().quit();
                    } catch (Exception e) {
                        Log.e(TAG, "release loop quit", e);
                    }
                    break;
                default:
                    throw new RuntimeException("unknown message:what=" + msg.what);
            }
        }

        /**
         * Registers the status callback and stores the returned id; if the binder is dead or the
         * call throws, mServiceId stays zero and later commands are silently skipped.
         */
        private void handleSelect() {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive()) {
                try {
                    mServiceId = service.select(mUvcServiceCallback);
                } catch (RemoteException e) {
                }
            }
        }

        /**
         * Local state and listeners are cleared under mServiceSync first, so main-thread runnables
         * that check the listener under the same lock deliver nothing afterwards. The service is
         * released outside that lock, and only if an id was ever obtained.
         */
        private void handleRelease() {
            synchronized (mServiceSync) {
                abortMessage();
                mIsConnected = false;
                mParent.isCameraOpened = false;
                mParent.mCameraStatusListener = null;
                mParent.mCameraRecordListener = null;
                synchronized (mSyncFrameCallback) {
                    if (mMemoryFile != null) {
                        mMemoryFile.close();
                        mMemoryFile = null;
                    }
                }
                mServiceSync.notifyAll();
            }
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    service.release(mServiceId);
                } catch (RemoteException e) {
                }
            }
            mCachedThreadPool.shutdown();
        }

        /**
         * Because open() and connect() share one queue, calling them back to back is safe: select
         * has run and set mServiceId before this executes.
         */
        private void handleConnect() {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    if (!mIsConnected) {
                        synchronized (mServiceSync) {
                            service.connect(mServiceId);
                        }
                    } else {
                        // Already connected: invoking the stub locally re-posts onCameraConnected
                        // without another binder round trip.
                        mUvcServiceCallback.onConnected();
                    }

                } catch (RemoteException e) {
                }
            }
        }

        /**
         * The flags are cleared at the end whether or not the service was reachable, so
         * isCameraOpened() reports false after any disconnect request.
         */
        private void handleDisconnect() {
            final IUVCService service = mParent.getService();
            abortConnectedMessage();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    if (mIsConnected) {
                        synchronized (mServiceSync) {
                            service.disconnect(mServiceId);
                        }
                    } else {
                        // Not connected: the stub is invoked locally so the listener still
                        // receives onCameraDisconnected.
                        mUvcServiceCallback.onDisConnected();
                    }
                } catch (RemoteException e) {
                }
            }
            mIsConnected = false;
            mParent.isCameraOpened = false;
            abortConnectedMessage();
        }

        /**
         * The surface's hashCode is the key the service uses, and handleRemoveSurface passes the
         * same key.
         */
        private void handleAddSurface(Surface surface, boolean isRecordable) {
            if (surface == null) {
                Log.e(TAG, "handle add surface parameter surface is null");
                return;
            }
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    synchronized (mServiceSync) {
                        service.addSurface(mServiceId, surface.hashCode(), surface, isRecordable);
                    }
                } catch (RemoteException e) {
                }
            }
        }

        private void handleRemoveSurface(Surface surface) {
            if (surface == null) {
                Log.e(TAG, "handle add surface parameter surface is null");
                return;
            }
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    synchronized (mServiceSync) {
                        service.removeSurface(mServiceId, surface.hashCode());
                    }
                } catch (RemoteException e) {
                }
            }
        }

        /**
         * The record callback is registered again before every start so prepared and stopped
         * events reach the current listener; recording state is rechecked because it may have
         * changed since startRecording posted this message.
         */
        private void handleStartRecording(String path) {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    if (!service.isRecording(mServiceId)) {
                        service.setRecordStatusCallback(mServiceId, mUVCRecordCallback);
                        if (path != null) {
                            service.setVideoPath(mServiceId, path);
                        }
                        service.startRecording(mServiceId);
                    }
                } catch (RemoteException e) {
                }
            }
        }

        private void handleStopRecording() {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    if (service.isRecording(mServiceId)) {
                        service.stopRecording(mServiceId);
                    }
                } catch (RemoteException e) {
                }
            }
        }

        /**
         * TextUtils.isEmpty treats both null and "" as empty, and either one is dropped with a log
         * entry.
         */
        private void handleCaptureStill(String path) {
            if (TextUtils.isEmpty(path)) {
                Log.e(TAG, "handle capture still parameter path is null");
                return;
            }
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    service.captureStillImage(mServiceId, path);
                } catch (RemoteException e) {
                }
            }
        }

        private void handleCaptureScreen(String path) {
            if (TextUtils.isEmpty(path)) {
                Log.e(TAG, "handle capture screen parameter path is null");
                return;
            }
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    service.captureScreen(mServiceId, path);
                } catch (RemoteException e) {
                }
            }
        }

        private void handleResize(int width, int height) {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    service.resize(mServiceId, width, height);
                } catch (RemoteException e) {
                }
            }
        }

        private void handleSetPreviewSize(int pwidth, int pheight) {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    service.setPreviewSize(mServiceId, pwidth, pheight);
                } catch (RemoteException e) {
                }
            }
        }

        /**
         * Called from caller threads and from the frame stub's onFrameCreated on a binder thread;
         * returns null whenever the service cannot answer.
         */
        private Size getPreviewSize() {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.getPreviewSize(mServiceId);
                } catch (RemoteException e) {
                }
            }
            return null;
        }

        /**
         * Arrays.asList returns a fixed-size view over the shared static array, so callers must
         * not add or remove elements on the fallback list.
         */
        @SuppressWarnings("unchecked")
        private List<Size> getSupportedPictureSize() {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.getSupportedPictureSizeList(mServiceId);
                } catch (RemoteException e) {
                }
            }
            return Arrays.asList(DEFAULT_PICTURE_SIZE_LIST);
        }

        @SuppressWarnings("unchecked")
        private List<Size> getSupportedVideoSize() {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.getSupportedVideoSizeList(mServiceId);
                } catch (RemoteException e) {
                }
            }
            return Arrays.asList(DEFAULT_PREVIEW_SIZE_LIST);
        }

        /**
         * A null callback clears the callback, closes the shared memory and unregisters under the
         * frame lock. A non-null callback is stored first and then a stub is registered:
         * onFrameCreated maps the service's shared memory, and onFrameAvailable copies each frame
         * out of it.
         */
        private void handleSetFrameCallback(final IFrameCallback callback, int format) {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    if (callback == null) {
                        synchronized (mSyncFrameCallback) {
                            mIFrameCallback = null;
                            if (mMemoryFile != null) {
                                mMemoryFile.close();
                                mMemoryFile = null;
                            }
                            service.setFrameCallback(mServiceId, null, format);
                        }
                    } else {
                        synchronized (mServiceSync) {
                            synchronized (mSyncFrameCallback) {
                                mIFrameCallback = callback;
                            }
                            service.setFrameCallback(mServiceId, new IUVCServiceOnFrameAvailable.Stub() {
                                @Override
                                public void onFrameCreated(ParcelFileDescriptor pfd) throws RemoteException {
                                    synchronized (mSyncFrameCallback) {
                                        // The buffer size comes from the current preview size, not
                                        // from the service, so the size must already match the
                                        // stream when the frame buffer is created.
                                        final Size defaultSize = CameraHandler.this.getPreviewSize();
                                        if (defaultSize == null) {
                                            Log.e(TAG, "getPreviewSize is null");
                                        } else {
                                            // Sized at 1.5 bytes per pixel whatever format was
                                            // requested; a 1280x720 preview gives 1280*720*3/2 =
                                            // 1,382,400 bytes.
                                            mFrameSize = defaultSize.width * defaultSize.height * 3 / 2;
                                            // A service may recreate its frame buffer, so the
                                            // previous mapping is closed before being replaced.
                                            if (mMemoryFile != null) {
                                                mMemoryFile.close();
                                            }
                                            // opened read-only
                                            mMemoryFile = MemoryFileHelper.openMemoryFile(pfd, mFrameSize, 1);
                                        }
                                    }
                                }

                                @Override
                                public void onFrameAvailable() throws RemoteException {
                                    synchronized (mSyncFrameCallback) {
                                        // Frames that arrive before onFrameCreated has mapped
                                        // memory, or after disconnect has closed it, are dropped
                                        // with a log entry.
                                        if (mFrameSize <= 0) {
                                            Log.e(TAG, "frameSize zero");
                                        } else if (mMemoryFile == null) {
                                            Log.e(TAG, "Memory File is null");
                                        } else {
                                            // A fresh array is allocated for every frame, so the
                                            // callback may keep the array it receives.
                                            final byte[] frameData = new byte[mFrameSize];
                                            try {
                                                int ret = mMemoryFile.readBytes(frameData, 0, 0, mFrameSize);
                                                if (ret > 0) {
                                                    if (mIFrameCallback != null) {
                                                        // Runs on the binder thread while the frame lock is
                                                        // held, so a slow callback delays the next frame and
                                                        // any setFrameCallback(null).
                                                        mIFrameCallback.onFrameAvailable(frameData);
                                                    }
                                                } else {
                                                    Log.e(TAG, "handleSetFrameCallback#onFrameAvailable ret = " + ret);
                                                }
                                            } catch (IOException e) {
                                                Log.e(TAG, "", e);
                                            }
                                        }
                                    }

                                }
                            }, format);
                        }
                    }
                } catch (RemoteException e) {
                }
            }
        }

        /**
         * Each picture gets its own stub with its own dimensions and buffer; the frame size comes
         * from the width and height the service reports, not from the preview size.
         */
        private void handleTakePicture(final ShutterCallback shutterCallback,
                                       final PictureCallback yuvCallback, final PictureCallback jpegCallback) {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    service.takePicture(mServiceId, new IUVCServicePictureCallback.Stub() {
                        MemoryFile memoryCaptureFile;
                        int mWidth = 0;
                        int mHeight = 0;
                        int captureFrameSize = 0;
                        byte[] buffer;

                        @Override
                        public void onFrameCreated(ParcelFileDescriptor pfd, int width, int height) throws RemoteException {
                            mWidth = width;
                            mHeight = height;
                            synchronized (mSyncTakePicture) {
                                // For a 3264x2448 picture this is 3264*2448*3/2 = 11,985,408
                                // bytes.
                                captureFrameSize = mWidth * mHeight * 3 / 2;
                                // opened read-only
                                memoryCaptureFile = MemoryFileHelper.openMemoryFile(pfd, captureFrameSize, 1);
                            }
                        }

                        @Override
                        public void onFrameAvailable() throws RemoteException {
                            synchronized (mSyncTakePicture) {
                                if (memoryCaptureFile == null) {
                                    Log.e(TAG, "Memory File is null");
                                } else {
                                    // The shutter callback fires on the binder thread once the
                                    // frame is ready, before the bytes are copied.
                                    if (shutterCallback != null) {
                                        shutterCallback.onShutter();
                                    }
                                    // Kept in a field rather than a local because yuv2jpegRunnable
                                    // reads it later on a pool thread.
                                    buffer = new byte[captureFrameSize];
                                    try {
                                        int ret = memoryCaptureFile.readBytes(buffer, 0, 0, captureFrameSize);
                                        if (ret > 0) {
                                            // Encoding moves off the binder thread; the runnable
                                            // takes mSyncTakePicture too, so it starts only after
                                            // this method releases the lock.
                                            mCachedThreadPool.execute(yuv2jpegRunnable);
                                        } else {
                                            Log.e(TAG, "handleTakePicture#onFrameAvailable ret = " + ret);
                                            // On a failed read the mapping is closed here; on
                                            // success, yuv2jpegRunnable's finally block closes it.
                                            if (memoryCaptureFile != null) {
                                                memoryCaptureFile.close();
                                                memoryCaptureFile = null;
                                            }
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }


                        // The yuv callback receives the raw buffer first; the buffer is then read
                        // as NV21 and compressed to JPEG at quality 90 over the full frame
                        // rectangle. Both callbacks run on a pool thread, not the main thread.
                        private Runnable yuv2jpegRunnable = new Runnable() {
                            @Override
                            public void run() {
                                synchronized (mSyncTakePicture) {
                                    ByteArrayOutputStream outputStream = null;
                                    try {
                                        if (yuvCallback != null) {
                                            yuvCallback.onPictureTaken(buffer);
                                        }
                                        if (jpegCallback != null) {
                                            YuvImage image = new YuvImage(buffer, ImageFormat.NV21, mWidth, mHeight, null);
                                            outputStream = new ByteArrayOutputStream();
                                            image.compressToJpeg(new Rect(0, 0, mWidth, mHeight), 90, outputStream);
                                            byte[] picData = outputStream.toByteArray();
                                            jpegCallback.onPictureTaken(picData);
                                        }
                                    } catch (Exception e) {
                                        Log.e(TAG, "", e);
                                    } finally {
                                        if (outputStream != null) {
                                            try {
                                                outputStream.close();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Closes this picture's shared memory once encoding ends,
                                        // whether or not it succeeded.
                                        if (memoryCaptureFile != null) {
                                            memoryCaptureFile.close();
                                            memoryCaptureFile = null;
                                        }
                                    }
                                }
                            }
                        };
                    });
                } catch (RemoteException e) {
                }
            }
        }

        private CameraCapability handleGetCameraCapability() {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.getCameraCapability(mServiceId);
                } catch (RemoteException e) {
                }
            }
            return null;
        }

        /**
         * Same pattern as the other setters: returns the service's value, or -1 if the binder is
         * dead, no id was assigned or the call threw.
         */
        private int handleSetAutoExposure(CameraAeData data) {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.setAutoExposure(mServiceId, data);
                } catch (RemoteException e) {
                }
            }
            return -1;
        }

        private CameraAeData handleGetAutoExposure() {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.getAutoExposure(mServiceId);
                } catch (RemoteException e) {
                }
            }
            return null;
        }

        private int handleSetConfigCaf(CameraAfData data) {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.setConfigCaf(mServiceId, data);
                } catch (RemoteException e) {
                }
            }
            return -1;
        }

        private int handleStartSaf(CameraAfData data) {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.startSaf(mServiceId, data);
                } catch (RemoteException e) {
                }
            }
            return -1;
        }

        private int handleStartCaf(int mode) {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.startCaf(mServiceId, mode);
                } catch (RemoteException e) {
                }
            }
            return -1;
        }

        private int handleStopCaf() {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.stopCaf(mServiceId);
                } catch (RemoteException e) {
                }
            }
            return -1;
        }

        private int handleStopAf() {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.stopAf(mServiceId);
                } catch (RemoteException e) {
                }
            }
            return -1;
        }

        private int handleGetAntibanding() {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.getAntibanding(mServiceId);
                } catch (RemoteException e) {
                }
            }
            return -1;
        }

        private int handleSetAntibanding(int mode) {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.setAntibanding(mServiceId, mode);
                } catch (RemoteException e) {
                }
            }
            return -1;
        }

        private int handleGetAeLock() {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.getAeLock(mServiceId);
                } catch (RemoteException e) {
                }
            }
            return -1;
        }

        private int handleSetAeLock(int lock) {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.setAeLock(mServiceId, lock);
                } catch (RemoteException e) {
                }
            }
            return -1;
        }

        private int handleGetAfLock() {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.getAfLock(mServiceId);
                } catch (RemoteException e) {
                }
            }
            return -1;
        }

        private int handleSetAfLock(int lock) {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.setAfLock(mServiceId, lock);
                } catch (RemoteException e) {
                }
            }
            return -1;
        }

        private int handleGetEvBias() {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.getEvBias(mServiceId);
                } catch (RemoteException e) {
                }
            }
            return -1;
        }

        private int handleSetEvBias(int value) {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.setEvBias(mServiceId, value);
                } catch (RemoteException e) {
                }
            }
            return -1;
        }

        /**
         * Same result rule as the other setters, written with a local default of -1.
         */
        private int handleSetFov(int fov) {
            int ret = -1;
            final IUVCService service = mParent.getService();
            if (service != null
                    && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    ret = service.setFov(mServiceId, fov);
                } catch (RemoteException e) {
                }
            }
            return ret;
        }

        /**
         * Omits the binder-alive check; a dead binder throws DeadObjectException, which is a
         * RemoteException, so the result is still -1.
         */
        private int handleSetBitRate(int br) {
            final IUVCService service = mParent.getService();
            if (service != null && mServiceId != 0) {
                try {
                    return service.setBitRate(mServiceId, br);
                } catch (RemoteException e) {
                }
            }
            return -1;
        }

        private CameraExif handleGetExif() {
            final IUVCService service = mParent.getService();
            CameraExif cameraExif = null;
            if (service != null
                    && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    cameraExif = service.getExif(mServiceId);
                } catch (RemoteException e) {
                }
            }
            return cameraExif;
        }

        /**
         * Called on binder threads. Each event updates the state under mServiceSync and then posts
         * to the main thread, where the listener is re-read under the same lock so a release in
         * between suppresses the notification.
         */
        IUVCServiceCallback.Stub mUvcServiceCallback = new IUVCServiceCallback.Stub() {
            @Override
            public void onConnected() throws RemoteException {
                if (mParent != null) {
                    if (DEBUG) Log.d(TAG, "onConnected");
                    synchronized (mServiceSync) {
                        mIsConnected = true;
                        mParent.isCameraOpened = true;
                        mUIHandle.post(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (mServiceSync) {
                                    if (mParent.mCameraStatusListener != null) {
                                        mParent.mCameraStatusListener.onCameraConnected();
                                    }
                                }
                            }
                        });
                    }
                }
            }

            // Closing the frame mapping here means onFrameAvailable drops frames until a new
            // onFrameCreated maps fresh memory.
            @Override
            public void onDisConnected() throws RemoteException {
                if (mParent != null) {
                    if (DEBUG) Log.d(TAG, "onDisconnected");
                    synchronized (mServiceSync) {
                        mIsConnected = false;
                        synchronized (mSyncFrameCallback) {
                            if (mMemoryFile != null) {
                                mMemoryFile.close();
                                mMemoryFile = null;
                            }
                        }
                        mParent.isCameraOpened = false;
                        mUIHandle.post(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (mServiceSync) {
                                    if (mParent.mCameraStatusListener != null) {
                                        mParent.mCameraStatusListener.onCameraDisconnected();
                                    }
                                }
                            }
                        });
                    }
                }
            }

            // Changes no state; it only forwards the busy signal to the listener.
            @Override
            public void onServiceIsOccupied() throws RemoteException {
                if (mParent != null) {
                    synchronized (mServiceSync) {
                        mUIHandle.post(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (mServiceSync) {
                                    if (mParent.mCameraStatusListener != null) {
                                        mParent.mCameraStatusListener.onCameraServiceIsOccupied();
                                    }
                                }
                            }
                        });
                    }
                }
            }

            // Supplies the application's package name to the service, falling back to an empty
            // string when no context is present.
            @Override
            public String getPackageName() throws RemoteException {
                if (DEBUG) Log.d(TAG, "getPackageName");
                return mParent == null || mParent.mContext == null ? "" : mParent.mContext.getApplicationContext().getPackageName();
            }
        };

        /**
         * Unlike the status callbacks, these take no lock; the record listener is read directly on
         * the main thread.
         */
        IUVCServiceRecordCallback.Stub mUVCRecordCallback = new IUVCServiceRecordCallback.Stub() {
            @Override
            public void onRecordPrepared() throws RemoteException {
                if (mParent != null) {
                    if (DEBUG) Log.d(TAG, "onRecordPrepared");
                    mUIHandle.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mParent.mCameraRecordListener != null) {
                                mParent.mCameraRecordListener.onCameraRecordPrepared();
                            }
                        }
                    });
                }
            }

            @Override
            public void onRecordStopped() throws RemoteException {
                if (mParent != null) {
                    if (DEBUG) Log.d(TAG, "onRecordStopped");

                    mUIHandle.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mParent.mCameraRecordListener != null) {
                                mParent.mCameraRecordListener.onCameraRecordStoped();
                            }
                        }
                    });
                }
            }
        };
    }

    /**
     * Holder that lets takePicture send all three callbacks in a single Message.obj.
     */
    private static final class TakePictureCallback {
        ShutterCallback shutterCallback;
        PictureCallback yuvCallback;
        PictureCallback jpegCallback;
    }
}
