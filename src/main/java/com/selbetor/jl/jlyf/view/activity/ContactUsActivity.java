/*
 * Shows the about screen. It displays the installed version name and, on every entry, asks the
 * server for version data with request type 10060. doFetchData answers that type with
 * CustomerManage.getVersionCode, and doProcessData passes the result to compareVersion.
 * compareVersion then shows either the upgrade button or the up-to-date text. Two phone links each
 * open a confirmation dialog, and that dialog places the call only after the call-phone permission
 * check passes. The upgrade button opens the app's store listing.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bridarix.view.widget.AlertDialogEx;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.CustomerManage;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.Version;
import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;

import java.util.List;

import permissions.dispatcher.PermissionUtils;

/**
 * 关于我们
 */
public class ContactUsActivity extends YMActivity {

    private CustomerManage mCustomerManage;
    private TextView mTvVersion;
    private Button mBtnUpgrade;
    private TextView mTvInfo;
    /**
     * Set from the installed package in initView and read by compareVersion, so it must be filled
     * before the version result is processed.
     */
    private String versionName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        mCustomerManage = new CustomerManage(ct);

        // initView runs before initData so versionName and the views exist when the version
        // request is sent.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        initActionBar("关于我们", -1);
        mTvVersion = (TextView) findViewById(R.id.tv_version);
        mTvInfo = (TextView) findViewById(R.id.tv_version_instruction);
        mBtnUpgrade = (Button) findViewById(R.id.btn_vrision_update);

        // 获取当前版本信息
        versionName = CommonUtil.getVersionName(ct);
        mTvVersion.setText(versionName);
    }

    private void initListener() {
        findViewById(R.id.tv_phone).setOnClickListener(this);
        findViewById(R.id.tv_500).setOnClickListener(this);
        mBtnUpgrade.setOnClickListener(this);
    }

    private void initData() {
        // 每次进入关于我们页面，自动获取版本信息
        doConnection(10060);
    }

    @Override
    public void onClick(final View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_vrision_update:
                // The market URI is fixed to this app's package id, and setPackage limits the
                // intent to one store app. If that app is not installed, no activity matches the
                // intent.
                Uri uri = Uri.parse("market://details?id=" + "com.selbetor.jl.jlyf");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.tencent.android.qqdownloader");//包名 这里是应用宝
                // NEW_TASK makes the store open in its own task instead of on top of this screen's
                // back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.tv_phone:
                new AlertDialogEx.Builder(ct)
                        .setTitle("呼叫确认")
                        .setMessage("请确定是否呼叫号码：\r\n\r\n010-12345678")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // ACTION_CALL dials without a further prompt, so the dialog above
                                // is the only confirmation. Without the call-phone permission it
                                // is asked for, and the next confirmation places the call.
                                if (!mayCall()) {
                                    return;
                                }
                                ct.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "01012345678")));
                            }
                        }, true)
                        .setNegativeButton("取消", null, true)
                        .show();
                break;
            case R.id.tv_500:
                new AlertDialogEx.Builder(ct)
                        .setTitle("呼叫确认")
                        .setMessage("请确定是否呼叫号码：\r\n\r\n020-87654321")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Same permission gate as the first number: if the permission is
                                // missing, it is requested and this tap places no call.
                                if (!mayCall()) {
                                    return;
                                }
                                ct.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "020-87654321")));
                            }
                        }, true)
                        .setNegativeButton("取消", null, true)
                        .show();
                break;
            default:
                break;
        }
    }

    /** Whether the call-phone permission is granted; if not, it is asked for. */
    private boolean mayCall() {
        if (PermissionUtils.hasSelfPermissions(ct, Manifest.permission.CALL_PHONE)) {
            return true;
        }
        // Request code 0 is not handled anywhere in this class, so a grant only takes effect on
        // the user's next confirmation.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 0);
        return false;
    }

    @Override
    public Result doFetchData(final Object obj) throws Exception {
        Result aResult = (Result) obj;
        switch (aResult.getType()) {
            // Only type 10060 is replaced by a server call; any other type is returned unchanged.
            case 10060:
                aResult = this.mCustomerManage.getVersionCode();
                break;
            default:
                break;

        }
        return aResult;
    }

    @Override
    public void doProcessData(final Object obj) throws Exception {
        super.doProcessData(obj);
        Result aResult = (Result) obj;
        // Results of other types go only to the base class handling.
        if (aResult.getType() == 10060) compareVersion(aResult);
    }

    @Override
    public void doNext() {
    }

    private void compareVersion(Result aResult) {
        // A null result leaves both the upgrade button and the info text in their layout state.
        if (aResult != null) {
            List<Version> list = (List<Version>) aResult.getData();
            // Dots are stripped before parsing, so "2.1.5" becomes 215. A part that is not a
            // number makes Integer.valueOf throw NumberFormatException.
            int ver = Integer.valueOf(versionName.replace(".", ""));
            // If no entry is named "api_version", num stays 0, so the info text is shown. If
            // several entries match, the last one wins.
            int num = 0;
            for (Version version : list) {
                if (version.getValEnName().equals("api_version")) {
                    num = Integer.valueOf(version.getValValue().replace(".", ""));
                }
            }

            // Only a strictly larger server number shows the upgrade button: for example, server
            // "2.1.6" gives 216 > 215. An equal or smaller number shows the version info text.
            if (num > ver) {
                mBtnUpgrade.setVisibility(View.VISIBLE);
            } else {
                mTvInfo.setVisibility(View.VISIBLE);
            }
        }
    }
}
