/*
 * Shows blood-sugar daily records in a paged RecyclerView with pull-to-refresh and load-more.
 * refresh and loadMore both go through getLogData, which puts pageNum and pageSize in param and
 * starts request 10067. doFetchData runs that request through ProductManage, and doProcessData or
 * doErrorData handles the outcome. isRefresh and mNextRequestPage are shared by these steps and
 * decide whether a page replaces or extends the list. Tapping a record rebuilds it into a XueTang
 * plus keyed maps and opens BloodGlucoseSaveActivity.
 */
package com.selbetor.jl.jlyf.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.ProductManage;
import com.selbetor.jl.jlyf.model.InstAddBody;
import com.selbetor.jl.jlyf.model.InstItem;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.SummaryInformation;
import com.selbetor.jl.jlyf.model.XueTang;
import com.selbetor.jl.jlyf.view.activity.newXueTang.BloodGlucoseSaveActivity;
import com.selbetor.jl.jlyf.view.adapter.BloodSugarDataDailyRecordListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：血糖日常记录界面
 */

public class BloodSugarDataDailyRecordFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.mList)
    RecyclerView mList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Request parameters, cleared and refilled for every page request.
     */
    private Map<String, Integer> param = new HashMap<>();
    private ProductManage mProductManage;
    /**
     * Page size; a page shorter than this ends load-more.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * Next page to request; reset to 1 by refresh and advanced after each successful page.
     */
    private int mNextRequestPage = 1;
    private BloodSugarDataDailyRecordListAdapter mAnimationAdapter;
    private View mContentView;
    /**
     * True while the pending request came from refresh rather than load-more.
     */
    private boolean isRefresh = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_refresh, null);
        unbinder = ButterKnife.bind(this, mContentView);
        // mProductManage and the adapter must exist before refresh, which uses both.
        mProductManage = new ProductManage(ct);
        initView();
        refresh();
        return mContentView;
    }


    private void getLogData() {
        param.clear();
        param.put("pageNum", mNextRequestPage);
        param.put("pageSize", PAGE_SIZE);
        type = 0;
        doConnection(10067);
    }

    /**
     * Disables load-more so a scroll-triggered page cannot start while page 1 is reloading.
     */
    private void refresh() {
        isRefresh = true;
        mNextRequestPage = 1;
        mAnimationAdapter.setEnableLoadMore(false);
        getLogData();
    }

    private void loadMore() {
        isRefresh = false;
        getLogData();
    }

    private void initView() {
        initAdapter();
    }

    public void setData(List<InstAddBody> xueTang) {
        mAnimationAdapter.setNewData(xueTang);
    }

    private void initAdapter() {
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(ct, R.color.main_color));
        // Shows the spinner for the first load, which onCreateView starts.
        swipeLayout.setRefreshing(true);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAnimationAdapter = new BloodSugarDataDailyRecordListAdapter();
        mAnimationAdapter.setOnLoadMoreListener(this::loadMore, mList);
        mAnimationAdapter.openLoadAnimation();
        mAnimationAdapter.isFirstOnly(false);
        mList.setAdapter(mAnimationAdapter);
        swipeLayout.setOnRefreshListener(this::refresh);
        mAnimationAdapter.setOnItemClickListener((adapter, view, position) -> {
            InstAddBody xtList = (InstAddBody) adapter.getItem(position);
            goSaveActivity(xtList);
        });
    }

    /**
     * Converts the tapped record for the save screen. Drugs with drugType 1 or 2 are split into
     * two maps keyed by bloodName and all others are dropped; diet and motion are keyed the same
     * way. A repeated bloodName keeps the last item. These maps are written back onto the record
     * itself.
     */
    private void goSaveActivity(InstAddBody instAddBody) {
        Bundle bundle = new Bundle();
        XueTang mXueTang = new XueTang();
        mXueTang.setXtValue(instAddBody.data);
        mXueTang.setXtJcsjStamp(instAddBody.date);
        mXueTang.setXtJcsjd(instAddBody.jcsjd);
        mXueTang.setXtMemo("");
        bundle.putSerializable("xuetang", mXueTang);
        if (instAddBody.drugs != null) {
            Map<String, InstItem> insulinDrugsSave = new HashMap<>();
            Map<String, InstItem> oraDrugsSave = new HashMap<>();
            for (InstItem drug : instAddBody.drugs) {
                if (drug.drugType == 1) {
                    insulinDrugsSave.put(drug.bloodName, drug);
                } else if (drug.drugType == 2) {
                    oraDrugsSave.put(drug.bloodName, drug);
                }
            }
            instAddBody.insulinDrugsSave = insulinDrugsSave;
            instAddBody.oraDrugsSave = oraDrugsSave;
        }
        if (instAddBody.diet != null) {
            Map<String, InstItem> dietSave = new HashMap<>();
            for (InstItem instItem : instAddBody.diet) {
                dietSave.put(instItem.bloodName, instItem);
            }
            instAddBody.dietSave = dietSave;
        }
        if (instAddBody.motion != null) {
            Map<String, InstItem> motionSave = new HashMap<>();
            for (InstItem instItem : instAddBody.motion) {
                motionSave.put(instItem.bloodName, instItem);
            }
            instAddBody.motionSave = motionSave;
        }
        // A summary is attached only when testWeight, gy or dy is nonzero; gy and dy are copied
        // together if either one is nonzero.
        if(instAddBody.testWeight!=0||instAddBody.gy!=0||instAddBody.dy!=0){
            SummaryInformation information=new SummaryInformation();
            if(instAddBody.testWeight!=0){
                information.testweight=instAddBody.testWeight+"";
            }
            if(instAddBody.gy!=0||instAddBody.dy!=0){
                information.lowpressure=instAddBody.dy;
                information.highpressure=instAddBody.gy;
            }
            instAddBody.information=information;
        }
        bundle.putSerializable("InstAddBody", instAddBody);
        // Opens the save screen with isRead set to true.
        bundle.putBoolean("isRead", true);
        readyGo(BloodGlucoseSaveActivity.class, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Type 10000 calls login with mUser; type 10067 fetches the "xt" list with param.
     */
    @Override
    public Result doFetchData(Object obj) throws Exception {
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10000:
                result = mUserManage.login(mUser);
                break;
            case 10067:
                result = mProductManage.getListAllXt(param, "xt");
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
                // After a 10000 result, request 10067 is issued again.
                doNext();
                break;
            case 10067:
                doWithAllData(result);
                break;
        }
    }


    /**
     * A failed refresh stops the spinner and re-enables load-more; a failed load-more is reported
     * to the adapter through loadMoreFail.
     */
    @Override
    public void doErrorData(Object obj) throws Exception {
        super.doErrorData(obj);
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10067:
                if (isRefresh) {
                    mAnimationAdapter.setEnableLoadMore(true);
                    swipeLayout.setRefreshing(false);
                } else {
                    mAnimationAdapter.loadMoreFail();
                }
                break;
        }
    }

    private void doNext() {
        doConnection(10067);
    }

    private void doWithAllData(Result result) {
        if (result != null) {
            // Unchecked cast; the result data is expected to be the page of InstAddBody.
            List<InstAddBody> xueTang = (List<InstAddBody>) result.getData();
            if (isRefresh) {
                setData(true, xueTang);
                mAnimationAdapter.setEnableLoadMore(true);
                swipeLayout.setRefreshing(false);
            } else {
                setData(false, xueTang);
            }
        }

    }

    /**
     * Advances the page counter even for an empty page. For example, a refresh returning 8 records
     * replaces the list and calls loadMoreComplete, moving to page 2. A following load-more
     * returning 3 records appends them and calls loadMoreEnd, because 3 is below 8.
     */
    private void setData(boolean isRefresh, List<InstAddBody> data) {
        mNextRequestPage++;
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAnimationAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAnimationAdapter.addData(data);
            }
        }
        if (size < PAGE_SIZE) {
            mAnimationAdapter.loadMoreEnd(isRefresh);
        } else {
            mAnimationAdapter.loadMoreComplete();
        }
    }
}
