/*
 * Lists the user's recorded weights. It sends request 10017 on create, and again after a re-login
 * while type is 0. A non-empty result is shown through WeightAdapter. A null or empty result
 * attaches an empty view with a prompt instead. The right action-bar button opens the chart and
 * closes this screen.
 */
package com.selbetor.jl.jlyf.view.activity.health.weight;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.ProductManage;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.Weight;
import com.selbetor.jl.jlyf.util.ActivitySwitcher;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.adapter.WeightAdapter;

import java.util.List;

/**
 * 孕期体重自测表
 */
public class WeightRecordActivity extends YMActivity {


    private ProductManage mProductManage;
    private ListView mLvList;
    /**
     * Holds the last list returned by 10017, which may be null.
     */
    private List<Weight> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_record);
        mProductManage = new ProductManage(this);
        initView();
        loadData();
    }

    private void loadData() {
        // Type 0 marks the list load, so doNext reloads after a re-login.
        type = 0;
        doConnection(10017);
    }

    private void initView() {
        initActionBar("孕期体重自测表", R.drawable.icon_title_right);
        mLvList = (ListView) findViewById(R.id.lv_list);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.action_bar_layout_right:
                ActivitySwitcher.getINSTANCE().gotoActivity(this,
                        WeightChartViewActivity.class);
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
            case 10017:
                // Fetches the records that doProcessData passes to setData.
                result = mProductManage.getWeightList();
                break;
        }
        return result;
    }

    @Override
    public void doProcessData(Object obj) throws Exception {
        super.doProcessData(obj);
        Result resu = (Result) obj;

        switch (resu.getType()) {
            case 10000:
                doNext();
                break;
            case 10017:
                // The result data is cast unchecked and is expected to be a list of Weight.
                datas = (List<Weight>) resu.getData();
                setData(datas);
                break;
        }
    }

    @Override
    public void doErrorData(Object obj) throws Exception {
        super.doErrorData(obj);
    }

    @Override
    public void doNext() {
        // Only the load step is retried; any other type value does nothing.
        if (type == 0) {
            loadData();
        }
    }

    private void setData(List<Weight> datas) {
        // A null list and an empty list both take the empty-view branch.
        if (datas != null && datas.size() > 0) {
            WeightAdapter weightAdapter = new WeightAdapter(ct, datas);
            mLvList.setAdapter(weightAdapter);
        } else {
            View emptyView = findViewById(R.id.empty_view);
            TextView tvEmpty = (TextView) findViewById(R.id.tv_empty);
            tvEmpty.setText("您还没有测体重哦~");
            // No adapter is set in this branch, so the ListView shows the empty view in place of
            // rows.
            mLvList.setEmptyView(emptyView);
        }
    }
}
