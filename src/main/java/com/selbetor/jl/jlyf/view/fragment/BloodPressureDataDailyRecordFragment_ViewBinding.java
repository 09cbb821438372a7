/*
 * Binds the daily record fragment's list and refresh views from its layout and clears them again.
 * The constructor looks up each view by id and type and fails if a view is missing or of the wrong
 * type.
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

public class BloodPressureDataDailyRecordFragment_ViewBinding implements Unbinder {
  private BloodPressureDataDailyRecordFragment target;

  @UiThread
  public BloodPressureDataDailyRecordFragment_ViewBinding(BloodPressureDataDailyRecordFragment target,
      View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureDataDailyRecordFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.swipeLayout = null;
  }
}
