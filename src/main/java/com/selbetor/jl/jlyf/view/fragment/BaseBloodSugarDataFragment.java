/*
 * Mirrors the blood pressure base for BloodSugarDataEvent: the subscription lives only between
 * onViewCreated and onDestroyView, so refreshData runs on the main thread with its views in place.
 */
package com.selbetor.jl.jlyf.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selbetor.jl.jlyf.listener.event.BloodSugarDataEvent;
import com.selbetor.jl.jlyf.model.XtList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Base of the blood sugar data tabs: registers once the view exists and hands the sticky list to refreshData.
 */
public abstract class BaseBloodSugarDataFragment extends BaseFragment {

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

    /**
     * Because the subscription is sticky, registering inside onViewCreated delivers the last
     * posted BloodSugarDataEvent at once, filling a tab opened after the data arrived.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBloodSugarDataEvent(BloodSugarDataEvent event) {
        refreshData(event.datas);
    }

    /**
     * Receives event.datas unchanged; any filtering or sorting is left to the subclass.
     */
    protected abstract void refreshData(List<XtList> datas);
}
