/*
 * Shows blood pressure statistics in a list. The base fragment hands raw Xueya readings to
 * refreshData, which summarizes them with XueYaDataUtils into XyListVo rows and replaces the
 * adapter contents. The view binding made in onCreateView is released in onDestroyView.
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
import com.selbetor.jl.jlyf.model.Xueya;
import com.selbetor.jl.jlyf.model.XyListVo;
import com.selbetor.jl.jlyf.util.XueYaDataUtils;
import com.selbetor.jl.jlyf.view.adapter.BloodPressureDataStatisticsListAdapter;

import java.util.List;

public class BloodPressureDataStatisticsFragment extends BaseBloodPressureDataFragment {

  @BindView(R.id.rv_list)
  RecyclerView rvList;
  Unbinder unbinder;

  private BloodPressureDataStatisticsListAdapter mAnimationAdapter;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The inflated layout must contain a view with id rv_list, which the binding requires.
    View mContentView = inflater.inflate(R.layout.fragment_blood_sugar_data_daily_record, null);
    unbinder = ButterKnife.bind(this, mContentView);
    initView();
    return mContentView;
  }

  private void initView(){
    // Tells the RecyclerView that adapter changes do not alter its own size, so updates skip a
    // full relayout.
    rvList.setHasFixedSize(true);
    rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
    initAdapter();
  }

  private void initAdapter(){
    mAnimationAdapter = new BloodPressureDataStatisticsListAdapter();
    mAnimationAdapter.openLoadAnimation();
    mAnimationAdapter.isFirstOnly(false);
    mAnimationAdapter.setOnItemChildClickListener((adapter, view, position) -> {
    });
    rvList.setAdapter(mAnimationAdapter);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  protected void refreshData(List<Xueya> datas){
    // Each call recomputes the statistics from the full list passed in and replaces all rows;
    // nothing is merged with earlier data.
    List<XyListVo> mDatas = XueYaDataUtils.getStatisticsData(datas);
    setData(mDatas);
  }

  public void setData(List<XyListVo> datas) {
    mAnimationAdapter.setNewData(datas);
  }
}
