/*
 * Wires ChangeHospitalActivity's views and clicks. The constructor finds each required view under
 * the given root, stores it in the activity's package-visible field, and routes the three
 * clickable views to onViewClicked through debouncing listeners. It also keeps those three views
 * so unbind can detach their listeners, clear every field and release the activity.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

public class ChangeHospitalActivity_ViewBinding implements Unbinder {
  private ChangeHospitalActivity target;

  private View refreshAddIvView;
  private View changeAddIvView;
  private View nextBtView;

  @UiThread
  public ChangeHospitalActivity_ViewBinding(ChangeHospitalActivity target) {
    // With no explicit root, views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeHospitalActivity_ViewBinding(final ChangeHospitalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted description names the field and
    // method in the error message.
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refreshAddIv, "field 'refreshAddIv' and method 'onViewClicked'");
    target.refreshAddIv = Utils.castView(view, R.id.refreshAddIv, "field 'refreshAddIv'", ImageView.class);
    refreshAddIvView = view;
    // DebouncingOnClickListener ignores taps arriving while an earlier click is still being
    // handled, which keeps a double tap from firing onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeAddIv, "field 'changeAddIv' and method 'onViewClicked'");
    target.changeAddIv = Utils.castView(view, R.id.changeAddIv, "field 'changeAddIv'", ImageView.class);
    changeAddIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.nextBt, "field 'nextBt' and method 'onViewClicked'");
    target.nextBt = Utils.castView(view, R.id.nextBt, "field 'nextBt'", Button.class);
    nextBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Works only once: a second call finds target null and throws. Nulling the fields and removing
   * the listeners drops every reference from the views back to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChangeHospitalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressTv = null;
    target.refreshAddIv = null;
    target.changeAddIv = null;
    target.mList = null;
    target.nextBt = null;

    refreshAddIvView.setOnClickListener(null);
    refreshAddIvView = null;
    changeAddIvView.setOnClickListener(null);
    changeAddIvView = null;
    nextBtView.setOnClickListener(null);
    nextBtView = null;
  }
}
