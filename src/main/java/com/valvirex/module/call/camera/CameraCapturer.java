/*
 * Keeps one Camera open on an offscreen SurfaceTexture and applies the stored stream request and
 * display rotation each time the camera opens. requestVideoStream and setOrientation only record
 * values while the camera is closed, so they may be called before open. muted survives close and
 * reopen. release is final: after it, open does nothing. switchCamera reopens the camera only if
 * it was open before.
 */
package com.valvirex.module.call.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.log.L;

import java.util.List;

/**
 * Drives the local camera of a call: opens it on a preview texture at the size and frame rate the
 * call asked for, mutes by stopping the preview, and follows display rotation.
 */
public class CameraCapturer {

    private int cameraId;
    private Camera camera;
    private SurfaceTexture texture;
    /**
     * Kept across close and open. open and requestVideoStream start the preview only while this is
     * false.
     */
    private boolean muted;
    /**
     * Set only by release. Once true, open returns at once.
     */
    private boolean released;
    private String sourceId;
    private int width;
    private int height;
    private int frameRate;
    /**
     * displayDegree goes to the camera preview. videoDegree is only logged, in applyParameters.
     */
    private int displayDegree;
    private int videoDegree;

    public CameraCapturer(Context context) {
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public int getCameraId() {
        return cameraId;
    }

    public void open() {
        // Calling open on an open camera, or after release, does nothing.
        if (camera != null || released) {
            return;
        }
        try {
            camera = Camera.open(cameraId);
            // The preview needs a target even though nothing is shown on screen.
            texture = new SurfaceTexture(0);
            camera.setPreviewTexture(texture);
            applyParameters();
            camera.setDisplayOrientation(displayDegree);
            if (!muted) {
                camera.startPreview();
            }
        } catch (Exception e) {
            L.e("open camera " + cameraId + " failed", e);
            // If open fails, for example because the camera is busy, whatever was already set up
            // is released and camera is left null.
            close();
        }
    }

    public void close() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (texture != null) {
            texture.release();
            texture = null;
        }
    }

    public void mute() {
        muted = true;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void unmute() {
        muted = false;
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void release() {
        close();
        released = true;
    }

    public void switchCamera(int newFacing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            // Takes the first camera with the wanted facing other than the current one. Example:
            // from back camera 0, asking for the front facing picks front camera 1. If none
            // matches, nothing changes.
            if (info.facing == newFacing && i != cameraId) {
                boolean wasOpen = camera != null;
                close();
                cameraId = i;
                if (wasOpen) {
                    open();
                }
                return;
            }
        }
    }

    public void requestVideoStream(String sourceId, int width, int height, int frameRate) {
        this.sourceId = sourceId;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        if (camera != null) {
            // The preview is stopped around setParameters so that a new preview size can be
            // applied.
            camera.stopPreview();
            applyParameters();
            if (!muted) {
                camera.startPreview();
            }
        }
    }

    public void setOrientation(int displayDegree, int videoDegree) {
        this.displayDegree = displayDegree;
        this.videoDegree = videoDegree;
        if (camera != null) {
            camera.setDisplayOrientation(displayDegree);
        }
    }

    /** Picks the supported preview size closest in area to the requested one, and the frame rate. */
    private void applyParameters() {
        // Without a requested size, the camera keeps its defaults, frame rate included.
        if (width <= 0 || height <= 0) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        Camera.Size best = null;
        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        for (Camera.Size s : sizes) {
            // Picks the smallest area difference. Example: a 640x480 request (307200) against
            // 320x240 (diff 230400) and 800x600 (diff 172800) picks 800x600. On a tie, the earlier
            // size is kept.
            if (best == null || Math.abs(s.width * s.height - width * height)
                    < Math.abs(best.width * best.height - width * height)) {
                best = s;
            }
        }
        if (best != null) {
            params.setPreviewSize(best.width, best.height);
        }
        for (int[] range : params.getSupportedPreviewFpsRange()) {
            // Fps ranges are in thousandths of a frame per second. A request of 15 takes the first
            // range holding 15000, such as [7500, 30000]. If no range matches, the fps is left
            // unchanged.
            if (range[0] <= frameRate * 1000 && frameRate * 1000 <= range[1]) {
                params.setPreviewFpsRange(range[0], range[1]);
                break;
            }
        }
        camera.setParameters(params);
        L.i("CameraCapturer", "stream " + sourceId + " " + width + "x" + height + "@" + frameRate
                + ", video rotation " + videoDegree);
    }
}
