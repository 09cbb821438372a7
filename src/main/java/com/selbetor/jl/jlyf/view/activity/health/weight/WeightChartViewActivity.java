/*
 * Shows the pregnancy weight-gain chart in landscape. It sends request 10016 on create and again
 * after any re-login. The returned WeightGraph fills the BMI line, the growth-target line and a
 * WeightChartView added at runtime. An optional "resultMsg" extra is shown once in a dialog. The
 * right action-bar button switches to the record list and closes this screen.
 */
package com.selbetor.jl.jlyf.view.activity.health.weight;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarix.cache.PWYSp;
import com.bridarix.view.widget.AlertDialogEx;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.ProductManage;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.WeightGraph;
import com.selbetor.jl.jlyf.util.ActivitySwitcher;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.widget.WeightChartView;

/**
 * 孕期体重管理曲线图页面
 */
public class WeightChartViewActivity extends YMActivity {

    private TextView mTvBmi;
    private TextView mTvTarget;
    private RelativeLayout mRlView;
    private WeightChartView chartView;
    private ProductManage mProductManage;
    /**
     * This is set from the launching intent. initView shows it in a dialog when it is non-null.
     */
    private String resultMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_weight_chartview);
        // The flag is true only while super.onCreate runs and is reset right after it.
        PWYSp.putBoolean("islandscape", true);
        super.onCreate(savedInstanceState);
        PWYSp.putBoolean("islandscape", false);
        Intent intent = getIntent();
        if (intent != null) {
            // Must be read before initView, because initView decides whether to show the dialog.
            resultMsg = intent.getStringExtra("resultMsg");
        }
        mProductManage = new ProductManage(this);
        initView();
        loadData();
    }

    private void initView() {
        initActionBar("体重管理曲线图", R.drawable.icon_title_right);
        mTvBmi = (TextView) findViewById(R.id.tv_bmi);
        mTvTarget = (TextView) findViewById(R.id.tv_target);
        mRlView = (RelativeLayout) findViewById(R.id.rl_view);
        WindowManager manage = getWindowManager();
        Display display = manage.getDefaultDisplay();
        int screenHeight = display.getHeight(); // 屏幕高度
        int screenWidth = display.getWidth(); // 手机屏幕的宽度
        chartView = new WeightChartView(this);
        // Full width and 5/7 of the screen height. For example, a height of 1080 gives 1080*5/7 =
        // 771 px with integer division.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenHeight * 5 / 7);
        chartView.setLayoutParams(params);
        mRlView.addView(chartView);
        if (resultMsg != null) {
            new AlertDialogEx.Builder(WeightChartViewActivity.this)
                    .setMessage(resultMsg)
                    .setPositiveButton("确定", null, true)
                    .show();
        }
    }

    private void loadData() {
        doConnection(10016);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.action_bar_layout_right:
                ActivitySwitcher.getINSTANCE().gotoActivity(this,
                        WeightRecordActivity.class);
                finish();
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
            case 10016:
                // Fetches the graph data that setData consumes.
                result = mProductManage.getWeightListGraph();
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
                // After a re-login, the graph request is sent again.
                doNext();
                break;
            case 10016:
                setData(result);
                break;
        }
    }

    @Override
    public void doErrorData(Object obj) throws Exception {
        super.doErrorData(obj);
    }

    @Override
    public void doNext() {
        doConnection(10016);
    }

    private void setData(Result resu) {
        WeightGraph data = (WeightGraph) resu.getData();
        if (data != null) {
            // Index 1 of bmiArea is shown as the upper BMI bound. Index 0 and index 1 of
            // growthArea form the min-max target, so both lists need at least two entries.
            mTvBmi.setText("孕期BMI小于" + data.getBmiArea().get(1) + "kg/m2");
            mTvTarget.setText("建议孕期体重增长目标：" + String.valueOf(data.getGrowthArea().get(0))
                    + "-" + String.valueOf(data.getGrowthArea().get(1)) + "kg");
            chartView.setAllData(data);
            // Invalidating forces the chart to redraw with the new data.
            chartView.invalidate();
        }
    }
}
