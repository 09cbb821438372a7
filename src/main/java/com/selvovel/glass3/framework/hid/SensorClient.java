/*
 * Adapts a sensor service reached over Binder into per-listener callbacks delivered on the main
 * thread. Each SensorListener maps to one ISensorEventListener stub and a bitmask of sensor types.
 * The first registration creates the stub, and each later registration widens the mask and sends
 * the same stub to the service again. Unregistering, or release(), removes entries and passes the
 * stored stubs back to the service. Every remote call is skipped when the service reference is
 * null or its binder is dead, and a RemoteException is printed and turned into false or null.
 */
package com.selvovel.glass3.framework.hid;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.selvovel.glass3.sdk.hid.AcceleratorGyroAttribute;
import com.selvovel.glass3.sdk.hid.CompassAttribute;
import com.selvovel.glass3.sdk.hid.ISensorEventListener;
import com.selvovel.glass3.sdk.hid.ISensorServiceAIDL;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class SensorClient implements ISensorClient {
    private ISensorServiceAIDL mISensorServiceAIDL;
    /**
     * Type values are distinct bits, so several sensors combine into one mask with |; for example
     * COMPASS | GYROSCOPE = 5.
     */
    public static final int SENSOR_TYPE_COMPASS = 1;
    public static final int SENSOR_TYPE_ACCELERATOR = 2;
    public static final int SENSOR_TYPE_GYROSCOPE = 4;
    /**
     * Bound to the main looper, so values the stub receives from the service reach listeners on
     * the UI thread.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by the caller's listener; each value holds the stub registered for that listener and
     * the mask last sent, so the same stub can be found again for re-registration and
     * unregistration.
     */
    private ConcurrentMap<SensorListener, SensorInfo> mSensorList;

    private static class SensorInfo {
        ISensorEventListener.Stub sensorEventListener;
        int type;

        public SensorInfo(ISensorEventListener.Stub sensorEventListener, int type) {
            this.sensorEventListener = sensorEventListener;
            this.type = type;
        }
    }

    public SensorClient(ISensorServiceAIDL aidl) {
        mSensorList = new ConcurrentHashMap<>();
        this.mISensorServiceAIDL = aidl;
    }

    @Override
    public boolean registerSensorLister(int type, final SensorListener listener) {
        boolean result = false;
        try {
            if (mISensorServiceAIDL != null && mISensorServiceAIDL.asBinder().isBinderAlive()) {
                ISensorEventListener.Stub sensorEventListener;
                if (!mSensorList.containsKey(listener)) {
                    // The stub captures listener, so each callback is tied to the listener it was
                    // created for; it copies the values into a Runnable and posts it rather than
                    // calling the listener on the service's thread.
                    sensorEventListener = new ISensorEventListener.Stub() {
                        @Override
                        public void onSensorChanged(final int type, final int x, final int y, final int z) throws RemoteException {
                            mUIHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onSensorChanged(type, x, y, z);
                                    }
                                }
                            });
                        }
                    };
                    mSensorList.put(listener, new SensorInfo(sensorEventListener, type));
                } else {
                    sensorEventListener = mSensorList.get(listener).sensorEventListener;
                    int oldType = mSensorList.get(listener).type;
                    // The mask is widened only from a single sensor, or from a pair when the new
                    // type is the missing third; old 1 with new 2 gives 3, old 3 with new 4 gives
                    // 7, but old 3 with new 1, or any old 7, keeps the old mask.
                    if (oldType == SENSOR_TYPE_COMPASS ||
                            oldType == SENSOR_TYPE_ACCELERATOR ||
                            oldType == SENSOR_TYPE_GYROSCOPE ||
                            (oldType == (SENSOR_TYPE_COMPASS | SENSOR_TYPE_ACCELERATOR) && type == SENSOR_TYPE_GYROSCOPE) ||
                            (oldType == (SENSOR_TYPE_COMPASS | SENSOR_TYPE_GYROSCOPE) && type == SENSOR_TYPE_ACCELERATOR) ||
                            (oldType == (SENSOR_TYPE_ACCELERATOR | SENSOR_TYPE_GYROSCOPE) && type == SENSOR_TYPE_COMPASS)) {
                        type = oldType | type;
                    } else {
                        type = oldType;
                    }
                    // The stored mask is updated before the remote call, so it keeps the merged
                    // value even if registration then returns false or throws.
                    mSensorList.get(listener).type = type;
                }
                // Both branches pass the stub held for this listener, so the service sees one
                // callback object per listener, carrying the current mask.
                result = mISensorServiceAIDL.registerSensorLister(type, sensorEventListener);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean unregisterSensorListener(SensorListener listener) {
        // A listener that was never registered, or was already removed, just gives false.
        boolean result = false;
        try {
            if (mISensorServiceAIDL != null && mISensorServiceAIDL.asBinder().isBinderAlive()) {
                if (mSensorList.containsKey(listener)) {
                    // The entry leaves the map before the service is called, so it is gone locally
                    // whatever the remote call returns.
                    SensorInfo sensor = mSensorList.remove(listener);
                    result = mISensorServiceAIDL.unregisterSensorListener(sensor.sensorEventListener);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public CompassAttribute getCompassAttribute() {
        CompassAttribute attribute = null;
        try {
            if (mISensorServiceAIDL != null && mISensorServiceAIDL.asBinder().isBinderAlive()) {
                attribute = mISensorServiceAIDL.getCompassAttribute();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return attribute;
    }

    @Override
    public AcceleratorGyroAttribute getAcceleratorGyroAttribute() {
        AcceleratorGyroAttribute attribute = null;
        try {
            if (mISensorServiceAIDL != null && mISensorServiceAIDL.asBinder().isBinderAlive()) {
                attribute = mISensorServiceAIDL.getAcceleratorGyroAttribute();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return attribute;
    }

    @Override
    public boolean setCompassSwitch(boolean on) {
        boolean result = false;
        try {
            if (mISensorServiceAIDL != null && mISensorServiceAIDL.asBinder().isBinderAlive()) {
                // The service reports 0 for success; any other code becomes false, as in the other
                // setters below.
                result = mISensorServiceAIDL.setCompassSwitch(on) == 0 ? true : false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean setAcceleratorSwitch(boolean on) {
        boolean result = false;
        try {
            if (mISensorServiceAIDL != null && mISensorServiceAIDL.asBinder().isBinderAlive()) {
                result = mISensorServiceAIDL.setAcceleratorSwitch(on) == 0 ? true : false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean setAcceleratorFSR(int fsr) {
        boolean result = false;
        try {
            if (mISensorServiceAIDL != null && mISensorServiceAIDL.asBinder().isBinderAlive()) {
                result = mISensorServiceAIDL.setAcceleratorFSR(fsr) == 0 ? true : false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean setGyroSwitch(boolean on) {
        boolean result = false;
        try {
            if (mISensorServiceAIDL != null && mISensorServiceAIDL.asBinder().isBinderAlive()) {
                result = mISensorServiceAIDL.setGyroSwitch(on) == 0 ? true : false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public boolean setGyroFSR(int fsr) {
        boolean result = false;
        try {
            if (mISensorServiceAIDL != null && mISensorServiceAIDL.asBinder().isBinderAlive()) {
                result = mISensorServiceAIDL.setGyroFSR(fsr) == 0 ? true : false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 释放资源
     */
    public void release() {
        // Each stub is unregistered only while the binder is alive, and a failure on one entry
        // does not stop the loop; the map is cleared in every case, so a later register builds
        // fresh stubs.
        if (mSensorList != null) {
            for (Map.Entry<SensorListener, SensorInfo> entry : mSensorList.entrySet()) {
                ISensorEventListener.Stub listener = entry.getValue().sensorEventListener;
                try {
                    if (mISensorServiceAIDL != null && mISensorServiceAIDL.asBinder().isBinderAlive()) {
                        mISensorServiceAIDL.unregisterSensorListener(listener);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            mSensorList.clear();
        }
    }

}
