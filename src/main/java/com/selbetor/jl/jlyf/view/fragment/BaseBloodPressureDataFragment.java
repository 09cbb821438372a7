/*
 * Subclasses implement only refreshData; this base holds the default EventBus subscription from
 * onViewCreated to onDestroyView, so each BloodPressureDataEvent, including one posted as sticky
 * earlier, reaches refreshData on the main thread while the views exist.
 */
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
 * 血压数据页的标签基类: 视图建好后注册 EventBus, 收到(粘性的)血压列表就交给 refreshData。
 */
public abstract class BaseBloodPressureDataFragment extends BaseFragment {

    protected abstract void refreshData(List<Xueya> datas);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops events reaching a tab with no views; the next onViewCreated
        // registers again and gets the latest sticky list at once.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onBloodPressureDataEvent(BloodPressureDataEvent event) {
        refreshData(event.datas);
    }

    @Override
    public Result doFetchData(Object intent) throws Exception {
        // Returns its argument cast to Result; any other type throws ClassCastException.
        return (Result) intent;
    }
}
