/*
 * Shows the user's high-risk assessment results in a list and links to the questionnaire for a new
 * attempt. The 10066 request is issued from onResume, and its reply feeds the adapter, so
 * returning from the questionnaire reloads the results.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.CustomerManage;
import com.selbetor.jl.jlyf.model.HighRiskAssessmentResult;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.util.ActivitySwitcher;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.adapter.HighRiskAssessmentResultListAdapter;

import java.util.List;

/**
 * 高危评估结果展示
 */
public class HighRiskAssessmentActivity extends YMActivity {
    private ListView mList;
    private HighRiskAssessmentResultListAdapter mResultListAdapter;
    private CustomerManage mCustomerManage;
    private Button btAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_high_risk_assessment);
        mCustomerManage = new CustomerManage(ct);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up a result submitted on the questionnaire screen.
        loadData();
    }

    private void initView() {
        initActionBar("高危评分", -1);
        mList = (ListView) findViewById(R.id.mList);
        mResultListAdapter = new HighRiskAssessmentResultListAdapter(ct);
        mList.setAdapter(mResultListAdapter);
        btAgain = (Button) findViewById(R.id.btAgain);
        btAgain.setOnClickListener(this);
    }

    private void loadData() {
        showDialog("正在加载中...");
        // No type is set here, unlike the other screens. This request uses only the 10066 code.
        doConnection(10066);
    }

    @Override
    public Result doFetchData(Object obj) throws Exception {
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10066:
                result = mCustomerManage.getHighRiskAssessmentQuestionResult();
                break;
        }
        return result;
    }

    @Override
    public void doProcessData(Object obj) throws Exception {
        // The base class sees the reply before this screen does.
        super.doProcessData(obj);
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10066:
                fillData(result);
                break;
        }
    }

    private void fillData(Result result) {
        List<HighRiskAssessmentResult> mDatas = (List<HighRiskAssessmentResult>) result.getData();
        // A null or empty result leaves the adapter's current rows in place rather than clearing
        // them.
        if (mDatas != null && mDatas.size() > 0) {
            mResultListAdapter.setDatas(mDatas);
        }
    }

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);
        switch (arg0.getId()) {
            case R.id.btAgain:
                // Opens the questionnaire. This screen stays open beneath it, and its onResume
                // refreshes the list afterwards.
                ActivitySwitcher.getINSTANCE().gotoActivity(this, HighRiskAssessmentQuestionActivity.class);
                break;
        }
    }
}
