/*
 * Wraps a camera capturer and, as a device orientation listener, keeps the capturer's preview and
 * video rotation in step with the screen. open and resume open the capturer, enable sensor
 * callbacks and push the current angles once; close and pause close it and disable the callbacks.
 * On each sensor callback, if system auto-rotate is on and the display rotation differs from the
 * last one seen, two angles are computed from the camera's mounting orientation, its facing and
 * the display rotation, then passed to setOrientation. lastRotation is the only state carried
 * between callbacks. Static helpers report whether any front or back camera exists.
 */
package com.valvirex.module.call.camera;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.log.L;
import android.provider.Settings;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import com.valvirex.sdk.otf.NemoSDK;

/**
 * A class to deal with camera's open and close.
 */
public class CameraOrientationHelper extends OrientationEventListener {

    /**
     * -1: unknow
     */
    private int lastRotation = -1;

    /**
     * Does the real opening, muting, streaming and rotating; this class forwards calls to it and
     * feeds it orientation.
     */
    private CameraCapturer camera;

    /**
     * Used for the auto-rotate setting lookup and for querying display rotation.
     */
    private Context context;

    public CameraOrientationHelper(Context context) {
        super(context);
        camera = new CameraCapturer(context);
        this.context = context;
    }

    /**
     * open camera
     */
    public void open(int cameraId) {

        // The requested camera id is applied before opening, whether or not it is the default.
        if (cameraId == NemoSDK.defaultCameraId()) {

            camera.setCameraId(cameraId);

        } else if (cameraId != NemoSDK.defaultCameraId()) {

            camera.setCameraId(cameraId);

        }
        L.i("CameraHelper", "open called");
        camera.open();
        enable();
        // Angles are pushed right after opening so the capturer starts with the current screen
        // rotation, since sensor callbacks only dispatch on a change and only with auto-rotate on.
        dispatchOrientation();
    }

    /**
     * openAvailableCamera
     */
    public void openAvailableCamera() {

        // Opens camera id 0 if any camera faces front, else id 1 if any faces back. Ids are indexes,
        // not facing constants (back = 0, front = 1), so where id 0 is the back camera this opens the
        // back one, and a lone back camera (id 0) is asked for as id 1.
        if (hasFrontCamera()) {

            L.i("CameraHelper", "isFrontCamera. cameraId7===0");
            open(0);

        } else if (hasBackCamera()) {

            L.i("CameraHelper", "isFrontCamera. cameraId7===1");
            open(1);
        }
    }

    /**
     * check has such camera
     */
    private static boolean hasCamera(int facing) {

        // Scans camera indexes in order and stops at the first with the requested facing; with
        // zero cameras the loop never runs and false is returned.
        boolean has = false;

        int numberOfCameras = Camera.getNumberOfCameras();

        // One CameraInfo is reused and overwritten in place for each index.
        CameraInfo info = new CameraInfo();

        for (int i = 0; i < numberOfCameras; i++) {

            Camera.getCameraInfo(i, info);

            if (facing == info.facing) {

                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * has back camera
     */
    public static boolean hasBackCamera() {

        return hasCamera(CameraInfo.CAMERA_FACING_BACK);
    }

    /**
     * has front camera
     */
    public static boolean hasFrontCamera() {

        return hasCamera(CameraInfo.CAMERA_FACING_FRONT);
    }

    /**
     * close camera
     */
    public void close() {
        L.i("CameraHelper", "close called");
        camera.close();
        // Disabling stops sensor callbacks, so no rotation is dispatched to the closed capturer.
        disable();
    }

    public void muteCamera() {
        L.i("CameraHelper", "mute camera called");
        camera.mute();
    }

    public void unmuteCamera() {
        L.i("CameraHelper", "unmute camera called");
        camera.unmute();
    }

    public void destroy() {
        L.i("CameraHelper", "destroy called");
        camera.release();
        camera.close();
    }

    public void switchCamera(int newFacing) {
        L.i("CameraHelper", "switchCamera called");
        camera.switchCamera(newFacing);
    }

    /**
     * Same steps as open, but no camera id is set, so the capturer keeps whichever id it already
     * has.
     */
    public void resume() {
        camera.open();
        enable();
        dispatchOrientation();
    }

    public void pause() {
        camera.close();
        disable();
    }

    public void requestVideoStream(String localSourceId, int localWidth, int localHeight, float localFrameRate) {
        // The cast truncates toward zero, e.g. 29.97 becomes 29.
        int frameRate = (int) localFrameRate;
        L.i("CameraHelper", "requestVideoStream called, localSourceId=" + localSourceId +",localWidth="+ localWidth + ",localHeight="
                + localHeight +",localFrameRate=" + frameRate);
        camera.requestVideoStream(localSourceId, localWidth, localHeight, frameRate);
    }

    @Override public void onOrientationChanged(int orientation) {

        L.i("CameraHelper", "onOrientationChanged called, orientation=" + orientation);

        // The sensor reports this value when the device lies close to flat, so no rotation can be
        // derived.
        if (ORIENTATION_UNKNOWN == orientation) {
            return;
        }

        // Defaults to 0 when the setting is missing, so rotation is then not followed.
        int autoRotate =  Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0);

        // open rotation
        if (1 == autoRotate) {

            // The sensor angle itself is never used; only the display rotation is compared, so
            // frequent callbacks dispatch only when the screen actually turns.
            if (hasRotationChanged()) {
                dispatchOrientation();
            }
        }
    }

    /**
     * Has a side effect: it stores the new rotation, so two calls at the same rotation return true
     * then false. Starting at -1 makes the first call true, because display rotation is never -1.
     */
    private boolean hasRotationChanged() {

        L.i("CameraHelper", "needNotification called");

        int rotation = getDisplayRotation(context);

        boolean needNotify = false;

        if (rotation != lastRotation) {

            lastRotation = rotation;
            needNotify = true;
        }
        return needNotify;
    }

    protected int getDisplayRotation(Context context) {

        int degrees = 0;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Maps the Surface constant to degrees; any other value leaves 0.
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        return degrees;
    }

    /**
     * Front camera: (orientation + rotation) % 360, then mirrored; e.g. orientation 270 at
     * rotation 0 gives 270, then (360 - 270) % 360 = 90. Back camera: orientation 90 at rotation
     * 90 gives (90 - 90 + 360) % 360 = 0.
     */
    protected int getCameraDisplayRotation(Context context, int cameraId) {

        int result;
        CameraInfo info = new CameraInfo();

        try {
            // If this throws, info keeps its default field values and the result is still computed
            // from them.
            Camera.getCameraInfo(cameraId, info);
        } catch (RuntimeException e) {
            e.printStackTrace();
            L.e("Get camera info error.", e);
        }

        int rotation = getDisplayRotation(context);

        if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + rotation) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else { // back-facing
            result = (info.orientation - rotation + 360) % 360;
        }
        return result;
    }

    /**
     * check the rotation state of video stream.
     */
    protected int getVideoRotation(Context context) {

        CameraInfo info = new CameraInfo();
        try {
            // Uses the capturer's current id rather than a parameter, so it tracks whatever camera
            // the capturer reports.
            Camera.getCameraInfo(camera.getCameraId(), info);
        } catch (RuntimeException e) {
            e.printStackTrace();
            L.e("Get camera info error.", e);
        }
        int degrees = getDisplayRotation(context);
        // Unlike the display angle, the front case is not mirrored: orientation 270 at rotation 0
        // gives 270 here but 90 for display. Back: orientation 90 at rotation 90 gives (360 - 90 +
        // 90) % 360 = 0.
        int result = info.facing == CameraInfo.CAMERA_FACING_FRONT ? (degrees + info.orientation) % 360
                : (360 - degrees + info.orientation) % 360;
        return result;
    }

    public void dispatchOrientation() {
        int displayDegree = getCameraDisplayRotation(context, camera.getCameraId());
        int videoDegree = getVideoRotation(context);
        L.i(String.format("CameraOrientationListener send orientation event, displayDegree:%d, videoDegree:%d", displayDegree, videoDegree));
        // Preview angle goes first, video angle second.
        camera.setOrientation(displayDegree, videoDegree);
    }
}
