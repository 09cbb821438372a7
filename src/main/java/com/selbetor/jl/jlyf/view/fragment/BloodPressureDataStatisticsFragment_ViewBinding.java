/*
 * Binds the statistics fragment's rv_list view into its rvList field and fails if that view is
 * missing or is not a RecyclerView. unbind clears that field and the stored target, so a second
 * call throws IllegalStateException.
 */
package com.selbetor.jl.jlyf.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

public class BloodPressureDataStatisticsFragment_ViewBinding implements Unbinder {
  private BloodPressureDataStatisticsFragment target;

  @UiThread
  public BloodPressureDataStatisticsFragment_ViewBinding(BloodPressureDataStatisticsFragment target,
      View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureDataStatisticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping this reference means the fragment no longer holds on to the destroyed view.
    target.rvList = null;
  }
}
