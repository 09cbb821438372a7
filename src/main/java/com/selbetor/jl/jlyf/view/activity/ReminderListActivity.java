/*
 * Shows Reminder items in a RecyclerView. On create it sets up the adapter and issues request type
 * 10093, whose fetch passes the fetus week and day counts from WYCache to
 * CustomerManage.getCustomerAccountList. The returned list becomes the adapter's data. A 10000
 * result logs in again, and doNext then repeats the 10093 request while type is 0.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.CustomerManage;
import com.selbetor.jl.jlyf.cache.WYCache;
import com.selbetor.jl.jlyf.model.Reminder;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.adapter.ReminderListAdapter;

import java.util.List;

/**
 * 描述：提醒列表
 */
public class ReminderListActivity extends YMActivity{

    @BindView(R.id.mList)
    RecyclerView mList;

    private ReminderListAdapter mAdapter;

    private CustomerManage customerManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);
        ButterKnife.bind(this);
        customerManage = new CustomerManage(this);
        initView();
        getMsg();

    }

    private void initView() {
        initActionBar("全部产检",-1);
        initAdapter();
    }


    /**
     * RecyclerView 适配器
     */
    private void initAdapter() {
        // Declares that the list's size does not depend on adapter contents, so data changes do
        // not re-layout the RecyclerView itself.
        mList.setHasFixedSize(true);
        mList.setLayoutManager(new LinearLayoutManager(ct));
        mAdapter = new ReminderListAdapter();
        mAdapter.openLoadAnimation();
        mAdapter.isFirstOnly(false);
        // The item click listener is empty, so tapping a reminder has no effect.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {

        });
        mList.setAdapter(mAdapter);
    }
    private void getMsg() {
        // type 0 marks this request as the one doNext repeats.
        type = 0;
        doConnection(10093);
    }

    @Override
    protected void doNext() {
        if (type == 0) {
            doConnection(10093);
        }
    }

    @Override
    public Result doFetchData(Object param) throws Exception {
        Result result = (Result) param;
        switch (result.getType()) {
            case 10000:
                result = mUserManage.login(mUser);
                break;
            case 10093:
                // The week and day values are read from the WYCache singleton each time this
                // request runs, not when the screen opens.
                result = customerManage.getCustomerAccountList(WYCache.getInstance().getFetusWeek(),WYCache.getInstance().getFetusDays());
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
            case 10093:
                fillReportMsg(result);
                break;
        }
    }


    private void fillReportMsg(Result result) {
        if (result != null) {
            List<Reminder> reminders = (List<Reminder>) result.getData();
            // The fetched list is handed to the adapter as its new data.
            mAdapter.setNewData(reminders);

        }
    }
}
