/*
 * Wires a YuyueTimeDialog to its views. The constructor finds the RecyclerView and the two buttons
 * in source and stores them in the dialog's fields. Clicks on both buttons go to the dialog's
 * single onViewClicked, through debouncing listeners. The button views are kept so that unbind can
 * detach their listeners; unbind then nulls every field and can succeed only once.
 */
package com.selbetor.jl.jlyf.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

/**
 * Binds the slot list and the two buttons of the appointment-time dialog.
 */
public class YuyueTimeDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the binding as already released.
   */
  private YuyueTimeDialog target;

  private View cancelBtView;
  private View saveBtView;

  @UiThread
  public YuyueTimeDialog_ViewBinding(final YuyueTimeDialog target, View source) {
    this.target = target;
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", RecyclerView.class);
    // One lookup serves both the field cast and the click listener. A missing id throws, with the
    // quoted text naming what was required.
    View view = Utils.findRequiredView(source, R.id.cancelBt, "field 'cancelBt' and method 'onViewClicked'");
    target.cancelBt = Utils.castView(view, R.id.cancelBt, "field 'cancelBt'", Button.class);
    cancelBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveBt, "field 'saveBt' and method 'onViewClicked'");
    target.saveBt = Utils.castView(view, R.id.saveBt, "field 'saveBt'", Button.class);
    saveBtView = view;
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
    YuyueTimeDialog target = this.target;
    // The first unbind cleared target, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mList = null;
    target.cancelBt = null;
    target.saveBt = null;
    // Removing the listeners drops the anonymous classes that hold the dialog.
    cancelBtView.setOnClickListener(null);
    cancelBtView = null;
    saveBtView.setOnClickListener(null);
    saveBtView = null;
  }
}
