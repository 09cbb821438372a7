/*
 * Runs initSdk on WelcomeActivity only once all seven listed permissions are granted. If any is
 * missing, it either hands showInitSdk a request object, when Android says a rationale should be
 * shown, or asks the system directly with request code 3. The system's answer comes back through
 * onRequestPermissionsResult. That method runs initSdk on a full grant, NeverAsk when the
 * rationale flag is false after a denial, and deniedInitSdk otherwise.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class WelcomeActivityPermissionsDispatcher {
  private static final int REQUEST_INITSDK = 3;

  private static final String[] PERMISSION_INITSDK = new String[] {"android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};

  private WelcomeActivityPermissionsDispatcher() {
  }

  static void initSdkWithPermissionCheck(WelcomeActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITSDK)) {
      target.initSdk();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITSDK)) {
        target.showInitSdk(new WelcomeActivityInitSdkPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_INITSDK, REQUEST_INITSDK);
      }
    }
  }

  static void onRequestPermissionsResult(WelcomeActivity target, int requestCode,
      int[] grantResults) {
    // Codes other than 3 are ignored, so results from other requests pass through untouched.
    switch (requestCode) {
      case REQUEST_INITSDK:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.initSdk();
        } else {
          // After a denial, a false rationale flag means the user chose not to be asked again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITSDK)) {
            target.NeverAsk();
          } else {
            target.deniedInitSdk();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class WelcomeActivityInitSdkPermissionRequest implements PermissionRequest {
    /**
     * Weak so a pending rationale dialog does not keep the activity alive; proceed and cancel do
     * nothing once it is gone.
     */
    private final WeakReference<WelcomeActivity> weakTarget;

    private WelcomeActivityInitSdkPermissionRequest(WelcomeActivity target) {
      this.weakTarget = new WeakReference<WelcomeActivity>(target);
    }

    @Override
    public void proceed() {
      WelcomeActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_INITSDK, REQUEST_INITSDK);
    }

    @Override
    public void cancel() {
      WelcomeActivity target = weakTarget.get();
      if (target == null) return;
      target.deniedInitSdk();
    }
  }
}
