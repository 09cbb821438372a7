/*
 * Binds the data activity's bottom bar container into mainSwitcherContainer, searching the whole
 * window by default, and nulls that field on unbind; a second unbind throws.
 */
package com.selbetor.jl.jlyf.view.activity.newXueTang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

public class BloodSugarDataActivity_ViewBinding implements Unbinder {
  private BloodSugarDataActivity target;

  @UiThread
  public BloodSugarDataActivity_ViewBinding(BloodSugarDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodSugarDataActivity_ViewBinding(BloodSugarDataActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a LinearLayout, so the bar must exist in the
    // layout before binding.
    target.mainSwitcherContainer = Utils.findRequiredViewAsType(source, R.id.main_switcher_container, "field 'mainSwitcherContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodSugarDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind is rejected by the check above.
    this.target = null;

    target.mainSwitcherContainer = null;
  }
}
