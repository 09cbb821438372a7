/*
 * Assigns the table fragment's rvList from the R.id.rv_list view when bound and nulls it on
 * unbind. Clearing the target makes a second unbind throw, so each binding unbinds once.
 */
package com.selbetor.jl.jlyf.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

public class BloodSugarDataTableFragment_ViewBinding implements Unbinder {
  private BloodSugarDataTableFragment target;

  @UiThread
  public BloodSugarDataTableFragment_ViewBinding(BloodSugarDataTableFragment target, View source) {
    this.target = target;

    // Throws, naming field 'rvList', if the layout has no rv_list view or that view is not a
    // RecyclerView.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodSugarDataTableFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
