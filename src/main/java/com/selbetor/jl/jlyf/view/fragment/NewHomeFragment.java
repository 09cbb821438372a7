package com.selbetor.jl.jlyf.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.Result;

/**
 * 首页
 */
public class NewHomeFragment extends BaseFragment {

    @Override
    public Result doFetchData(Object obj) throws Exception {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_home, container, false);
    }
}
