/*
 * Collects pre-pregnancy weight and height through two number-picker popups, then submits them as
 * the first weight record and opens the monitor screen. getNumber runs on resume and after every
 * pick. It re-reads both text views and splits "whole.fraction" text into the one-element lists
 * that seed the next popup. Confirm validates the snapshotted texts, copies them into the shared
 * mWeight and sends request 10013. doFetchData maps each request type to a call, and doProcessData
 * handles the result; a 10000 login result leads through doNext back to 10013.
 */
package com.selbetor.jl.jlyf.view.activity.health.weight;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridarix.util.TextUtil;
import com.bridarix.view.widget.wheelview.NumberPicker;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.ProductManage;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.Weight;
import com.selbetor.jl.jlyf.util.ActivitySwitcher;
import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;

import java.util.ArrayList;
import java.util.List;

public class WeightActivity extends YMActivity {

    private ProductManage mProductManage;
    private TextView mTvWeight;
    private TextView mTvHeight;
    /**
     * After getNumber these lists hold exactly one element each. onClick reads index 0, so
     * getNumber must have run before any click.
     */
    private List<Integer> wRoundData = new ArrayList<Integer>();
    private List<Integer> wDecimalData = new ArrayList<Integer>();

    private List<Integer> hRoundData = new ArrayList<Integer>();
    private List<Integer> hDecimalData = new ArrayList<Integer>();

    /**
     * These are trimmed snapshots taken by getNumber. gotoNext validates them, not the live text
     * views.
     */
    private String wText;
    private String hText;

    private Weight mWeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight);
        mProductManage = new ProductManage(this);
        mWeight = new Weight();
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refilling the lists here guarantees index 0 exists before the user can tap either field.
        getNumber();
    }

    private void initListener() {
        mTvWeight.setOnClickListener(this);
        mTvHeight.setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    private void initView() {
        initActionBar("体重", -1);
        mTvWeight = (TextView) findViewById(R.id.tv_weight);
        mTvHeight = (TextView) findViewById(R.id.tv_height);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_confirm:
                gotoNext();
                break;
            case R.id.tv_weight:
                // Type 1 opens the weight picker at the current value, or at 50.0 when nothing is
                // entered yet.
                showPoPupWindow(1, wRoundData.get(0), wDecimalData.get(0));
                break;
            case R.id.tv_height:
                showPoPupWindow(2, hRoundData.get(0), hDecimalData.get(0));
                break;
            default:
                break;
        }
    }

    @Override
    public Result doFetchData(Object obj) throws Exception {
        Result result = (Result) obj;
        switch (result.getType()) {
            // A 10000 request re-logs in with inherited user state; its result then goes through
            // doNext.
            case 10000:
                result = mUserManage.login(mUser);
                break;
            case 10013: //1.然后录入"孕前体重指数"
                result = mProductManage.firstAdd(mWeight);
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
            case 10013:
                // The flag is cleared only when set, and both paths then open the monitor screen.
                if (WYSp.getBoolean("ifFirstTestWeight", false)) {
                    WYSp.putBoolean("ifFirstTestWeight", false);
                }
                ActivitySwitcher.getINSTANCE().gotoActivity(this,
                        WeightMonitorActivity.class);
                finish(); // 关闭当前页面
                break;
        }
    }

    @Override
    public void doErrorData(Object obj) throws Exception {
        super.doErrorData(obj);
    }

    @Override
    public void doNext() {
        // Re-sends the first-add request after a re-login; mWeight still holds the values set in
        // gotoNext.
        doConnection(10013);
    }

    private void gotoNext() {
        // Both-empty is checked first, so the user gets a single combined prompt rather than the
        // weight-only one.
        if (TextUtil.isEmpty(wText) && TextUtil.isEmpty(hText)) {
            CommonUtil.makeCustomToast(WeightActivity.this, "请输入孕前身高和体重");
        } else if (TextUtil.isEmpty(wText)) {
            CommonUtil.makeCustomToast(WeightActivity.this, "请输入孕前体重");
        } else if (TextUtil.isEmpty(hText)) {
            CommonUtil.makeCustomToast(WeightActivity.this, "请输入孕前身高");
        } else {
            // Values are passed as the displayed strings, for example "55.5" and "160.0".
            mWeight.setPregestationalWeight(wText);
            mWeight.setPregestationalHeight(hText);
            showDialog("正在保存中...");
            doConnection(10013);
        }
    }

    private void showPoPupWindow(final int type, int round, int decimal) {
        NumberPicker np = new NumberPicker(WeightActivity.this, type); // 1:体重选择 2身高选择
        np.initNumberPicker(round, decimal); // round整数部分,decimal小数部分
        np.show(new NumberPicker.NumberPickerListener() {
            @Override
            public void dataPick(String data) {
                if (type == 1) {
                    mTvWeight.setText(data + "");
                } else {
                    mTvHeight.setText(data + "");
                }
                // Refreshing here makes the next popup open at the value just picked.
                getNumber();
            }
        });
    }

    public void getNumber() {
        wRoundData.clear();
        wDecimalData.clear();
        hRoundData.clear();
        hDecimalData.clear();
        wText = mTvWeight.getText().toString().trim();
        hText = mTvHeight.getText().toString().trim();
        // For "55.5", the split on an escaped dot gives "55" and "5", so round is 55 and decimal
        // is 5. Text without a dot falls to the defaults.
        if (!TextUtil.isEmpty(wText) && wText.contains(".")) { // 体重小数点
            String[] s = wText.split("\\.");
            wRoundData.add(Integer.valueOf(s[0]));
            wDecimalData.add(Integer.valueOf(s[1]));
        } else {
            // The defaults are 50.0 for weight and 160.0 for height.
            wRoundData.add(50);
            wDecimalData.add(0);
        }
        if (!TextUtil.isEmpty(hText) && hText.contains(".")) { // 身高小数点
            String[] s = hText.split("\\.");
            hRoundData.add(Integer.valueOf(s[0]));
            hDecimalData.add(Integer.valueOf(s[1]));
        } else {
            hRoundData.add(160);
            hDecimalData.add(0);
        }
    }
}
