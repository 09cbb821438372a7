/*
 * Stores an OrderListActivity's RecyclerView and SwipeRefreshLayout in its fields, looked up under
 * a root view. The one-argument constructor uses the window's decor view as that root. unbind
 * nulls both fields and works only once.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

/**
 * Binds and clears the list and the pull-to-refresh layout of an OrderListActivity.
 */
public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    // Requires the activity's layout to be set already, since both views are looked up beneath the
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if either id is absent or refers to a view of another type.
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields makes a repeated unbind throw.
    this.target = null;

    target.mList = null;
    target.swipeLayout = null;
  }
}
