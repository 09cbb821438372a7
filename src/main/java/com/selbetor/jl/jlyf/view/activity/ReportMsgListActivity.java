/*
 * Shows report notifications in a RecyclerView. On create it sets up the adapter and issues
 * request type 10090 through MessageManage.getReportMsg. The result's data is a ReportMsgInfo
 * whose list field becomes the adapter's content. A 10000 result logs in again, and doNext then
 * repeats the 10090 request while type is 0.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.MessageManage;
import com.selbetor.jl.jlyf.model.ReportMsgInfo;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.adapter.ReportMsgListAdapter;

/**
 * 描述：解读通知列表
 */
public class ReportMsgListActivity extends YMActivity{

    @BindView(R.id.mList)
    RecyclerView mList;

    private MessageManage messageManage;
    private ReportMsgListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);
        ButterKnife.bind(this);
        messageManage = new MessageManage(this);
        initView();
        getReportMsg();

    }

    private void initView() {
        initActionBar("解读通知",-1);
        initAdapter();
    }

    private void getReportMsg() {
        // type 0 marks the notification request as the one doNext repeats.
        type = 0;
        doConnection(10090);
    }

    /**
     * RecyclerView 适配器
     */
    private void initAdapter() {
        mList.setHasFixedSize(true);
        mList.setLayoutManager(new LinearLayoutManager(ct));
        mAdapter = new ReportMsgListAdapter();
        mAdapter.openLoadAnimation();
        mAdapter.isFirstOnly(false);
        // The listener body is empty, so tapping a notification does nothing.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
        mList.setAdapter(mAdapter);


    }

    @Override
    protected void doNext() {
        if (type == 0) {
            doConnection(10090);
        }
    }

    @Override
    public Result doFetchData(Object param) throws Exception {
        Result result = (Result) param;
        switch (result.getType()) {
            case 10000:
                result = mUserManage.login(mUser);
                break;
            case 10090:
                // Type 10090 fetches the notifications and 10000 logs in again. Any other type
                // returns the incoming Result unchanged.
                result = messageManage.getReportMsg();
                break;
        }
        return result;
    }

    @Override
    public void doProcessData(Object param) throws Exception {
        super.doProcessData(param);
        Result result = (Result) param;
        switch (result.getType()) {
            case 10000:
                doNext();
                break;
            case 10090:
                fillReportMsg(result);
                break;
        }
    }


    private void fillReportMsg(Result result) {
        if (result != null) {
            // The data is cast to ReportMsgInfo, and only its list field reaches the adapter.
            ReportMsgInfo reportMsgInfo = (ReportMsgInfo) result.getData();
            mAdapter.setNewData(reportMsgInfo.list);

        }
    }
}
