/*
 * Wires the six TextView fields and the button handler of SugarPressureControlSchemeActivity to
 * views under a root view, and reverses the wiring in unbind. Each field is filled by a required
 * lookup that throws when its id is absent. The button's view is kept in a field so its listener
 * can be removed later.
 */
package com.selbetor.jl.jlyf.view.activity.newXueYa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

public class SugarPressureControlSchemeActivity_ViewBinding implements Unbinder {
  private SugarPressureControlSchemeActivity target;

  /**
   * Kept only so unbind can clear the listener on enterBloodPressureMonitoringBt.
   */
  private View view2131624475;

  @UiThread
  public SugarPressureControlSchemeActivity_ViewBinding(SugarPressureControlSchemeActivity target) {
    // Uses the activity window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SugarPressureControlSchemeActivity_ViewBinding(
      final SugarPressureControlSchemeActivity target, View source) {
    this.target = target;

    View view;
    target.theNameTv = Utils.findRequiredViewAsType(source, R.id.theNameTv, "field 'theNameTv'", TextView.class);
    target.gestationalAgeTv = Utils.findRequiredViewAsType(source, R.id.gestationalAgeTv, "field 'gestationalAgeTv'", TextView.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.weightTv, "field 'weightTv'", TextView.class);
    target.heightTv = Utils.findRequiredViewAsType(source, R.id.heightTv, "field 'heightTv'", TextView.class);
    target.dateOfBirthTv = Utils.findRequiredViewAsType(source, R.id.dateOfBirthTv, "field 'dateOfBirthTv'", TextView.class);
    target.bmiTv = Utils.findRequiredViewAsType(source, R.id.bmiTv, "field 'bmiTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.enterBloodPressureMonitoringBt, "method 'onViewClicked'");
    view2131624475 = view;
    // Debounced listener that forwards to onViewClicked, which reacts only to
    // enterBloodPressureMonitoringBt.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SugarPressureControlSchemeActivity target = this.target;
    // A second call throws here; target is set to null right after, so this guard holds for every
    // later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.theNameTv = null;
    target.gestationalAgeTv = null;
    target.weightTv = null;
    target.heightTv = null;
    target.dateOfBirthTv = null;
    target.bmiTv = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    view2131624475.setOnClickListener(null);
    view2131624475 = null;
  }
}
