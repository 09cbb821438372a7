/*
 * Attaches DietListActivity to its inflated layout: the constructor stores the RecyclerView found
 * under R.id.rv_list in the activity's rvList and sends taps on R.id.addUserDietBt to
 * onViewClicked with the tapped view. unbind may run once and clears rvList.
 */
package com.selbetor.jl.jlyf.view.activity.otherInformation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.bridarix.common.CommonUtil;
import com.selbetor.jl.jlyf.api.member.ProductManage;
import com.selbetor.jl.jlyf.model.InstItem;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.adapter.DietListAdapter;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Binds the views and clicks of DietListActivity (written by hand in ButterKnife's generated shape). */
public class DietListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null here marks the bindings as cleared.
   */
  private DietListActivity target;

  @UiThread
  public DietListActivity_ViewBinding(final DietListActivity target, View source) {
    this.target = target;
    View view;
    // Throws IllegalStateException naming 'field rvList' when the id is absent or the view is not
    // a RecyclerView, so a layout mismatch fails at bind time.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.addUserDietBt, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DietListActivity target = this.target;
    // A second unbind call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
