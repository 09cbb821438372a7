/*
 * Offers the service choices for fetal monitoring: changing hospital, three history views, and two
 * fetal services that first ask the server for their status. A click on either fetal service fills
 * the shared param map with its type and starts request 10030. doFetchData answers it with
 * fetalMonitorCheck, and doProcessData hands the result to goNext, which opens a web page or a
 * device screen. A result of type 10000 runs the login instead, after which doNext repeats request
 * 10030 with the same map while type is still 0.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bridarix.view.widget.AlertDialogEx;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.TaixinManage;
import com.selbetor.jl.jlyf.model.FetalMonitorCheck;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.util.ActivitySwitcher;
import com.selbetor.jl.jlyf.util.Constant;
import com.selbetor.jl.jlyf.view.activity.newTemp.TaixinDataActivity;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.activity.taxin.NewTaixinActivity;

import java.util.HashMap;
import java.util.Map;

public class SelectServiceActivity extends YMActivity {

    /**
     * Created in onCreate and used only by doFetchData for the status check.
     */
    private TaixinManage mTaixinManage;
    /**
     * Holds the single "type" entry for the pending status check. Each fetal click clears it
     * first, so an earlier choice never leaks into the next request, and the retry in doNext
     * reuses it unchanged.
     */
    private Map<String, String> param = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);

        mTaixinManage = new TaixinManage(ct);
        initView();
        initListener();
    }

    private void initView() {
        initActionBar("选择服务类型", -1);
    }

    private void initListener() {
        findViewById(R.id.fl_hospital).setOnClickListener(this);
        findViewById(R.id.fl_family).setOnClickListener(this);
        findViewById(R.id.fl_history).setOnClickListener(this);
        findViewById(R.id.fl_history1).setOnClickListener(this);
        findViewById(R.id.fl_history2).setOnClickListener(this);
        findViewById(R.id.fl_taixin).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fl_hospital:
                // The hospital entry opens ChangeHospitalActivity only after the user confirms the
                // service notice in the dialog.
                new AlertDialogEx.Builder(ct).setMessage(getString(R.string.service_info))
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                readyGo(ChangeHospitalActivity.class);
                            }
                        }, true)
                        .show();
                break;
            case R.id.fl_family:
                param.clear();
                param.put("type", "FETAL_MONITOR");
                // type 0 marks this request as the one doNext repeats after a login.
                type = 0;
                doConnection(10030);
                break;
            case R.id.fl_history:
                Intent intent = new Intent(this, TaixinDataActivity.class);
                // This history entry passes its mode as the int extra "type"; the two other
                // history entries pass 4 through ActivitySwitcher instead.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.fl_history1:
            case R.id.fl_history2:
                ActivitySwitcher.getINSTANCE().gotoActivity(ct, TaixinDataActivity.class, 4);
                break;
            case R.id.fl_taixin:
                param.clear();
                param.put("type", "FETAL_HEART");
                type = 0;
                doConnection(10030);
                break;
            default:
                break;
        }
    }

    /**
     * 返回数据。根据类型操作
     *
     * @param data data
     */
    @Override
    public Result doFetchData(Object data) throws Exception {
        Result rd = (Result) data;
        switch (rd.getType()) {
            case 10000:
                rd = mUserManage.login(mUser);

                break;
            case 10030:
                rd = mTaixinManage.fetalMonitorCheck(param);
                break;
            default:
                break;
        }
        return rd;
    }

    /**
     * 操作返回数据
     *
     * @param data data
     */
    @Override
    public void doProcessData(Object data) throws Exception {
        super.doProcessData(data);
        Result rd = (Result) data;
        switch (rd.getType()) {
            case 10000:
                doNext();
                break;
            case 10030:
                goNext(rd);
                break;
            default:
                break;
        }
    }

    @Override
    public void doErrorData(Object data) throws Exception {
        super.doErrorData(data);
    }

    /**
     * Resends only when a fetal click has set type to 0.
     */
    @Override
    protected void doNext() {
        if (type == 0) {
            doConnection(10030);
        }
    }

    /**
     * 根据检查结果跳转至不同的页面
     *
     * @param rd
     */
    private void goNext(Result rd) {
        // A null result opens nothing. Status 1 opens the index page of the chosen service, and
        // status 2 or 4 opens its relet page. For example, status 4 with type FETAL_HEART goes to
        // Constant.HOST + "page/oprt/index.html#/txrelet". A type string that matches neither enum
        // name opens nothing.
        if (rd != null) {
            FetalMonitorCheck info = (FetalMonitorCheck) rd.getData();
            int status = info.status;
            // This local shadows the inherited request field type. It holds the service name
            // returned by the server and is compared against the enum names.
            String type = info.type;
            if (status == 1) {
                if (type.equals(FetalMonitorCheck.Type.FETAL_MONITOR.toString())) {
                    ActivitySwitcher.getINSTANCE().gotoWebActivity(ct, null, Constant.HOST + "page/oprt/" + "index.html#/tjindex");
                } else if (type.equals(FetalMonitorCheck.Type.FETAL_HEART.toString())) {
                    ActivitySwitcher.getINSTANCE().gotoWebActivity(ct, null, Constant.HOST + "page/oprt/" + "index.html#/txindex");
                }
            } else if (status == 2 || status == 4) {
                if (type.equals(FetalMonitorCheck.Type.FETAL_MONITOR.toString())) {
                    ActivitySwitcher.getINSTANCE().gotoWebActivity(ct, null, Constant.HOST + "page/oprt/" + "index.html#/tjrelet");
                } else if (type.equals(FetalMonitorCheck.Type.FETAL_HEART.toString())) {
                    ActivitySwitcher.getINSTANCE().gotoWebActivity(ct, null, Constant.HOST + "page/oprt/" + "index.html#/txrelet");
                }
            } else {
                // Any status other than 1, 2 and 4 opens a native screen: BluetoothDeviceActivity
                // for monitoring, NewTaixinActivity for fetal heart.
                if (type.equals(FetalMonitorCheck.Type.FETAL_MONITOR.toString())) {
                    ActivitySwitcher.getINSTANCE().gotoActivity(ct, BluetoothDeviceActivity.class);
                } else if (type.equals(FetalMonitorCheck.Type.FETAL_HEART.toString())) {
                    ActivitySwitcher.getINSTANCE().gotoActivity(ct, NewTaixinActivity.class);
                }
            }
        }
    }
}
