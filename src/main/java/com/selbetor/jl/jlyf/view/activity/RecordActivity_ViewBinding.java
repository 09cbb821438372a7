/*
 * Binds RecordActivity's mainSwitcherContainer field to the LinearLayout with id
 * main_switcher_container, searched under the window's decor view unless a source view is given.
 * unbind clears the field and throws IllegalStateException on a second call.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity target;

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target, View source) {
    this.target = target;

    target.mainSwitcherContainer = Utils.findRequiredViewAsType(source, R.id.main_switcher_container, "field 'mainSwitcherContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field, so a repeated unbind finds null and throws.
    this.target = null;

    target.mainSwitcherContainer = null;
  }
}
