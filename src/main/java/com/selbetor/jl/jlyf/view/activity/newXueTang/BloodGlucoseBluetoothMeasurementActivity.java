/*
 * Runs one Bluetooth blood-glucose measurement and saves it through the same validate-then-save
 * path as a manual entry. Once the location and phone-state permissions are granted, initSnSdk
 * gets the SDK handler, registers the reading callback and starts a search. The first device found
 * is connected. A reading fills mXueTang and sends request 10040, which doFetchData runs as
 * validateXt. doProcessData then saves with request 10041 (addXt), or first asks whether to
 * overwrite an existing value, and on success opens BloodGlucoseSaveActivity. The inherited type
 * field records which request to resend from doNext after a login (10000); the receiver and
 * EventBus registered in onCreate are released in onDestroy.
 */
package com.selbetor.jl.jlyf.view.activity.newXueTang;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarix.view.widget.AlertDialogEx;
import com.dortano.Impl.SC_BlueToothCallBack;
import com.dortano.Impl.SC_BlueToothSearchCallBack;
import com.dortano.Impl.SC_CurrentDataCallBack;
import com.dortano.domain.BlueToothInfo;
import com.dortano.domain.BloodSugarData;
import com.dortano.handler.SN_MainHandler;
import com.dortano.protocols.ProtocolVersion;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.ProductManage;
import com.selbetor.jl.jlyf.listener.event.BloodSugarEvent;
import com.selbetor.jl.jlyf.model.InstAddBody;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.XueTang;
import com.selbetor.jl.jlyf.util.XueTangDataUtils;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 蓝牙血糖仪测量：搜索并连接血糖仪，收到测量结果后像手动录入一样校验并上传
 */
@RuntimePermissions
public class BloodGlucoseBluetoothMeasurementActivity extends YMActivity {
    /**
     * Also passed to validateXt, so renaming it changes what that call receives.
     */
    private static final String TAG = "BloodGlucoseBluetoothMeasurementActivity";

    /**
     * Stays null until permissions are granted and initSnSdk runs, which is why onClick and
     * onDestroy check it before use.
     */
    private SN_MainHandler snHandler;
    private ProductManage mProductManage;
    private XueTang mXueTang;
    /**
     * Stays -1 until a sticky BloodSugarEvent arrives; the value is written into each reading and
     * passed to saveTheClock after a save.
     */
    private int xtJcsjdcurrentType = -1;
    private TextView tvState, tvValue;
    /**
     * Makes a search connect only to the first device it reports; search resets it and connect
     * leaves it true, so later reports are ignored.
     */
    private boolean connecting;

    /**
     * Shows SDK error broadcasts in the status line: error 16 gets the authorisation-failure text,
     * and any other value is shown in brackets, e.g. 3 becomes "血糖仪异常（3）".
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SN_MainHandler.ACTION_SN_ERROR_STATE.equals(intent.getAction())) {
                // A broadcast without the extra reads as 0 and shows "（0）".
                int error = intent.getIntExtra(SN_MainHandler.EXTRA_ERROR_STATUS, 0);
                tvState.setText(error == 16 ? "血糖仪授权失败，无法读取测量结果" : "血糖仪异常（" + error + "）");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_glucose_bluetooth_measurement);
        initActionBar("蓝牙测血糖", -1);
        tvState = (TextView) findViewById(R.id.tv_state);
        tvValue = (TextView) findViewById(R.id.tv_value);
        findViewById(R.id.bt_search).setOnClickListener(this);
        mProductManage = new ProductManage(ct);
        mXueTang = new XueTang();
        IntentFilter filter = new IntentFilter(SN_MainHandler.ACTION_SN_ERROR_STATE);
        // On TIRAMISU and later the receiver is registered as not exported, so only broadcasts
        // from inside the app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        // Registering delivers any sticky BloodSugarEvent already posted, so the time slot can be
        // set before a reading arrives.
        EventBus.getDefault().register(this);
        // The dispatcher calls initSnSdk at once if all three permissions are held; otherwise it
        // requests them, possibly via showSnSdk first, and onRequestPermissionsResult finishes the
        // flow.
        BloodGlucoseBluetoothMeasurementActivityPermissionsDispatcher.initSnSdkWithPermissionCheck(this);
    }

    /**
     * Sticky, so an event posted before this screen opened still sets the slot; it is delivered on
     * the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBloodSugarEvent(BloodSugarEvent event) {
        xtJcsjdcurrentType = XueTangDataUtils.getCurrentJcsjd(ct, event.controlRangeOfSugar, null);
    }

    @NeedsPermission({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_PHONE_STATE"})
    void initSnSdk() {
        snHandler = SN_MainHandler.getBlueToothInstance(ct);
        snHandler.registerReceiveBloodSugarData(new SC_CurrentDataCallBack<BloodSugarData>() {
            @Override
            public void onReceiveSucess(BloodSugarData data) {
                tvValue.setText(String.valueOf(data.getBloodSugarValue()));
                tvState.setText("测量完成");
                mXueTang.setXtValue(data.getBloodSugarValue());
                // Falls back to the current time when the meter supplies no creation time.
                mXueTang.setXtJcsjStamp(data.getCreatTime() == null ? System.currentTimeMillis() : data.getCreatTime().getTime());
                mXueTang.setXtJcsjd(xtJcsjdcurrentType);
                // Makes doNext resend the validation if the request has to wait for a login.
                type = 1;
                doConnection(10040);
            }

            @Override
            public void onStatusChange(int status) {
                // Status values not listed here leave the status text unchanged.
                if (status == 1) {
                    tvState.setText("请滴血");
                } else if (status == 2) {
                    tvState.setText("正在测量...");
                } else if (status == 4 || status == 5) {
                    tvState.setText("血糖仪已关机");
                }
            }

            @Override
            public void onReceiveSyncData(BloodSugarData data) {
            }
        });
        // The first search starts automatically once the SDK is set up; later ones come from the
        // search button.
        search();
    }

    @OnShowRationale({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_PHONE_STATE"})
    void showSnSdk(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage("连接血糖仪需要定位和电话权限")
                .setPositiveButton("下一步", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BloodGlucoseBluetoothMeasurementActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void search() {
        // With Bluetooth off, nothing is searched and connecting is left as it was.
        if (!snHandler.isBlueToothEnable()) {
            tvState.setText("请打开手机蓝牙");
            return;
        }
        connecting = false;
        tvState.setText("正在搜索血糖仪...");
        snHandler.searchBlueToothDevice(new SC_BlueToothSearchCallBack<BlueToothInfo>() {
            @Override
            public void onBlueToothSeaching(BlueToothInfo info) {
                if (!connecting) {
                    connecting = true;
                    connect(info.getDevice());
                }
            }
        }, 10);
    }

    private void connect(BluetoothDevice device) {
        // Scanning stops before the connect call, so no further devices are reported while
        // connecting.
        snHandler.stopSearch();
        tvState.setText("正在连接血糖仪...");
        snHandler.connectBlueTooth(device, new SC_BlueToothCallBack() {
            @Override
            public void onConnectFeedBack(final int state) {
                // The feedback is posted through runOnUiThread because the status TextView must be
                // changed on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // State 16 counts as connected; every other value shows the retry message.
                        tvState.setText(state == 16 ? "已连接，请插入试纸" : "连接失败，请重试");
                    }
                });
            }
        }, ProtocolVersion.WL_1);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The button does nothing until permissions have been granted and snHandler exists.
        if (view.getId() == R.id.bt_search && snHandler != null) {
            search();
        }
    }

    @Override
    public Result doFetchData(Object obj) throws Exception {
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10000:
                result = mUserManage.login(mUser);
                break;
            case 10040:
                result = mProductManage.validateXt(mXueTang, TAG);
                break;
            case 10041:
                result = mProductManage.addXt(mXueTang);
                break;
        }
        return result;
    }

    @Override
    public void doProcessData(Object obj) throws Exception {
        super.doProcessData(obj);
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10000:
                doNext();
                break;
            case 10040:
                // A failed validation carries the XueTang already stored for this slot, and its
                // value is shown in the overwrite prompt; cancelling leaves the new reading
                // unsaved.
                if (result.isSucc()) {
                    upload();
                } else {
                    XueTang old = (XueTang) result.getData();
                    new AlertDialogEx.Builder(ct)
                            .setMessage("今天该时段已有血糖值" + old.getXtValue() + "，确定覆盖保存？")
                            .setPositiveButton("确定", v -> upload(), true)
                            .setNegativeButton("取消", v -> {
                            }, true)
                            .show();
                }
                break;
            case 10041:
                Toast.makeText(ct, "已保存", Toast.LENGTH_SHORT).show();
                // Uses the slot taken from the sticky event, which is still -1 if none arrived.
                XueTangDataUtils.saveTheClock(xtJcsjdcurrentType);
                Bundle bundle = new Bundle();
                bundle.putSerializable("xuetang", mXueTang);
                // The save screen's details are saved against the server's id for this reading.
                InstAddBody instAddBody = new InstAddBody();
                // The save result's data must be the String id, otherwise this cast throws.
                instAddBody.id = (String) result.getData();
                bundle.putSerializable("InstAddBody", instAddBody);
                readyGo(BloodGlucoseSaveActivity.class, bundle);
                // Finishing here means going back from the save screen skips this activity.
                finish();
                break;
        }
    }

    /**
     * Saves without another validation; type 2 makes doNext resend the save after a login, and the
     * memo is cleared to an empty string.
     */
    private void upload() {
        type = 2;
        mXueTang.setXtMemo("");
        doConnection(10041);
    }

    @Override
    public void doNext() {
        if (type == 1) {
            doConnection(10040);
        } else if (type == 2) {
            doConnection(10041);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered without a check because onCreate always registers it; the SDK is released
        // only if initSnSdk ran.
        unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
        if (snHandler != null) {
            snHandler.unRegisterReceiveBloodSugarData();
            snHandler.disconnectDevice();
        }
    }
}
