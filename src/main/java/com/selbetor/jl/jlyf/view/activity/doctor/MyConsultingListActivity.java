/*
 * Shows a paged consultation list requested with type 1, eight rows at a time with
 * pull-to-refresh, plus a button that opens ConsultYourDoctorActivity. refresh and loadMore call
 * getMsgHistory, which fills param and issues request 10082. doFetchData answers that request via
 * doctorManage.getMsgHistory, and the Result reaches doProcessData or doErrorData, where isRefresh
 * chooses between replacing and appending. The first load runs once in onCreate rather than on
 * every resume, and a short page also shows a toast.
 */
package com.selbetor.jl.jlyf.view.activity.doctor;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.DoctorManage;
import com.selbetor.jl.jlyf.model.NewConsultation;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.adapter.MyConsultingListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 大家都在问
 * 我的咨询列表
 */
public class MyConsultingListActivity extends YMActivity {
    private static final int PAGE_SIZE = 8;
    @BindView(R.id.mList)
    RecyclerView mList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    private DoctorManage doctorManage;
    private MyConsultingListAdapter mAdapter;
    /**
     * One-based page to request next; reset to 1 by refresh and raised by setData after each
     * successful response.
     */
    private int mNextRequestPage = 1;
    private Map<String, Integer> param = new HashMap<>();
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_consulting_list);
        ButterKnife.bind(this);
        doctorManage = new DoctorManage(this);
        ButterKnife.bind(this);
        initView();
        // Loaded once here; unlike MyConsultingHistoryActivity, coming back to this screen does
        // not reload it.
        refresh();
    }

    private void getMsgHistory() {
        param.clear();
        param.put("pageNum", mNextRequestPage);
        param.put("pageSize", PAGE_SIZE);
        // Type 1 is sent here, where the history list sends 0; both screens call the same
        // getMsgHistory.
        int TYPE = 1;
        param.put("type", TYPE);
        // Lets doNext repeat request 10082 after a 10000 login result.
        type = 0;
        doConnection(10082);

    }

    private void initView() {
        String title = "大家都在问";
        initActionBar(title, -1);
        initListView();
    }

    private void initListView() {
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(ct, R.color.main_color));
        mList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyConsultingListAdapter();
        mAdapter.setOnLoadMoreListener(this::loadMore, mList);
        mAdapter.openLoadAnimation();
        mList.setAdapter(mAdapter);
        swipeLayout.setOnRefreshListener(this::refresh);
    }

    private void refresh() {
        isRefresh = true;
        mNextRequestPage = 1;
        // Load-more stays off until the page-1 response or error re-enables it, so no second
        // request starts meanwhile.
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
     * A failed request leaves mNextRequestPage unchanged, so a retry asks for the same page; a
     * failed refresh only stops the spinner and keeps the old rows.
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
     * The isRefresh parameter shadows the field. A null list counts as 0 rows and ends paging.
     */
    private void setData(boolean isRefresh, List<NewConsultation> data) {
        mNextRequestPage++;
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
            // The toast appears for any short page, the first one included. For example, a refresh
            // returning 5 rows replaces the list, hides the no-more footer via loadMoreEnd(true),
            // sets the next page to 2 and still shows the toast.
            toastShort("没有更多数据");
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @OnClick(R.id.consultYourDoctorBt)
    public void onViewClicked() {
        //咨询您的医生
        Bundle bundle = new Bundle();
        // Passes "pt " with its trailing space as it stands; the home screen sends the same value
        // to this activity.
        bundle.putString("nType", "pt ");
        readyGo(ConsultYourDoctorActivity.class, bundle);
    }
}
