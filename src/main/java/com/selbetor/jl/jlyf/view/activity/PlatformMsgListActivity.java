/*
 * Lists platform messages in a RecyclerView. onCreate binds the list with ButterKnife, sets up an
 * animated adapter and requests the messages (10091). doFetchData runs
 * MessageManage.getSmsMsgList, and doProcessData fills the adapter with the list from the result.
 * A 10000 login result sends the request again through doNext, keyed by type 0. Item taps do
 * nothing.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.MessageManage;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.SmsMsgInfo;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.adapter.PlatformMsgListAdapter;

public class PlatformMsgListActivity extends YMActivity {

    private PlatformMsgListAdapter mAdapter;
    private MessageManage messageManage;
    @BindView(R.id.mList)
    RecyclerView mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);
        ButterKnife.bind(this);
        messageManage = new MessageManage(this);
        initView();
        getMsg();
    }

    private void initView() {
        initActionBar("平台消息", -1);

        initAdapter();
    }
    private void initAdapter() {
        mList.setHasFixedSize(true);
        mList.setLayoutManager(new LinearLayoutManager(ct));
        mAdapter = new PlatformMsgListAdapter();
        mAdapter.openLoadAnimation();
        // The load animation plays each time an item appears, not only the first time.
        mAdapter.isFirstOnly(false);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 点击条目暂不处理
        });
        mList.setAdapter(mAdapter);
    }
    private void getMsg() {
        // type 0 lets doNext resend this request after a login.
        type = 0;
        doConnection(10091);
    }

    @Override
    protected void doNext() {
        if (type == 0) {
            doConnection(10091);
        }
    }

    @Override
    public Result doFetchData(Object object) throws Exception {
        Result result = (Result) object;
        switch (result.getType()) {
            case 10000:
                result = mUserManage.login(mUser);
                break;
            case 10091:
                result = messageManage.getSmsMsgList();
                break;
        }
        return result;
    }

    @Override
    public void doProcessData(Object object) throws Exception {
        super.doProcessData(object);
        Result result = (Result) object;
        switch (result.getType()) {
            case 10000:
                doNext();
                break;
            case 10091:
                fillReportMsg(result);
                break;
        }
    }

    private void fillReportMsg(Result result) {
        if (result != null) {
            SmsMsgInfo smsMsgInfo = (SmsMsgInfo) result.getData();
            // setNewData swaps in the whole list rather than appending to it.
            mAdapter.setNewData(smsMsgInfo.list);
        }
    }
}
