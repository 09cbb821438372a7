/*
 * Shows the user's doctors as three expandable groups, filled from a single request 10089 made in
 * onCreate. doFetchData answers that request with doctorManage.getMyDoctorAllList. doProcessData
 * then passes the Result to fillData, which rebuilds the shared list and hands it to the adapter.
 * A 10000 result triggers a login, after which doNext repeats request 10089.
 */
package com.selbetor.jl.jlyf.view.activity.doctor;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridarix.view.widget.baserecyclerviewadapterhelper.entity.MultiItemEntity;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.DoctorManage;
import com.selbetor.jl.jlyf.model.DoctorItem;
import com.selbetor.jl.jlyf.model.Level0DoctorItem;
import com.selbetor.jl.jlyf.model.MyDoctor;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.adapter.MyDoctorAdapter;

import java.util.ArrayList;

public class MyDoctorListActivity extends YMActivity {
    private DoctorManage doctorManage;
    @BindView(R.id.mList)
    RecyclerView mList;
    /**
     * The same list object is given to the adapter at construction and again in fillData, so it
     * holds the displayed groups.
     */
    private ArrayList<MultiItemEntity> list = new ArrayList<>();
    private MyDoctorAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_doctor_list);
        ButterKnife.bind(this);
        doctorManage = new DoctorManage(this);
        initView();
        getMyDoctorAll();
    }

    private void getMyDoctorAll() {
        // Lets doNext repeat request 10089 after a login result.
        type = 0;
        doConnection(10089);
    }

    private void initView() {
        String title = "我的医生";
        initActionBar(title, -1);
        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new MyDoctorAdapter(list);
        mList.setAdapter(mAdapter);
        mList.setLayoutManager(new LinearLayoutManager(ct));
    }

    @Override
    protected void doNext() {
        if (type == 0) {
            doConnection(10089);
        }
    }

    @Override
    public Result doFetchData(Object obj) throws Exception {
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10000: {
                result = mUserManage.login(mUser);
                break;
            }
            case 10089: {
                result = doctorManage.getMyDoctorAllList();
                break;
            }

        }
        // Types other than 10000 and 10089 return the incoming Result unchanged.
        return result;
    }

    @Override
    public void doProcessData(Object obj) throws Exception {
        super.doProcessData(obj);
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10000: {
                doNext();
                break;
            }
            case 10089: {
                fillData(result);
                break;
            }
        }
    }

    /**
     * Returns without change on a null Result. Group order is fixed: index 0 takes
     * exclusiveDoctor, 1 associateDoctor and 2 consultDoctor, and each group is added even when it
     * has no doctors. All three lists must be non-null, since the for-each loops would throw
     * otherwise.
     */
    private void fillData(Result result) {
        if (result == null) {
            return;
        }
        // Clearing first keeps a repeated response from duplicating the groups.
        list.clear();
        MyDoctor myDoctor = (MyDoctor) result.getData();
        Level0DoctorItem lv0 = new Level0DoctorItem();
        lv0.title = "专属医生";
        for (DoctorItem doctorItem : myDoctor.exclusiveDoctor) {
            lv0.addSubItem(doctorItem);
        }
        list.add(lv0);
        lv0 = new Level0DoctorItem();
        lv0.title = "关联医生";
        for (DoctorItem doctorItem : myDoctor.associateDoctor) {
            lv0.addSubItem(doctorItem);
        }
        list.add(lv0);
        lv0 = new Level0DoctorItem();
        lv0.title = "咨询医生";
        for (DoctorItem doctorItem : myDoctor.consultDoctor) {
            lv0.addSubItem(doctorItem);
        }
        list.add(lv0);
        mAdapter.setNewData(list);
        // Opens only group 0, built from exclusiveDoctor; the other two stay collapsed.
        mAdapter.expand(0);
    }
}
