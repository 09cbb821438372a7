/*
 * Wraps a remote light sensor service. Listener registration pairs each local LightListener with a
 * binder stub kept in a map, and that stub posts each lux reading to the main thread. The
 * attribute query and the switch call go straight to the service. Every method first checks that
 * the binder exists and is alive, and returns null or false otherwise. release unregisters all
 * stubs and empties the map.
 */
package com.selvovel.glass3.framework.hid;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.selvovel.glass3.sdk.hid.ILightEventListener;
import com.selvovel.glass3.sdk.hid.ILightServiceAIDL;
import com.selvovel.glass3.sdk.hid.LightAttribute;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class LightClient implements ILightClient {

    private ILightServiceAIDL mILightServiceAIDL;

    public LightClient(ILightServiceAIDL iLightServiceAIDL) {
        this.mILightServiceAIDL = iLightServiceAIDL;
    }

    /**
     * Keyed by the caller's listener, so the same stub is reused when that listener registers
     * again and can be found for unregistering.
     */
    private ConcurrentMap<LightListener, ILightEventListener.Stub> mLightList =
            new ConcurrentHashMap<>();

    private Handler mUIHandler = new Handler(Looper.getMainLooper());

    @Override
    public boolean registerLightLister(final LightListener listener) {
        boolean isOK = false;
        if (mILightServiceAIDL != null && mILightServiceAIDL.asBinder().isBinderAlive()) {
            try {
                ILightEventListener.Stub stub;
                if (!mLightList.containsKey(listener)) {
                    stub = new ILightEventListener.Stub() {
                        @Override
                        public void onLightChanged(final int lux) throws RemoteException {
                            // Binder callbacks run off the main thread, so each lux value is
                            // handed to the listener on the main looper.
                            mUIHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onLightChanged(lux);
                                    }
                                }
                            });
                        }
                    };
                    mLightList.put(listener, stub);
                } else {
                    stub = mLightList.get(listener);
                }


                // The service's result, or false when the binder is unavailable or the call throws
                // a RemoteException.
                isOK = mILightServiceAIDL.registerLightLister(stub);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return isOK;

    }

    @Override
    public boolean unregisterLightListener(LightListener listener) {
        boolean isOK = false;
        if (mILightServiceAIDL != null && mILightServiceAIDL.asBinder().isBinderAlive()) {
            if (mLightList.containsKey(listener)) {
                try {
                    // The entry leaves the map before the remote call, so it is gone even if
                    // unregistering throws.
                    ILightEventListener.Stub stub = mLightList.remove(listener);
                    isOK = mILightServiceAIDL.unregisterLightListener(stub);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

        }
        return isOK;
    }


    @Override
    public LightAttribute getLightAttribute() {
        LightAttribute lightAttribute = null;
        if (mILightServiceAIDL != null && mILightServiceAIDL.asBinder().isBinderAlive()) {
            try {
                lightAttribute = mILightServiceAIDL.getLightAttribute();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Null means the service was unreachable or the call failed.
        return lightAttribute;
    }

    @Override
    public boolean setLightSwitch(boolean onOrOff) {
        boolean isOK = false;
        if (mILightServiceAIDL != null && mILightServiceAIDL.asBinder().isBinderAlive()) {
            try {
                int code = mILightServiceAIDL.setLightSwitch(onOrOff);
                // Only a return code of 0 counts as success; any other code gives false.
                isOK = code == 0;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return isOK;
    }

    /**
     * Unregistering is skipped for a dead binder, but the map is cleared in all cases, so old
     * stubs are not reused.
     */
    public void release() {
        if (mLightList != null) {
            Iterator<Map.Entry<LightListener, ILightEventListener.Stub>> it = mLightList.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<LightListener, ILightEventListener.Stub> entry = it.next();
                ILightEventListener.Stub stub = entry.getValue();
                try {
                    if (mILightServiceAIDL != null && mILightServiceAIDL.asBinder().isBinderAlive()) {
                        mILightServiceAIDL.unregisterLightListener(stub);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            mLightList.clear();
        }

    }
}
