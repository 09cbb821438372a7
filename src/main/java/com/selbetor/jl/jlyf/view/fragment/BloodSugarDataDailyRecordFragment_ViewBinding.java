/*
 * Binds the RecyclerView and SwipeRefreshLayout of BloodSugarDataDailyRecordFragment from its
 * inflated layout, and clears them again in unbind.
 */
package com.selbetor.jl.jlyf.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

public class BloodSugarDataDailyRecordFragment_ViewBinding implements Unbinder {
  private BloodSugarDataDailyRecordFragment target;

  @UiThread
  public BloodSugarDataDailyRecordFragment_ViewBinding(BloodSugarDataDailyRecordFragment target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type.
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodSugarDataDailyRecordFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.swipeLayout = null;
  }
}
