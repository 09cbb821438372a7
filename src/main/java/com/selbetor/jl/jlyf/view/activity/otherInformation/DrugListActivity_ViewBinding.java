/*
 * Connects `DrugListActivity` to its layout: it fills `rvList` and `countTv` by view id and routes
 * clicks on `finishBt` to `onViewClicked`. `unbind` reverses this.
 */
package com.selbetor.jl.jlyf.view.activity.otherInformation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

public class DrugListActivity_ViewBinding implements Unbinder {
  private DrugListActivity target;

  /**
   * Keeps the `finishBt` view so `unbind` can detach its listener.
   */
  private View view2131624247;

  @UiThread
  public DrugListActivity_ViewBinding(DrugListActivity target) {
    // Uses the window's decor view as the root for the view-id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrugListActivity_ViewBinding(final DrugListActivity target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.finishBt, "method 'onViewClicked'");
    view2131624247 = view;
    // `DebouncingOnClickListener` ignores taps that come in too fast after one another, so one
    // burst of taps finishes the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DrugListActivity target = this.target;
    // A second `unbind` call throws, because `target` is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.countTv = null;

    // Removes the listener so the button no longer holds a reference to the activity.
    view2131624247.setOnClickListener(null);
    view2131624247 = null;
  }
}
