/*
 * Shows the welcome layout, asks through PermissionsDispatcher for seven runtime permissions, and
 * always continues to GuideActivity. initSdkWithPermissionCheck calls initSdk straight away when
 * all are granted. Otherwise it shows the rationale dialog or the system prompt. The permission
 * results come back through onRequestPermissionsResult and lead to initSdk, deniedInitSdk or
 * NeverAsk. Each of these three ends in goGuide, which opens the guide after a short delay and
 * finishes this screen.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.util.ActivitySwitcher;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 启动页：申请权限后进入引导页（权限被拒也继续）
 */
@RuntimePermissions
public class WelcomeActivity extends WYBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Entry point of the permission flow. Every outcome below reaches goGuide once.
        WelcomeActivityPermissionsDispatcher.initSdkWithPermissionCheck(this);
    }

    /**
     * The four annotations list the same seven permissions, which is how the dispatcher pairs
     * these callbacks with this request.
     */
    @NeedsPermission({"android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_PHONE_STATE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.RECORD_AUDIO"})
    void initSdk() {
        // Reached only when all seven permissions are granted.
        goGuide();
    }

    @OnShowRationale({"android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_PHONE_STATE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.RECORD_AUDIO"})
    void showInitSdk(final PermissionRequest request) {
        // Shown when the system says a rationale is due. The positive button continues to the
        // system prompt, and the negative button cancels.
        new AlertDialog.Builder(this)
                .setMessage("需要相机、定位、电话、存储和麦克风权限,取消将无法使用部分功能.")
                .setPositiveButton("下一步", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling takes the same path as a denial, so deniedInitSdk runs and
                        // the app still moves on.
                        request.cancel();
                    }
                })
                .show();
    }

    @OnPermissionDenied({"android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_PHONE_STATE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.RECORD_AUDIO"})
    void deniedInitSdk() {
        // A denial only warns the user; the app still proceeds to the guide.
        Toast.makeText(this, "部分权限被拒绝,相关功能将无法使用", Toast.LENGTH_SHORT).show();
        goGuide();
    }

    @OnNeverAskAgain({"android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_PHONE_STATE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.RECORD_AUDIO"})
    void NeverAsk() {
        // When the user has chosen not to be asked again, the app points them to system settings
        // and continues anyway.
        Toast.makeText(this, "请在设置中开启相关权限", Toast.LENGTH_SHORT).show();
        goGuide();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, the dispatcher would never learn the results and none of the
        // three callbacks would run.
        WelcomeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void goGuide() {
        // The Handler is created on the calling thread, here the main thread, and waits 1500 ms
        // (1.5 seconds) before navigating.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivitySwitcher.getINSTANCE().gotoActivity(ct, GuideActivity.class);
                // Finishing after starting the guide removes the welcome screen from the back
                // stack.
                finish();
            }
        }, 1500);
    }

    /**
     * Left empty; this screen does no further work in doNext.
     */
    @Override
    public void doNext() {
    }
}
