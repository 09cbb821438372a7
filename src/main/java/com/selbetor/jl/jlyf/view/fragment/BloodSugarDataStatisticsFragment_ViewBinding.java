/*
 * Wires the statistics fragment's rvList to the R.id.rv_list view when bound, and nulls it again
 * on unbind. The target reference is also cleared on unbind, so each binding can be unbound only
 * once.
 */
package com.selbetor.jl.jlyf.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

public class BloodSugarDataStatisticsFragment_ViewBinding implements Unbinder {
  private BloodSugarDataStatisticsFragment target;

  @UiThread
  public BloodSugarDataStatisticsFragment_ViewBinding(BloodSugarDataStatisticsFragment target,
      View source) {
    this.target = target;

    // Fails with an exception naming field 'rvList' if the layout has no rv_list view, or if that
    // view is not a RecyclerView.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodSugarDataStatisticsFragment target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
