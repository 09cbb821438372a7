/*
 * Shows the doctors available for video consultation under a header that holds the cached hospital
 * name, and opens a doctor's detail screen when a row is tapped. Loading goes through the base
 * class's doConnection: doFetchData performs the request picked by the result type, and
 * doProcessData handles its reply, with type 10046 filling the list through fillData. A 10000
 * reply re-runs login, and doNext then repeats the doctor-list request while type is 0. On first
 * launch a notice page is opened once, tracked by a stored flag.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarix.cache.PWYSp;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.DoctorManage;
import com.selbetor.jl.jlyf.cache.WYCache;
import com.selbetor.jl.jlyf.model.Doctor;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.adapter.InterviewAdapter;

import java.util.List;

/**
 * 微诊list
 */
public class InterviewActivity extends YMActivity {
    private DoctorManage mDoctorManage;
    private List<Doctor> mDatas;
    private ListView lv;
    private InterviewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        mDoctorManage = new DoctorManage(ct);
        initView();
        loadData();
        // checkFirst runs after the list request has started, so the notice opens on top of this
        // screen while the doctors load.
        checkFirst();
    }

    private void initView() {
        initActionBar("视频问诊", -1);
        setRight("须知");
        lv = (ListView) findViewById(R.id.lv);
        lv.setDivider(null);
        View vHead = View.inflate(ct, R.layout.head_list_hospital, null);
        TextView tvHospital = (TextView) vHead.findViewById(R.id.tv_hospital);
        tvHospital.setText(WYCache.getInstance().hospital);
        // The header occupies list position 0, so doctor rows start at position 1; the click
        // handler depends on this offset.
        lv.addHeaderView(vHead);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the header are ignored; for rows the data index is position minus one,
                // e.g. position 3 opens mDatas.get(2).
                if (position == 0) return;
                Doctor doctor = mDatas.get(position - 1);
                Intent it = new Intent(ct, DoctorActivity.class);
                it.putExtra("doctor", doctor);
                // Offline doctors open in read-only mode; online ones get no readOnly extra at
                // all.
                if (!doctor.isOnline()) it.putExtra("readOnly", true);
                it.putExtra("type", 0);
                startActivity(it);
            }
        });
    }

    private void checkFirst() {
        // The flag defaults to false and is stored as true before the notice opens, so the notice
        // shows once even if the user leaves it at once.
        boolean checkInterviewNote = PWYSp.getBoolean("checkInterviewNote", false);
        if (!checkInterviewNote) {
            PWYSp.putBoolean("checkInterviewNote", true);
            Intent it = new Intent(ct, NoticeActivity.class);
            it.putExtra("first", true);
            it.putExtra("title", "视讯须知");
            it.putExtra("url", "/api/customer/consume/video/notice");
            startActivity(it);
        }
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // The right action-bar text set in initView reopens the same notice, without the first
            // extra.
            case R.id.action_bar_layout_right:
                Intent it = new Intent(ct, NoticeActivity.class);
                it.putExtra("title", "视讯须知");
                it.putExtra("url", "/api/customer/consume/video/notice");
                startActivity(it);
                break;
        }
    }


    @Override
    public Result doFetchData(Object object) throws Exception {
        Result r = (Result) object;
        switch (r.getType()) {
            case  10000:
             // Re-runs login for the current user; doProcessData then calls doNext so the
             // interrupted request is sent again.
             r = mUserManage.login(mUser);
                break;
            case 10046:
                r = mDoctorManage.getDoctorList();
                break;
        }

        return r;
    }

    @Override
    public void doProcessData(Object object) throws Exception {
        super.doProcessData(object);
        Result r = (Result) object;
        switch (r.getType()) {
            case  10000:
                    doNext();
                break;
            case 10046:
                fillData(r);
                break;
        }
    }

    @Override
    public void doErrorData(Object data) throws Exception {
        super.doErrorData(data);
    }

    private void loadData() {
        // type 0 tells doNext to resend the 10046 doctor-list request after a login reply.
        type = 0;
        doConnection(10046);
    }

    private void fillData(Result r) {
        // A null result keeps the current list; a non-null one replaces both the data and the
        // adapter.
        if (r != null) {
            mDatas = (List<Doctor>) r.getData();
            adapter = new InterviewAdapter(ct, mDatas);
            lv.setAdapter(adapter);
        }
    }

    @Override
    public void doNext() {
        if (type == 0) {
            doConnection(10046);
        }
    }
}
