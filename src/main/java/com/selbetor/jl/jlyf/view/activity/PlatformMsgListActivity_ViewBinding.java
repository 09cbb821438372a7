/*
 * Connects PlatformMsgListActivity's mList field to the RecyclerView with id mList, searching the
 * window's decor view unless another root view is passed in. unbind nulls both the field and the
 * target, and a second call to unbind throws IllegalStateException.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

public class PlatformMsgListActivity_ViewBinding implements Unbinder {
  private PlatformMsgListActivity target;

  @UiThread
  public PlatformMsgListActivity_ViewBinding(PlatformMsgListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlatformMsgListActivity_ViewBinding(PlatformMsgListActivity target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatformMsgListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
