/*
 * Shows a list of doctors and opens a doctor's detail screen when a row is tapped. The nType extra
 * picks the screen title and the doctor type requested with 10084: "sp" gives 3, and any other
 * value gives 1. The list is requested once in onCreate, and it is requested again by doNext after
 * a 10000 re-login while type is 0.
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
import com.selbetor.jl.jlyf.view.adapter.ConsultYourDoctorItemAdapter;

import java.util.List;

public class ConsultYourDoctorActivity extends YMActivity {
    private DoctorManage doctorManage;
    private ConsultYourDoctorItemAdapter mAdapter;
    @BindView(R.id.mList)
    RecyclerView mList;
    /**
     * The "pt" default is replaced in onCreate by the nType extra, which must be present because
     * initView calls equals on it.
     */
    private String nType = "pt";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_the_experts);
        ButterKnife.bind(this);

        doctorManage = new DoctorManage(this);
        nType = getIntent().getStringExtra("nType");
        initView();
        getDoctorList();
    }

    /**
     * type 0 marks the list request so doNext can repeat it.
     */
    private void getDoctorList() {
        type = 0;
        doConnection(10084);
    }

    private void initView() {
        if(nType.equals("sp")) {
            initActionBar("视频医生", -1);
        } else {
            initActionBar("咨询医生", -1);
        }
        initAdapter();
    }

    private void initAdapter() {
        mList.setHasFixedSize(true);
        mList.setLayoutManager(new LinearLayoutManager(ct));
        mAdapter = new ConsultYourDoctorItemAdapter();
        mAdapter.openLoadAnimation();
        mAdapter.isFirstOnly(false);
        // Passes the tapped row's docId to DoctorDetailActivity under the "doctorId" key.
        mAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            DoctorItem doctorItem = (DoctorItem) adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("doctorId", doctorItem.docId);
            readyGo(DoctorDetailActivity.class, bundle);
        });
        mList.setAdapter(mAdapter);
    }

    @Override
    protected void doNext() {
        if (type == 0) {
            doConnection(10084);
        }
    }

    @Override
    public Result doFetchData(Object obj) throws Exception {
        Result rs = (Result) obj;
        switch (rs.getType()) {
            case 10000:
                rs = mUserManage.login(mUser);
                break;
            case 10084:
                // Doctor type sent to the server: 3 when nType is "sp", otherwise 1.
                int docterType = 1;
                if (nType.equals("sp")) {
                    docterType = 3;
                }
                rs = doctorManage.getNewDoctorList(docterType);
                break;
        }
        return rs;
    }

    @Override
    public void doProcessData(Object obj) throws Exception {
        super.doProcessData(obj);
        Result rs = (Result) obj;
        switch (rs.getType()) {
            case 10000:
                doNext();
                break;
            case 10084:
                // Replaces the adapter's whole data set with the returned list.
                List<DoctorItem> doctorItems = (List<DoctorItem>) rs.getData();
                    mAdapter.setNewData(doctorItems);
                break;
        }
    }
}
