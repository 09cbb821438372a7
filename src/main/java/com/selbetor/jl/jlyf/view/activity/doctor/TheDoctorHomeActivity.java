/*
 * Doctor home screen: a list of doctors loaded once by request 10085 in onCreate, plus six tiles
 * that each open another doctor screen. doFetchData answers 10085 with
 * doctorManage.getNewDoctorList(4), and doProcessData puts the returned list into the adapter. A
 * 10000 result triggers a login, after which doNext repeats 10085. Tapping a doctor opens
 * DoctorDetailActivity with that doctor's docId.
 */
package com.selbetor.jl.jlyf.view.activity.doctor;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.DoctorManage;
import com.selbetor.jl.jlyf.model.DoctorItem;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.adapter.DoctorAdapter;

import java.util.List;

/**
 * 医生首页
 */
public class TheDoctorHomeActivity extends YMActivity {
    @BindView(R.id.mList)
    RecyclerView mList;
    private DoctorManage doctorManage;
    private DoctorAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_the_doctor_home);
        ButterKnife.bind(this);
        doctorManage = new DoctorManage(this);
        initView();
        getWeiYuDoctorList();
    }

    private void getWeiYuDoctorList() {
        // Lets doNext repeat request 10085 after a login result.
        type = 0;
        doConnection(10085);
    }

    private void initView() {
        String title = getString(R.string.the_doctor_and_the);
        initActionBar(title, -1);
        initListView();
    }

    private void initListView() {
        mList.setHasFixedSize(true);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setNestedScrollingEnabled(false);
        mAdapter = new DoctorAdapter();
        mAdapter.openLoadAnimation();
        // With false, the adapter's load animation plays each time a row appears, not only the
        // first time.
        mAdapter.isFirstOnly(false);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            DoctorItem data = (DoctorItem) adapter.getItem(position);
            Bundle bundle = new Bundle();
            // The detail screen receives the id under the key "doctorId".
            bundle.putString("doctorId", data.docId);
            readyGo(DoctorDetailActivity.class, bundle);
        });
        mList.setAdapter(mAdapter);
    }

    @Override
    protected void doNext() {
        if (type == 0) {
            doConnection(10085);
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
            case 10085: {
                // The argument 4 is passed as it stands.
                result = doctorManage.getNewDoctorList(4);
                break;
            }

        }
        // Types other than 10000 and 10085 return the incoming Result unchanged.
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
            case 10085: {
                List<DoctorItem> datas = (List<DoctorItem>) result.getData();
                // Each response replaces the whole list instead of appending to it.
                mAdapter.setNewData(datas);
                break;
            }

        }
    }

    @OnClick({R.id.myDoctorLl, R.id.askTheExpertsLl, R.id.consultYourDoctorLl, R.id.videoConsultationLl, R.id.askEveryoneLl, R.id.consultingTheHistoryLl})
    public void onViewClicked(View view) {
        // Only the two consult tiles put anything in this bundle; the other branches open their
        // screens without extras.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.myDoctorLl:
                //我的医生
                readyGo(MyDoctorListActivity.class);
                break;
            case R.id.askTheExpertsLl:
                //找专家
                readyGo(AskTheExpertsActivity.class);
                break;
            case R.id.consultYourDoctorLl:
                //咨询您的医生
                bundle.putString("nType", "pt ");
                // The consult and video tiles open the same activity and differ only in nType: "pt
                // " (with its trailing space) here, "sp" below.
                readyGo(ConsultYourDoctorActivity.class, bundle);
                break;
            case R.id.videoConsultationLl:
                //视频会诊
                bundle.putString("nType", "sp");
                readyGo(ConsultYourDoctorActivity.class, bundle);
                break;
            case R.id.askEveryoneLl:
                //大家都在问
                readyGo(MyConsultingListActivity.class);
                break;
            case R.id.consultingTheHistoryLl:
                //咨询历史
                readyGo(MyConsultingHistoryActivity.class);
                break;
        }
    }
}
