/*
 * Wraps an LCD service reached over Binder: setters forward a value and turn the integer result
 * into a boolean, 0 meaning success, while queries fall back to false, null or NONE when the
 * service is absent or a RemoteException is printed. Screen capture is delegated to a nested
 * helper that keeps a Context, a VirtualDisplay, a Presentation and a mode value. For widget
 * capture the helper asks the service for a Surface, builds a VirtualDisplay on it, shows the
 * given View in a Presentation on the main thread and then starts capture. Sync capture skips the
 * display and starts capture with mode 0, and stopping or releasing dismisses the Presentation
 * before releasing the display.
 */
package com.selvovel.glass3.framework.lcd;

import android.content.Context;
import android.hardware.display.VirtualDisplay;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import com.selvovel.glass3.framework.lcd.listener.IOnRequestCaptureListener;
import com.selvovel.glass3.framework.lcd.utils.DisplayUtils;
import com.selvovel.glass3.framework.lcd.widget.GlxssPresentation;
import com.selvovel.glass3.sdk.lcd.ICaptureWidgetRecordCallback;
import com.selvovel.glass3.sdk.lcd.ILCDServiceAIDL;
import com.selvovel.glass3.sdk.lcd.LCDInfo;

public class LCDClient implements ILCDClient {

    public static final int MODE_DISPLAY_EXTEND = 1;
    public static final int MODE_DISPLAY_SAME_SCREEN = 2;
    private static final String TAG = LCDClient.class.getSimpleName();
    private ILCDServiceAIDL mIlcdServiceAIDL;
    private GlxssWidgetHelper mGlxssHelper;

    public LCDClient(ILCDServiceAIDL lcdServerAIDL) {
        mIlcdServiceAIDL = lcdServerAIDL;
        mGlxssHelper = new GlxssWidgetHelper(mIlcdServiceAIDL);
    }

    @Override
    public boolean setLuminance(int level) {
        boolean result = false;
        try {
            // Only a null service is checked here; a dead binder surfaces as a RemoteException and
            // gives false.
            if (mIlcdServiceAIDL != null) {
                int value = mIlcdServiceAIDL.setLuminance(level);
                result = value == 0 ? true : false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean setSwitch(boolean on) {
        boolean result = false;
        try {
            if (mIlcdServiceAIDL != null) {
                int value = mIlcdServiceAIDL.setSwitch(on);
                result = value == 0 ? true : false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean setRoll(int roll) {
        boolean result = false;
        try {
            if (mIlcdServiceAIDL != null) {
                int value = mIlcdServiceAIDL.setRoll(roll);
                result = value == 0 ? true : false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public LCDInfo getLCDInfo() {
        LCDInfo info = null;
        try {
            if (mIlcdServiceAIDL != null) {
                info = mIlcdServiceAIDL.getLCDInfo();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return info;
    }

    @Override
    public Surface getSurface() {
        return null;
    }

    /**
     * Synchronized on this client, so capture start, stop and release run one at a time;
     * exceptions from the helper, including RemoteException, reach the caller.
     */
    @Override
    public synchronized void createCaptureScreen(Context context, View view, IOnRequestCaptureListener listener) throws Exception {
        if (mGlxssHelper != null) {
            mGlxssHelper.captureScreen(context, view, listener);
        }
    }


    /**
     * Same as the three-argument form with a null listener, so no success, failure or stop
     * callback is delivered.
     */
    @Override
    public synchronized void createCaptureScreen(Context context, View view) throws Exception {
        if (mGlxssHelper != null) {
            mGlxssHelper.captureScreen(context, view);
        }
    }

    /**
     * Starts mirrored capture with mode 0; no VirtualDisplay or Presentation is created.
     */
    @Override
    public synchronized void createCaptureScreen(Context context) throws RemoteException {
        if (mGlxssHelper != null) {
            mGlxssHelper.createCaptureScreen(context);
        }
    }

    /**
     * Tears down the local display first, then asks the service to stop; the stop notice goes to
     * the listener from the latest widget capture.
     */
    @Override
    public synchronized void stopCaptureScreen() throws RemoteException {
        if (mGlxssHelper != null) {
            mGlxssHelper.stopCaptureScreen();
        }
    }

    @Override
    public synchronized boolean syncScreenIsRunning() {
        boolean result = false;
        try {
            if (mIlcdServiceAIDL != null) {
                result = mIlcdServiceAIDL.mSyncScreenIsRunning();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean overlayScreenIsRunning() {
        boolean result = false;
        try {
            if (mIlcdServiceAIDL != null) {
                result = mIlcdServiceAIDL.mOverlayScreenIsRunning();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    public ScreenStatus getCurrentScreenStatus() {
        // Stays NONE when the service is null, the call throws, or the code is anything other than
        // 0, 1 or -1.
        ScreenStatus result = ScreenStatus.NONE;

        if (mIlcdServiceAIDL == null) {
            return result;
        }

        try {
            // service reports -1 = none, 0 = sync, 1 = overlay
            int state = mIlcdServiceAIDL.getCurrentScreenStatus();
            switch (state) {
                case 0:
                    result = ScreenStatus.SYNC_SCREEN;
                    break;
                case 1:
                    result = ScreenStatus.OVERLAY_SCREEN;
                    break;
                case -1:
                    result = ScreenStatus.NONE;
                    break;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 释放资源
     */
    public synchronized void release() {
        // Only the local Presentation and VirtualDisplay are torn down; unlike stopCaptureScreen,
        // the service is not told to stop and no listener is called.
        if (mGlxssHelper != null) {
            mGlxssHelper.releaseLcdClient();
        }
    }

    /**
     * Holds capture state shared by the caller's thread, binder callbacks and main-thread
     * runnables: mDisplayId is 1 for widget capture and 0 for sync, and mVirtualDisplay and
     * mPresentation are non-null only while a widget is being shown.
     */
    private static final class GlxssWidgetHelper {

        private Context mContext;
        private int mDisplayId = 1;

        private VirtualDisplay mVirtualDisplay;
        private GlxssPresentation mPresentation;
        private ILCDServiceAIDL mLcdService;
        private Handler mHandler = new Handler(Looper.getMainLooper());
        /**
         * Replaced on each widget capture request, possibly with null; read by the stop, failed
         * and begin notices, while the success path uses the listener captured for its own
         * request.
         */
        private IOnRequestCaptureListener mListener;

        public GlxssWidgetHelper(ILCDServiceAIDL lcdService) {
            mLcdService = lcdService;
        }

        private void captureScreen(Context context, View view) throws Exception {
            captureScreen(context, view, null);
        }

        private void captureScreen(Context context, View view, IOnRequestCaptureListener listener) throws Exception {
            // A null context or view returns before any state changes, so an earlier capture keeps
            // running.
            if (context == null || view == null) {
                return;
            }
            mListener = listener;
            // Stored as the application context, which DisplayUtils later receives to build the
            // display and the Presentation.
            mContext = context.getApplicationContext();

            //首先设置显示模式
            mDisplayId = 1;

            // The mode has already been set to 1 before this liveness check, so a dead service
            // still leaves the helper in widget mode.
            boolean isAlive = mLcdService != null && mLcdService.asBinder().isBinderAlive();
            if (!isAlive) {
                return;
            }

            // Locking on the class serialises display creation across all helper instances, not
            // only this one.
            synchronized (GlxssWidgetHelper.class) {
                createVirtualDisplay(view, listener);
            }
        }


        public void createCaptureScreen(Context context) throws RemoteException {
            // There is no null check here, so a null context throws NullPointerException before
            // sync starts.
            mContext = context.getApplicationContext();
            //sync
            syncScreen();
        }


        private final void syncScreen() throws RemoteException {
            // Setting 0 first makes any still-pending widget runnable skip its Presentation.
            mDisplayId = 0;

            boolean isAlive = mLcdService != null && mLcdService.asBinder().isBinderAlive();
            if (!isAlive) {
                return;
            }
            mLcdService.startCaptureScreen(0);
        }

        public void stopCaptureScreen() throws RemoteException {
            // Local teardown runs before the remote stop, and runs even when the service is dead.
            releaseLcdClient();

            boolean isAlive = mLcdService != null && mLcdService.asBinder().isBinderAlive();
            if (isAlive) {
                try {
                    mLcdService.stopWorkingCaptureScreen();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            // The notice is posted whether or not the remote stop succeeded, and reaches a
            // listener only if the last widget capture supplied one.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onStopCapturedWidget();
                    }
                }
            });
        }

        /**
         * Each part is nulled after release, so a repeated call does nothing; the Presentation is
         * dismissed before its display is released.
         */
        private void releaseLcdClient() {
            if (mPresentation != null) {
                mPresentation.dismiss();
                Log.d("---tag---", "Presentation dismiss()");
                mPresentation = null;
            }
            try {
                if (mVirtualDisplay != null) {
                    Log.d("---tag---", "release virtual display");
                    mVirtualDisplay.release();
                    mVirtualDisplay = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void createVirtualDisplay(final View view, final IOnRequestCaptureListener listener) throws RemoteException {
            // Any earlier widget display is torn down before a new Surface is requested, so at
            // most one VirtualDisplay is held.
            releaseLcdClient();

            boolean isAlive = mLcdService != null && mLcdService.asBinder().isBinderAlive();
            if (!isAlive) {
                return;
            }

            // The service answers through this callback, which can run on a binder thread;
            // listener calls and the Presentation are therefore posted to the main looper.
            mLcdService.prepareCaptureWidget(new ICaptureWidgetRecordCallback.Stub() {

                @Override
                public void onPrepareCaptureWidgetRecordSuccessed(Surface surface) throws RemoteException {
                    // A null Surface is treated as a failure and reported to the listener of this
                    // request.
                    if (surface == null) {
                        Log.d("---tag---", "prepare capture failed ");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onRequestCaptureFailed();
                                }
                            }
                        });
                        return;
                    }

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onRequestCaptureSuccess();
                            }
                        }
                    });

                    Log.d("---tag---", "prepare capture successed ,create display");
                    //create virtual display
                    final VirtualDisplay display = DisplayUtils.getVirtualDisplay(mContext, surface, listener);
                    mVirtualDisplay = display;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Nothing is shown if a later stop or sync call released this display
                            // or changed mDisplayId after this was posted.
                            if (display != mVirtualDisplay || mDisplayId != 1) {
                                return;
                            }
                            // createPresentation can return null, in which case nothing is shown
                            // and capture is not started.
                            mPresentation = DisplayUtils.createPresentation(mContext, view, display);
                            if (mPresentation != null) {
                                Log.d("---tag---", "show presentation dialog");
                                mPresentation.show();

                                // If the service died in the meantime, the Presentation stays
                                // shown without capture until a stop or release dismisses it.
                                boolean isAlive = mLcdService != null && mLcdService.asBinder().isBinderAlive();
                                if (!isAlive) {
                                    return;
                                }
                                Log.d("---tag---", "call lcdClient#startCaptureScreen.......end ");
                                try {
                                    // Reached only while mDisplayId is 1, so widget capture always
                                    // starts with mode 1.
                                    mLcdService.startCaptureScreen(mDisplayId);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    });

                }

                @Override
                public void onPrepareCaptureWidgetRecordFailed() throws RemoteException {
                    // Reports through the field mListener, the listener of the latest request,
                    // rather than the one captured for this request.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onRequestCaptureFailed();
                            }
                        }
                    });
                }

                @Override
                public void onBeginCaptured() {
                    Log.d("---tag---", "begin capture screen.......end ");
                    // Forwarded on the main thread to the latest request's listener, if there is
                    // one.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onBeginCaptured();
                            }
                        }
                    });
                }
            });
        }

    }
}
