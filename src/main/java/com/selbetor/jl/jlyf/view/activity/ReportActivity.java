/*
 * Loads Report entries with request type 10029 through CustomerManage.getAnalysisList and shows
 * them in a ListView found by id. A non-empty result gets a new ReportAdapter. A null or empty
 * list shows the empty_view layout with its text set instead. After a 10000 result, doNext always
 * re-issues 10029, because this screen tracks no type.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.CustomerManage;
import com.selbetor.jl.jlyf.model.Report;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.adapter.ReportAdapter;

import java.util.List;

/**
 * 功能描述：我的报告
 */
public class ReportActivity extends YMActivity {

    private ListView lv;
    private List<Report> mDatas;
    private ReportAdapter adapter;

    private CustomerManage mCustomerManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        mCustomerManage = new CustomerManage(ct);
        initView();
        loadData();
    }


    private void initView() {
        initActionBar("我的报告",-1);
        lv = findViewById(R.id.lv);
    }


    @Override
    public Result doFetchData(Object param) throws Exception {
        Result result = (Result) param;
        switch (result.getType()) {
            case 10000:
                result = mUserManage.login(mUser);
                break;
            case 10029:
                result = mCustomerManage.getAnalysisList();
                break;
            default:
        }
        return result;
    }

    /**
     * 处理后台返回的数据
     */
    @Override
    public void doProcessData(Object param) throws Exception {
        super.doProcessData(param);
        Result result = (Result) param;
        switch (result.getType()) {
            case 10000:// 登陆
                doNext();
                break;
            case 10029:// 解读报告列表
                fillData(result);
                break;
        }
    }

    @Override
    public void doErrorData(Object param) throws Exception {
        super.doErrorData(param);
    }

    @Override
    public void doNext() {
        // Unlike loadData, this repeat shows no loading dialog.
        doConnection(10029);// 解读报告列表
    }


    private void loadData() {
        showDialog("正在加载中...");
        doConnection(10029);// 解读报告列表
    }

    /**
     * 装填解读报告
     */
    private void fillData(Result result) {
        if (result != null) {

            mDatas = (List<Report>) result.getData();

            // Null and empty lists both take the empty-view branch, and each non-empty load builds
            // a fresh adapter.
            if (mDatas != null && mDatas.size() > 0) {
                adapter = new ReportAdapter(ct, mDatas);
                lv.setAdapter(adapter);
            } else {
                View view = findViewById(R.id.empty_view);
                ((TextView)findViewById(R.id.tv_empty)).setText("暂无数据哦~");
                // ListView shows this view whenever its adapter is absent or empty.
                lv.setEmptyView(view);
            }
        }
    }




}
