/*
 * Shows blood sugar readings as a table, with one list row per date. onCreateView inflates the
 * table layout, binds rvList through ButterKnife, then sets up the RecyclerView and its adapter.
 * The base class passes raw XtList records to refreshData; setData groups them by date with
 * XueTangDataUtils.groupByDate and hands the groups to the adapter. doFetchData returns null, so
 * the rows come only through refreshData or setData.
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
import com.selbetor.jl.jlyf.view.adapter.BloodSugarTableListAdapter;

import java.util.List;

/**
 * 血糖数据 表格
 */
public class BloodSugarDataTableFragment extends BaseBloodSugarDataFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    Unbinder unbinder;


    private BloodSugarTableListAdapter mAnimationAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.fragment_blood_sugar_data_table, null);
        // ButterKnife assigns rvList here; initView depends on it, so this call must come first.
        unbinder = ButterKnife.bind(this, mContentView);
        initView();
        return mContentView;
    }


    private void initView() {
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        initAdapter();
    }

    @Override
    protected void refreshData(List<XtList> datas) {
        setData(datas);
    }
    public void setData(List<XtList> data) {
        // Unlike the statistics fragment, the grouping happens here, so outside callers of setData
        // can pass raw records; the adapter must already exist, which means onCreateView has run.
        List<XtListVo> xtListVos=XueTangDataUtils.groupByDate(data);
        // Replaces the table's current rows with the newly grouped list.
        mAnimationAdapter.setNewData(xtListVos);
    }

    private void initAdapter() {
        mAnimationAdapter = new BloodSugarTableListAdapter();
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
        // Nulls rvList through the binding; unbinding the same binding twice throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public Result doFetchData(Object object) throws Exception {
        return null;
    }
}
