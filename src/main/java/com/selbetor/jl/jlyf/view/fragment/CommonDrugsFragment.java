/*
 * Inflates the common drugs layout and binds it through ButterKnife, keeping the Unbinder so
 * onDestroyView can release the binding. initView has no body, and doFetchData returns null, so
 * this fragment loads and shows no data of its own.
 */
package com.selbetor.jl.jlyf.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.view.adapter.DrugListAdapter;

/**
 * 常用药物
 */
public class CommonDrugsFragment extends BaseFragment {
    Unbinder unbinder;


    private DrugListAdapter mAnimationAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.fragment_common_drugs, null);
        // The Unbinder kept here is required by onDestroyView, which calls unbind on it.
        unbinder = ButterKnife.bind(this, mContentView);
        initView();
        return mContentView;
    }


    private void initView() {
    }




    @Override
    public Result doFetchData(Object object) throws Exception {
        return null;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
