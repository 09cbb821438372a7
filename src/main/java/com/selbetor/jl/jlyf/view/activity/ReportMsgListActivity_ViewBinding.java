/*
 * Binds ReportMsgListActivity's mList field to the RecyclerView with id mList, searched under the
 * window's decor view unless a source view is given. unbind clears the field and throws
 * IllegalStateException on a second call.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

public class ReportMsgListActivity_ViewBinding implements Unbinder {
  private ReportMsgListActivity target;

  @UiThread
  public ReportMsgListActivity_ViewBinding(ReportMsgListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportMsgListActivity_ViewBinding(ReportMsgListActivity target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportMsgListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field, so calling unbind again finds null and throws.
    this.target = null;

    target.mList = null;
  }
}
