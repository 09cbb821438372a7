package com.selbetor.jl.jlyf.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selbetor.jl.jlyf.listener.event.BloodPressureDataEvent;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.Xueya;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Base of the blood pressure data tabs: registers once the view exists and hands the sticky list to refreshData.
 */
public abstract class BaseBloodPressureDataFragment extends BaseFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBloodPressureDataEvent(BloodPressureDataEvent event) {
        refreshData(event.datas);
    }

    protected abstract void refreshData(List<Xueya> datas);

    @Override
    public Result doFetchData(Object obj) throws Exception {
        return null;
    }
}
