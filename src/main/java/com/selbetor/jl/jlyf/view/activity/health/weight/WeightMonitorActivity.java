/*
 * Records one pregnancy weight reading with a measurement time. Save parses the chosen time and
 * checks the device clock against network time. It then requires a weight and asks the server
 * (10014) whether a reading already exists. checkWeight either asks the user to confirm
 * replacement or calls addWeight directly, which sends 10015. Success opens the chart, and error
 * code WEI_000003 opens it with the server message. The inherited type field records the current
 * step, so doNext retries the same step after a re-login.
 */
package com.selbetor.jl.jlyf.view.activity.health.weight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridarix.util.TextUtil;
import com.bridarix.view.widget.AlertDialogEx;
import com.bridarix.view.widget.wheelview.NumberPicker;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.ProductManage;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.Weight;
import com.selbetor.jl.jlyf.util.ActivitySwitcher;
import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class WeightMonitorActivity extends YMActivity {

    private ProductManage mProductManage;

    private TextView mTvWeight;
    private TextView mTvTime;
    /**
     * These hold one element each after getNumber. onClick reads index 0 when opening the picker.
     */
    private List<Integer> wRoundData = new ArrayList<Integer>();
    private List<Integer> wDecimalData = new ArrayList<Integer>();
    private long valueTime;
    private long initNetTimeMillis;
    private String wText;
    /**
     * Millisecond time parsed from the time text at save; it is sent with the existence check.
     */
    private long testDate;
    private Weight mWeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_monitor);
        mProductManage = new ProductManage(this);
        mWeight = new Weight();
        initView();
        initListener();
        initFilter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getNumber();
    }

    private void initView() {
        initActionBar("体重", R.drawable.icon_title_right);
        mTvWeight = (TextView) findViewById(R.id.tv_weight);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        long currentTime = System.currentTimeMillis();
        // The time is formatted to the minute, and the same text is later parsed back by saveData
        // and sent by addWeight.
        mTvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(currentTime));
        long cTime = CommonUtil.getTime(mTvTime.getText().toString().trim());
        initNetTimeMillis = CommonUtil.getNetTimeMillis(false);
        valueTime = cTime - initNetTimeMillis;
    }

    private void initListener() {
        findViewById(R.id.ll_weight).setOnClickListener(this);
        findViewById(R.id.rl_time).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    private void initFilter() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.action_bar_layout_right:
                ActivitySwitcher.getINSTANCE().gotoActivity(this,
                        WeightChartViewActivity.class);
                break;
            case R.id.rl_time:
                CommonUtil.showTimePopupWindow(this, mTvTime, true,
                        false, false);
                break;
            case R.id.btn_save:
                // Type 0 marks the check step, so doNext reruns saveData.
                type = 0;
                saveData();
                break;
            case R.id.ll_weight:
                showPoPupWindow(1, wRoundData.get(0), wDecimalData.get(0));
                break;
        }
    }

    @Override
    public Result doFetchData(Object obj) throws Exception {
        Result result = (Result) obj;

        switch (result.getType()) {
            case 10000:
                result = mUserManage.login(mUser);
                break;
            case 10014:
                // Asks whether a reading already exists for the chosen time.
                result = mProductManage.isWeightChecked(testDate);
                break;
            case 10015:
                result = mProductManage.addWeight(mWeight);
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
            case 10014:
                checkWeight(result);//验证是否覆盖数据
                break;
            case 10015:
                ActivitySwitcher.getINSTANCE().gotoActivity(this,
                        WeightChartViewActivity.class);//进入曲线页面
                break;
        }
    }

    @Override
    public void doErrorData(Object obj) throws Exception {
        super.doErrorData(obj);
        Result result = (Result) obj;
        switch (result.getType()) {
            // Only WEI_000003 gets extra handling; other error codes get only the base handling.
            case 10015:
                if ("WEI_000003".equals(result.getResultCode())) {  //  WEI_000003 告知用户并跳转至曲线
                    startActivity(new Intent(this, WeightChartViewActivity.class)
                            .putExtra("resultMsg", result.getMsg()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                break;
        }
    }

    private void checkWeight(Result resu) {
        if ("WEI_000001".equals(resu.getResultCode())) { // WEI_000001:找到体重记录,需替换确认
            // The returned record describes the existing reading. The dialog quotes its week, date
            // and weight. Cancel sends nothing.
            final Weight data = (Weight) resu.getData();
            new AlertDialogEx.Builder(this)
                    .setMessage("当前孕" + data.getGestationalWeek() + "周," +
                            data.getTestDate() +
                            "已记录本孕周体重" +
                            data.getTestWeight() + "kg," +
                            "是否替换该数据?")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addWeight();
                        }
                    }, true)
                    .setNegativeButton("取消", null, true).show();
        } else {
            // With no existing reading, the new one is added without asking.
            addWeight();
        }
    }

    private void addWeight() {
        // Type 1 marks the add step, so a re-login retries the add rather than the check.
        type = 1;
        // wText has already had "kg" removed by getNumber, for example "55.5kg" becomes "55.5" and
        // then 55.5.
        mWeight.setWeight(Double.valueOf(wText));
        mWeight.setTestDate(mTvTime.getText().toString().trim());
        doConnection(10015);
    }

    private void saveData() {
        testDate = CommonUtil.getTime(mTvTime.getText().toString().trim());
        long time = System.currentTimeMillis();
        long netTimeMillis = CommonUtil.getNetTimeMillis(false);
        // Proceeds when getNetTimeMillis returned 0 or the local clock is within 120000 ms of it.
        // For example, a 90 s difference passes, while a 3 min difference shows the clock warning.
        if (netTimeMillis == 0 || Math.abs(netTimeMillis - time) <= 120000) {
            if (TextUtil.isEmpty(wText)) {
                CommonUtil.makeCustomToast(WeightMonitorActivity.this, "请输入本次孕周体重");
            } else {
                doConnection(10014);
            }
        } else {
            CommonUtil.makeCustomToast(ct, "您好,您本地设备时间不准确，可能导致后面测试结果为无效数据，请校对好设备时间后再次使用app。");
        }
    }

    private void showPoPupWindow(final int type, int round, int decimal) {
        NumberPicker numberPicker = new NumberPicker(WeightMonitorActivity.this,type); // 1:体重选择
        numberPicker.initNumberPicker(round, decimal); // round整数部分,decimal小数部分
        numberPicker.show(new NumberPicker.NumberPickerListener() {
            @Override
            public void dataPick(String data) {
                // The "kg" suffix added here is stripped again by getNumber.
                mTvWeight.setText(data + "kg");
                getNumber();
            }
        });
    }

    public void getNumber() {
        wRoundData.clear();
        wDecimalData.clear();
        wText = mTvWeight.getText().toString().trim();
        if (wText.contains("kg")) {
            // Splitting on "k" keeps the part before the unit, so "55.5kg" becomes "55.5".
            wText = wText.split("k")[0];
        }
        // For "55.5", round is 55 and decimal is 5. Empty text or text without a dot uses the 50.0
        // default.
        if (!TextUtil.isEmpty(wText) && wText.contains(".")) {
            String[] s = wText.split("\\.");
            wRoundData.add(Integer.valueOf(s[0])); // 整数
            wDecimalData.add(Integer.valueOf(s[1])); // 小数
        } else {
            wRoundData.add(50);
            wDecimalData.add(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void doNext() {
        // Called after a re-login result and dispatches on the step recorded in type.
        if (type == 0) {
            saveData();
        } else {
            addWeight();
        }
    }
}
