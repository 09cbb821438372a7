/*
 * Binds ToastDialog's views: finds msgTv and knowTv, assigns them to the dialog's fields, and
 * routes knowTv clicks to onViewClicked. unbind clears these and may run only once.
 */
package com.selbetor.jl.jlyf.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

public class ToastDialog_ViewBinding implements Unbinder {
  private ToastDialog target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View view2131624668;

  @UiThread
  public ToastDialog_ViewBinding(ToastDialog target) {
    // Uses the window's decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToastDialog_ViewBinding(final ToastDialog target, View source) {
    this.target = target;

    View view;
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.msgTv, "field 'msgTv'", TextView.class);
    // Throws if the layout lacks knowTv, so a missing view fails at bind time.
    view = Utils.findRequiredView(source, R.id.knowTv, "field 'knowTv' and method 'onViewClicked'");
    target.knowTv = Utils.castView(view, R.id.knowTv, "field 'knowTv'", TextView.class);
    view2131624668 = view;
    // The debouncing listener drops rapid repeat clicks before they call dismiss.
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
    ToastDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTv = null;
    target.knowTv = null;

    view2131624668.setOnClickListener(null);
    view2131624668 = null;
  }
}
