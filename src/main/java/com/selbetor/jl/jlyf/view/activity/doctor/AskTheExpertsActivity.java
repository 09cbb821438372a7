/*
 * Shows a list of expert doctors and lets the user open a doctor's details or toggle following a
 * doctor. Each request goes through the inherited doConnection with a numeric code. doFetchData
 * turns that code into a DoctorManage call, and doProcessData applies the returned Result to the
 * adapter. The inherited type field records which request is pending, so that after a 10000 login
 * result doNext can send the same request again. The follow toggle relies on pos and doctorItem
 * being set by the child click before its request is sent.
 */
package com.selbetor.jl.jlyf.view.activity.doctor;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.DoctorManage;
import com.selbetor.jl.jlyf.model.DoctorItem;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.adapter.DoctorExpertsAdapter;

import java.util.List;

/**
 * 咨询专家
 */
public class AskTheExpertsActivity extends YMActivity {
    @BindView(R.id.mList)
    RecyclerView mList;
    /**
     * Holds the list last delivered by request 10084. The child click handler reads rows from it,
     * so it must be filled before any follow button is handled.
     */
    private List<DoctorItem> doctorItems;
    private DoctorExpertsAdapter mAdapter;
    private DoctorManage doctorManage;
    private DoctorItem doctorItem;
    private int pos;//修改关注时点击的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_the_experts);
        ButterKnife.bind(this);
        doctorManage = new DoctorManage(this);
        initView();
        getDoctorList();
    }

    /**
     * 获取医生列表数据
     */
    private void getDoctorList() {
        // type 0 makes doNext repeat the doctor list request after a re-login.
        type = 0;
        doConnection(10084);
    }

    private void initView() {
        initActionBar(getString(R.string.ask_the_experts), -1);
        initAdapter();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        mList.setHasFixedSize(true);
        mList.setLayoutManager(new LinearLayoutManager(ct));
        mAdapter = new DoctorExpertsAdapter();
        mAdapter.openLoadAnimation();
        mAdapter.isFirstOnly(false);
        // A row click opens DoctorDetailActivity with that row's docId under the key "doctorId".
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            DoctorItem data = (DoctorItem) adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("doctorId", data.docId);
            readyGo(DoctorDetailActivity.class, bundle);
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the tapped position and item. doFetchData then sends that doctor's
                // current isAttention value, and doProcessData flips and redraws the same row.
                AskTheExpertsActivity.this.pos = position;
                AskTheExpertsActivity.this.doctorItem = doctorItems.get(AskTheExpertsActivity.this.pos);
                changeAttention();
            }
        });
        mList.setAdapter(mAdapter);
    }

    private void changeAttention() {
        // type 1 makes doNext resend the follow request after a re-login.
        type = 1;
        showDialog("请稍等...");
        doConnection(10095);
    }

    @Override
    protected void doNext() {
        if (type == 0) {
            doConnection(10084);
        } else if (type == 1) {
            doConnection(10095);
        }

    }

    @Override
    public Result doFetchData(Object obj) throws Exception {
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10000:
                result = mUserManage.login(mUser);
                break;
            case 10084:
                result = doctorManage.getNewDoctorList(2);
                break;
            case 10095:
                // Sends the item's current isAttention value. The local value changes only after
                // the response arrives.
                result = doctorManage.consultDocterAttention(doctorItem.docId, doctorItem.isAttention);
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
            case 10084:
                doctorItems = (List<DoctorItem>) result.getData();
                mAdapter.setNewData(doctorItems);
                break;
            case 10095:
                // Flips 0 to 1 and any other value to 0, then redraws only the affected row,
                // passing the item as the change payload.
                doctorItem.isAttention = doctorItem.isAttention == 0 ? 1 : 0;
                mAdapter.notifyItemChanged(pos, doctorItem);
                break;
        }

    }
}
