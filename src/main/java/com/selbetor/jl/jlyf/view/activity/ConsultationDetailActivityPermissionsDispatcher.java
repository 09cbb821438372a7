/*
 * Routes two of ConsultationDetailActivity's permission-gated actions through the
 * runtime-permission flow: one needs only audio recording, the other needs camera, audio recording
 * and external-storage writing. Each check method runs the action at once if every permission is
 * held. Otherwise it either hands the activity a PermissionRequest for its rationale UI or asks
 * the system directly. The activity must forward its own onRequestPermissionsResult to the static
 * method here, which uses request codes 1 and 2 to tell the two flows apart. Both flows re-run the
 * same activity method once permission is granted.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ConsultationDetailActivityPermissionsDispatcher {

  /**
   * Request code 1 marks the audio-only request so its result reaches the luyinNeed branch; it
   * must stay different from REQUEST_NEEDSPMN.
   */
  private static final int REQUEST_LUYINNEED = 1;

  private static final String[] PERMISSION_LUYINNEED = new String[] {"android.permission.RECORD_AUDIO"};

  private ConsultationDetailActivityPermissionsDispatcher() {
  }

  /**
   * Request code 2 marks the three-permission request and selects the needsPmn/deniedPmn branch in
   * onRequestPermissionsResult.
   */
  private static final int REQUEST_NEEDSPMN = 2;

  private static final String[] PERMISSION_NEEDSPMN = new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};

  static void needsPmnWithPermissionCheck(@NonNull ConsultationDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSPMN)) {
      target.needsPmn();
    } else {
      // The rationale path does not request anything itself: showPmn receives a request object
      // whose proceed or cancel finishes the flow later.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSPMN)) {
        target.showPmn(new ConsultationDetailActivityNeedsPmnPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDSPMN, REQUEST_NEEDSPMN);
      }
    }
  }

  static void luyinNeedWithPermissionCheck(@NonNull ConsultationDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_LUYINNEED)) {
      target.luyinNeed();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_LUYINNEED)) {
        target.luyinShowNeed(new ConsultationDetailActivityLuyinNeedPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_LUYINNEED, REQUEST_LUYINNEED);
      }
    }
  }

  /**
   * Results with any request code other than 1 or 2 are ignored. When the audio-only request is
   * refused, nothing is called; when the three-permission request is refused, deniedPmn is called.
   */
  static void onRequestPermissionsResult(@NonNull ConsultationDetailActivity target,
      int requestCode, @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_LUYINNEED:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.luyinNeed();
        }
        break;
      case REQUEST_NEEDSPMN:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.needsPmn();
        } else {
          target.deniedPmn();
        }
        break;
      default:
        break;
    }
  }

  private static final class ConsultationDetailActivityLuyinNeedPermissionRequest implements PermissionRequest {
    /**
     * The request is held weakly so a pending rationale does not keep a finished activity alive;
     * proceed and cancel become no-ops once it has been collected.
     */
    private final WeakReference<ConsultationDetailActivity> weakTarget;

    private ConsultationDetailActivityLuyinNeedPermissionRequest(ConsultationDetailActivity target) {
      this.weakTarget = new WeakReference<ConsultationDetailActivity>(target);
    }

    @Override
    public void proceed() {
      ConsultationDetailActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_LUYINNEED, REQUEST_LUYINNEED);
    }

    /**
     * Cancelling the audio rationale calls nothing, matching the silent denial branch in
     * onRequestPermissionsResult.
     */
    @Override
    public void cancel() {
    }
  }

  private static final class ConsultationDetailActivityNeedsPmnPermissionRequest implements PermissionRequest {
    private final WeakReference<ConsultationDetailActivity> weakTarget;

    private ConsultationDetailActivityNeedsPmnPermissionRequest(ConsultationDetailActivity target) {
      this.weakTarget = new WeakReference<ConsultationDetailActivity>(target);
    }

    @Override
    public void proceed() {
      ConsultationDetailActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDSPMN, REQUEST_NEEDSPMN);
    }

    @Override
    public void cancel() {
      // Unlike the audio request, cancelling here reports the refusal through deniedPmn, the same
      // as a denial in onRequestPermissionsResult.
      ConsultationDetailActivity target = weakTarget.get();
      if (target == null) return;
      target.deniedPmn();
    }
  }
}
