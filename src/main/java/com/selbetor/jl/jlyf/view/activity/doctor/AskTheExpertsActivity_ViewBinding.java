/*
 * Connects AskTheExpertsActivity's mList field to the view with id mList and clears it again on
 * unbind. The one-argument constructor searches the activity's window decor view. unbind may run
 * only once: a second call throws IllegalStateException.
 */
package com.selbetor.jl.jlyf.view.activity.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

public class AskTheExpertsActivity_ViewBinding implements Unbinder {
  private AskTheExpertsActivity target;

  @UiThread
  public AskTheExpertsActivity_ViewBinding(AskTheExpertsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskTheExpertsActivity_ViewBinding(AskTheExpertsActivity target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskTheExpertsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    target.mList = null;
  }
}
