/*
 * Shows blood sugar readings as a list of daily statistics rows. onCreateView inflates the layout,
 * binds rvList through ButterKnife and builds the adapter. The base class calls refreshData with
 * raw XtList records, which XueTangDataUtils.getStatisticsData turns into XtListVo rows for the
 * adapter. doFetchData returns null, so the rows only arrive through refreshData or setData.
 */
package com.selbetor.jl.jlyf.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.XtList;
import com.selbetor.jl.jlyf.model.XtListVo;
import com.selbetor.jl.jlyf.util.XueTangDataUtils;
import com.selbetor.jl.jlyf.view.adapter.BloodSugarDataStatisticsListAdapter;

import java.util.List;

/**
 * 血糖数据-日常统计
 */
public class BloodSugarDataStatisticsFragment extends BaseBloodSugarDataFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    Unbinder unbinder;


    private BloodSugarDataStatisticsListAdapter mAnimationAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.fragment_blood_sugar_data_daily_record, null);
        // Binding has to come before initView, because it is what assigns rvList, and initView
        // uses rvList straight away.
        unbinder = ButterKnife.bind(this, mContentView);
        initView();
        return mContentView;
    }


    private void initView() {
        // The RecyclerView's own size does not change when items are added or removed, so a data
        // change does not force a full layout pass.
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        initAdapter();
    }


    private void initAdapter() {
        mAnimationAdapter = new BloodSugarDataStatisticsListAdapter();
        mAnimationAdapter.openLoadAnimation();
        mAnimationAdapter.isFirstOnly(false);
        // item点击事件
        mAnimationAdapter.setOnItemChildClickListener((adapter, view, position) -> {
        });
        // 设置adapter
        rvList.setAdapter(mAnimationAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears rvList through the binding returned in onCreateView; a second unbind on the same
        // binding throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public Result doFetchData(Object object) throws Exception {
        return null;
    }

    @Override
    protected void refreshData(List<XtList> datas) {
        // Runs on every refresh and rebuilds all statistics rows from the full record list, rather
        // than updating rows in place.
        List<XtListVo> mDatas=  XueTangDataUtils.getStatisticsData(datas);
        setData(mDatas);
    }

    public void setData(List<XtListVo> mData) {
        // Needs onCreateView to have run first, because mAnimationAdapter is only created in
        // initAdapter; the given list replaces whatever rows were shown before.
        mAnimationAdapter.setNewData(mData);
    }
}
