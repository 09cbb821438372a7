/*
 * Shows the user's consultation history as a paged, pull-to-refresh list, and tapping an entry
 * opens its detail screen. refresh and loadMore both go through getMsgHistory, which fills the
 * shared param map and issues request 10082. doFetchData answers that request with
 * doctorManage.getMsgHistory(param), and the Result reaches doProcessData or doErrorData. Those
 * two read isRefresh to decide whether the page replaces or extends the list, and setData advances
 * mNextRequestPage. A 10000 result triggers a login, after which doNext repeats the list request.
 */
package com.selbetor.jl.jlyf.view.activity.doctor;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.DoctorManage;
import com.selbetor.jl.jlyf.model.NewConsultation;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.view.activity.ConsultationDetailActivity;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.adapter.MyConsultingHistoryAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的咨询历史
 */
public class MyConsultingHistoryActivity extends YMActivity {
    /**
     * Rows per page; a response shorter than this is read as the last page.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * Sent as the "type" parameter. It is static, so all instances of this activity share it, and
     * nothing here changes it from 0.
     */
    private static int TYPE = 0;
    @BindView(R.id.mList)
    RecyclerView mList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    private DoctorManage doctorManage;
    private MyConsultingHistoryAdapter mAdapter;
    /**
     * One-based page to request next: refresh resets it to 1, and setData adds 1 after each
     * successful response.
     */
    private int mNextRequestPage = 1;
    private Map<String, Integer> param = new HashMap<>();
    /**
     * Set by refresh and loadMore so that the response handlers know which kind of request is
     * pending.
     */
    private boolean isRefresh = false;
    private int nType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_consulting_history);
        doctorManage = new DoctorManage(this);
        // Binding must come before initView, since initListView uses mList and swipeLayout.
        ButterKnife.bind(this);
        nType = this.getIntent().getIntExtra("nType", 0);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the screen is shown, so the first load and returns from the
        // detail screen both refresh the list.
        refresh();
    }

    private void getMsgHistory() {
        param.clear();
        param.put("pageNum", mNextRequestPage);
        param.put("pageSize", PAGE_SIZE);
        param.put("type", TYPE);
        // Marks the pending work so that doNext, reached after a login result, repeats request
        // 10082.
        type = 0;
        doConnection(10082);
    }

    private void initView() {
        String title = "我的咨询历史";
        initActionBar(title, -1);
        initListView();
    }

    private void initListView() {
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(ct, R.color.main_color));
        mList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyConsultingHistoryAdapter();
        mAdapter.setOnLoadMoreListener(this::loadMore, mList);
        mAdapter.openLoadAnimation();
        mList.setAdapter(mAdapter);
        swipeLayout.setOnRefreshListener(this::refresh);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            NewConsultation consultation = (NewConsultation) adapter.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", consultation.sessionId);
            // Sessions whose sessionStatus is 2 open the detail screen read-only.
            bundle.putBoolean("readOnly", consultation.sessionStatus == 2);
            bundle.putString("docId", consultation.docId);
            readyGoClean(ConsultationDetailActivity.class, bundle);
        });
    }

    private void refresh() {
        isRefresh = true;
        mNextRequestPage = 1;
        // Load-more stays off until the page-1 response or error arrives, so a scroll cannot start
        // a second request meanwhile.
        mAdapter.setEnableLoadMore(false);
        getMsgHistory();
    }

    private void loadMore() {
        isRefresh = false;
        getMsgHistory();
    }

    @Override
    protected void doNext() {
        if (type == 0) {
            doConnection(10082);
        }
    }

    /**
     * Types other than 10000 and 10082 return the incoming Result unchanged.
     */
    @Override
    public Result doFetchData(Object obj) throws Exception {
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10000: {
                result = mUserManage.login(mUser);
                break;
            }
            case 10082: {
                result = doctorManage.getMsgHistory(param);
                break;
            }

        }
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
            case 10082: {
                List<NewConsultation> orders = (List<NewConsultation>) result.getData();
                if (isRefresh) {
                    setData(true, orders);
                    mAdapter.setEnableLoadMore(true);
                    swipeLayout.setRefreshing(false);
                } else {
                    setData(false, orders);
                }
                break;
            }
        }
    }

    /**
     * A failed refresh only stops the spinner and re-enables load-more, keeping the old rows; a
     * failed load-more marks the footer failed. In both cases mNextRequestPage is unchanged, so
     * the next try asks for the same page.
     */
    @Override
    public void doErrorData(Object obj) throws Exception {
        super.doErrorData(obj);
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10082: {
                if (isRefresh) {
                    mAdapter.setEnableLoadMore(true);
                    swipeLayout.setRefreshing(false);
                } else {
                    mAdapter.loadMoreFail();
                }
                break;
            }
        }
    }

    /**
     * Takes isRefresh as a parameter, which shadows the field. Example: a refresh returning 8 rows
     * replaces the list, sets the next page to 2 and calls loadMoreComplete; a following load-more
     * returning 3 rows appends them, sets the page to 3 and calls loadMoreEnd(false).
     */
    private void setData(boolean isRefresh, List<NewConsultation> data) {
        mNextRequestPage++;
        // A null list counts as 0 rows, so it is treated as the last page.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        if (size < PAGE_SIZE) {
            mAdapter.loadMoreEnd(isRefresh);//第一页如果不够一页就不显示没有更多数据布局
        } else {
            mAdapter.loadMoreComplete();
        }
    }
}
