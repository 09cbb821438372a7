/*
 * Wires CaseBasicDataActivity's view fields to their layout ids and routes clicks on dayRl,
 * appointmenttimeRl and nextBt to onViewClicked. Each lookup fails at bind time if the id is
 * missing or the view has the wrong type. The clickable views are kept in their own fields so that
 * unbind can remove their listeners after clearing the activity fields. unbind can run only once.
 */
package com.selbetor.jl.jlyf.view.activity.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

public class CaseBasicDataActivity_ViewBinding implements Unbinder {
  private CaseBasicDataActivity target;

  /**
   * Kept so that unbind can detach the click listeners. nextBt has no field on the activity, so
   * nextBtView is its only reference here.
   */
  private View dayRlView;
  private View appointmenttimeRlView;
  private View nextBtView;

  @UiThread
  public CaseBasicDataActivity_ViewBinding(CaseBasicDataActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseBasicDataActivity_ViewBinding(final CaseBasicDataActivity target, View source) {
    this.target = target;

    target.theNameTv = Utils.findRequiredViewAsType(source, R.id.theNameTv, "field 'theNameTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.ageTv, "field 'ageTv'", TextView.class);
    target.gestationalAgeTv = Utils.findRequiredViewAsType(source, R.id.gestationalAgeTv, "field 'gestationalAgeTv'", TextView.class);
    target.yunQiList = Utils.findRequiredViewAsType(source, R.id.yunQiList, "field 'yunQiList'", RecyclerView.class);
    target.appointmenttimeTv = Utils.findRequiredViewAsType(source, R.id.appointmenttimeTv, "field 'appointmenttimeTv'", TextView.class);
    target.dayTv = Utils.findRequiredViewAsType(source, R.id.dayTv, "field 'dayTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dayRl, "field 'dayRl' and method 'onViewClicked'");
    target.dayRl = Utils.castView(view, R.id.dayRl, "field 'dayRl'", RelativeLayout.class);
    dayRlView = view;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks and otherwise forwards
    // the clicked view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.appointmenttimeRl, "field 'appointmenttimeRl' and method 'onViewClicked'");
    target.appointmenttimeRl = Utils.castView(view, R.id.appointmenttimeRl, "field 'appointmenttimeRl'", RelativeLayout.class);
    appointmenttimeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // dayLine is a plain View, so no cast is needed.
    target.dayLine = Utils.findRequiredView(source, R.id.dayLine, "field 'dayLine'");
    // nextBt is looked up only to attach its click listener and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.nextBt, "method 'onViewClicked'");
    nextBtView = view;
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
    CaseBasicDataActivity target = this.target;
    // Clearing target before the fields makes a second unbind fail here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.theNameTv = null;
    target.ageTv = null;
    target.gestationalAgeTv = null;
    target.yunQiList = null;
    target.appointmenttimeTv = null;
    target.dayTv = null;
    target.dayRl = null;
    target.appointmenttimeRl = null;
    target.dayLine = null;

    // Removing the listeners stops clicks from reaching the activity after unbind.
    dayRlView.setOnClickListener(null);
    dayRlView = null;
    appointmenttimeRlView.setOnClickListener(null);
    appointmenttimeRlView = null;
    nextBtView.setOnClickListener(null);
    nextBtView = null;
  }
}
