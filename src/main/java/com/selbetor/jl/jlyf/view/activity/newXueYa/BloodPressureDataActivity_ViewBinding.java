/*
 * Binds the activity's switcher row. The one-argument constructor searches the window's decor
 * view, and the other searches a given view. A missing view, or one of the wrong type, makes
 * findRequiredViewAsType throw.
 */
package com.selbetor.jl.jlyf.view.activity.newXueYa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

public class BloodPressureDataActivity_ViewBinding implements Unbinder {
  private BloodPressureDataActivity target;

  @UiThread
  public BloodPressureDataActivity_ViewBinding(BloodPressureDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodPressureDataActivity_ViewBinding(BloodPressureDataActivity target, View source) {
    this.target = target;

    target.mainSwitcherContainer = Utils.findRequiredViewAsType(source, R.id.main_switcher_container, "field 'mainSwitcherContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureDataActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainSwitcherContainer = null;
  }
}
