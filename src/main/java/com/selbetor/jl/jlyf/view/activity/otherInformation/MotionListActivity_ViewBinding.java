/*
 * Attaches MotionListActivity to its layout: the RecyclerView under R.id.mList becomes the
 * activity's rvList, and taps on R.id.add call the activity's no-argument onViewClicked. The
 * binder keeps the activity until unbind, which may run once and clears rvList.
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
import com.selbetor.jl.jlyf.view.adapter.MotionListAdapter;
import com.selbetor.jl.jlyf.view.widget.AddMotionDialog;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Binds the views and clicks of MotionListActivity (written by hand in ButterKnife's generated shape). */
public class MotionListActivity_ViewBinding implements Unbinder {
  private MotionListActivity target;

  @UiThread
  public MotionListActivity_ViewBinding(final MotionListActivity target, View source) {
    this.target = target;
    View view;
    // The id is mList though the field is rvList; a missing id or a view that is not a
    // RecyclerView throws IllegalStateException here.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
    // The debouncing listener ignores a repeat tap that arrives before the main thread has handled
    // the first one, so a quick double tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is dropped because the handler takes no argument; only this one view is
        // routed to it.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MotionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
