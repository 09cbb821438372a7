/*
 * Runs initSnSdk on the activity only once fine location, coarse location and phone-state
 * permissions are all granted. initSnSdkWithPermissionCheck calls it directly when they are held.
 * If no rationale is needed, it requests them with code 0. Otherwise it gives the activity a
 * PermissionRequest through showSnSdk, and proceed() on that request asks again. The activity's
 * permission callback must forward to onRequestPermissionsResult, which calls initSnSdk only when
 * every result is granted.
 */
package com.selbetor.jl.jlyf.view.activity.newXueTang;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BloodGlucoseBluetoothMeasurementActivityPermissionsDispatcher {
    /**
     * hasSelfPermissions needs all three held, and they are always requested together as one
     * batch.
     */
    private static final String[] PERMISSION_INITSNSDK = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_PHONE_STATE"};
    /**
     * The requests below pass the literal 0 rather than this constant, and the result switch also
     * matches case 0.
     */
    private static final int REQUEST_INITSNSDK = 0;

    private BloodGlucoseBluetoothMeasurementActivityPermissionsDispatcher() {
    }

    static void initSnSdkWithPermissionCheck(BloodGlucoseBluetoothMeasurementActivity $this) {
        if (PermissionUtils.hasSelfPermissions($this, PERMISSION_INITSNSDK)) {
            $this.initSnSdk();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale($this, PERMISSION_INITSNSDK)) {
            // The request uses code 0, the same code that onRequestPermissionsResult matches.
            ActivityCompat.requestPermissions($this, PERMISSION_INITSNSDK, 0);
        } else {
            $this.showSnSdk(new BloodGlucoseBluetoothMeasurementActivityInitSnSdkPermissionRequest($this));
        }
    }

    static void onRequestPermissionsResult(BloodGlucoseBluetoothMeasurementActivity $this, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // If any permission is denied, nothing happens: initSnSdk is not called and no
                // other callback is made.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    $this.initSnSdk();
                    return;
                }
                return;
            default:
                return;
        }
    }

    private static final class BloodGlucoseBluetoothMeasurementActivityInitSnSdkPermissionRequest implements PermissionRequest {
        /**
         * A weak reference lets a pending request avoid keeping the activity alive; proceed does
         * nothing once the activity is collected.
         */
        private final WeakReference<BloodGlucoseBluetoothMeasurementActivity> weakTarget;

        private BloodGlucoseBluetoothMeasurementActivityInitSnSdkPermissionRequest(BloodGlucoseBluetoothMeasurementActivity target) {
            weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            BloodGlucoseBluetoothMeasurementActivity target = weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, BloodGlucoseBluetoothMeasurementActivityPermissionsDispatcher.PERMISSION_INITSNSDK, 0);
            }
        }

        @Override
        public void cancel() {
        }
    }
}
