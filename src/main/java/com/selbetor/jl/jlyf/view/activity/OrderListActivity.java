/*
 * Shows the user's orders in a paged list with pull-to-refresh and load-more, fetching pages of 8
 * through request 10078. mNextRequestPage selects the page, and setData advances it after each
 * successful response. A refresh pulled while a load-more is in flight is deferred through
 * mRefreshPending; when the load-more reply arrives, refreshAfterLoadMore drops it and requests
 * page 1 instead. doFetchData runs the request and doProcessData or doErrorData applies the
 * result.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.OrderManage;
import com.selbetor.jl.jlyf.model.Order;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.adapter.OrderlistAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListActivity extends YMActivity {

    @BindView(R.id.mList)
    RecyclerView mList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    private OrderlistAdapter orderListAdapter;
    private OrderManage orderManage;
    /**
     * Also the threshold for the last page: a reply with fewer items ends paging.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * 1 means the next reply is a refresh; any higher value means a load-more.
     */
    private int mNextRequestPage = 1;
    /**
     * A value of 0 leaves the filter out of the request; nothing here changes either field.
     */
    private int orderListType = 0;
    private int orderListStatus = 0;
    /**
     * Reused for every request, so it is cleared before each fill.
     */
    private Map<String, Integer> param = new HashMap<>();
    private boolean mLoadingMore = false;
    private boolean mRefreshPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        orderManage = new OrderManage(ct);
        initView();
    }

    private void initView() {
        initActionBar("订单", -1);
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(ct, R.color.main_color));
        initAdapter();
        initRefreshLayout();
        // Shows the spinner for the first load, since refresh() does not start it itself.
        swipeLayout.setRefreshing(true);
        refresh();
    }

    private void initAdapter() {
        mList.setLayoutManager(new LinearLayoutManager(this));
        orderListAdapter = new OrderlistAdapter();
        orderListAdapter.setOnLoadMoreListener(() -> loadMore(), mList);
        orderListAdapter.openLoadAnimation();
        mList.setAdapter(orderListAdapter);
    }

    private void initRefreshLayout() {
        swipeLayout.setOnRefreshListener(() -> refresh());
    }

    private void refresh() {
        // Load-more is turned off before any early return, so paging cannot start while a refresh
        // waits or runs.
        orderListAdapter.setEnableLoadMore(false);
        if (mLoadingMore) {
            mRefreshPending = true;
            return;
        }
        mNextRequestPage = 1;
        getOrder();
    }

    private void loadMore() {
        mLoadingMore = true;
        getOrder();
    }

    /** Ends a load-more; when a refresh waited for it, requests page 1 and returns true. */
    private boolean refreshAfterLoadMore() {
        // Example: page 3 is loading and the user pulls; refresh sets the pending flag; when the
        // page 3 reply arrives, the flags are cleared, page 1 is requested and true is returned so
        // the page 3 data is discarded.
        if (mLoadingMore) {
            mLoadingMore = false;
            if (mRefreshPending) {
                mRefreshPending = false;
                mNextRequestPage = 1;
                getOrder();
                return true;
            }
        }
        return false;
    }

    private void getOrder() {
        // Clearing first removes filter keys left over from an earlier request.
        param.clear();
        param.put("pageNum", mNextRequestPage);
        param.put("pageSize", PAGE_SIZE);
        if (orderListType > 0)
            param.put("orderListType", orderListType);
        if (orderListStatus > 0)
            param.put("orderListStatus", orderListStatus);
        // type 0 makes doNext reissue 10078 with the same param.
        type = 0;
        doConnection(10078);
    }

    // 活动处理流程
    @Override
    protected void doNext() {
        if (type == 0) {
            doConnection(10078);
        }
    }


    @Override
    public Result doFetchData(Object obj) throws Exception {
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10000:
                result = mUserManage.login(mUser);
                break;
            case 10078://获取登陆用户订单列表
                result = orderManage.getOrderList(param);
                break;

            default:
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
                this.doNext();
                break;
            case 10078://获取登陆用户订单列表
                if (refreshAfterLoadMore()) {
                    break;
                }
                List<Order> orderList = (List<Order>) result.getData();
                // Page 1 means this reply answers a refresh, which resets the list and re-enables
                // load-more.
                if (mNextRequestPage == 1) {
                    setData(true, orderList);
                    orderListAdapter.setEnableLoadMore(true);
                    swipeLayout.setRefreshing(false);
                } else {
                    setData(false, orderList);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void doErrorData(Object obj) throws Exception {
        super.doErrorData(obj);
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10078://获取登陆用户订单列表
                if (refreshAfterLoadMore()) {
                    break;
                }
                // The page number is unchanged on failure, so a load-more retry asks for the same
                // page.
                if (mNextRequestPage == 1) {
                    toastShort("刷新失败");
                    orderListAdapter.setEnableLoadMore(true);
                    swipeLayout.setRefreshing(false);
                } else {
                    orderListAdapter.loadMoreFail();
                }
                break;

            default:
                break;
        }
    }

    private void setData(boolean isRefresh, List<Order> data) {
        // Advances even for an empty page. For example, a refresh returning 8 orders sets the page
        // to 2 and completes the load; returning 5 ends paging and shows the toast.
        mNextRequestPage++;
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            orderListAdapter.setNewData(data);
        } else {
            if (size > 0) {
                orderListAdapter.addData(data);
            }
        }
        if (size < PAGE_SIZE) {
            // isRefresh is passed so the end-of-list footer is hidden after a short first page.
            orderListAdapter.loadMoreEnd(isRefresh);
            toastShort("没有更多数据");
        } else {
            orderListAdapter.loadMoreComplete();
        }
    }
}
