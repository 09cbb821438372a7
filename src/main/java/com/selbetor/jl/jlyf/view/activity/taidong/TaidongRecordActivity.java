/*
 * Shows the history of fetal movement measurements. On create it shows a loading dialog and sends
 * request 10022, which fetches the list through ProductManage. doProcessData fills the list with a
 * TaidongAdapter or shows an empty message. After a re-login (10000), doNext sends 10022 again.
 * The right action-bar button opens a web tips page under Constant.HOST.
 */
package com.selbetor.jl.jlyf.view.activity.taidong;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.ProductManage;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.Taidong;
import com.selbetor.jl.jlyf.util.ActivitySwitcher;
import com.selbetor.jl.jlyf.util.Constant;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.adapter.TaidongAdapter;

import java.util.List;

/**
 * 监测数据历史记录
 *
 */
public class TaidongRecordActivity extends YMActivity {
    private ListView mLvTd;
    private ProductManage mProductManage;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_td_record);
        mProductManage = new ProductManage(this);
        initView();
        showDialog("正在加载中...");
        loadData();
    }

    private void loadData() {
        doConnection(10022);
    }

    private void initView() {
        initActionBar("胎动记录表", R.drawable.icon_td_konwing);
        mLvTd = (ListView) findViewById(R.id.lv_td);
    }

    @Override
    public void onClick(View view) {
        // Calls the superclass first so its shared action-bar clicks still run; only the right
        // button is handled here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.action_bar_layout_right:
                ActivitySwitcher.getINSTANCE().gotoWebActivity(this, "胎动小知识", Constant.HOST + "page/oprt/index.html#/tips");
                break;
            default:
                break;
        }
    }

    @Override
    public Result doFetchData(Object data) throws Exception {
        Result result = (Result) data;
        switch (result.getType()) {
            case 10000:
                result = mUserManage.login(mUser);
                break;
            case 10022:
                result = mProductManage.getTdList();
                break;

            default:
                break;
        }
        return result;
    }

    @Override
    public void doProcessData(Object data) throws Exception {
        // The loading dialog is closed on every success and also in doErrorData, so it never stays
        // up.
        closeDialog();
        Result result = (Result) data;
        switch (result.getType()) {
            case 10000:
                doNext();
                break;
            case 10022:
                doWithData(result);
                break;
            default:
                break;
        }
    }

    @Override
    public void doErrorData(Object data) throws Exception {
        super.doErrorData(data);
        closeDialog();

    }


    @Override
    public void doNext() {
        doConnection(10022);
    }

    private void doWithData(Result result) {
        List<Taidong> tdList = (List<Taidong>) result.getData();
        // A null or empty list gets no adapter; the layout's empty view with a prompt text shows
        // instead.
        if (tdList != null && tdList.size() > 0) {
            TaidongAdapter adapter = new TaidongAdapter(this, tdList);
            mLvTd.setAdapter(adapter);
        } else {
            View emptyView = findViewById(R.id.empty_view);
            TextView tv = (TextView) findViewById(R.id.tv_empty);
            tv.setText("您还没有测胎动哦~");
            mLvTd.setEmptyView(emptyView);
        }

    }

}
