/*
 * Connects SugarControlSchemeActivity to its layout. It finds each annotated view in the
 * activity's view tree, stores it in the matching field, and attaches click listeners that forward
 * to onViewClicked. The two clickable views are also kept here so that unbind can detach their
 * listeners. unbind then clears every field, and a second call throws.
 */
package com.selbetor.jl.jlyf.view.activity.newXueTang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

public class SugarControlSchemeActivity_ViewBinding implements Unbinder {
  private SugarControlSchemeActivity target;

  /**
   * Kept only so that unbind can remove the listener from the setUpSugarControlPlan view.
   */
  private View view2131624470;

  /**
   * Kept only so that unbind can remove the listener from the tobloodSugarManagementBt view.
   */
  private View view2131624474;

  @UiThread
  public SugarControlSchemeActivity_ViewBinding(SugarControlSchemeActivity target) {
    // Uses the window's decor view as the root, so this must run after setContentView, as onCreate
    // does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SugarControlSchemeActivity_ViewBinding(final SugarControlSchemeActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the tree or the view is not a TextView. The
    // quoted text names the field in that error message.
    target.heightTv = Utils.findRequiredViewAsType(source, R.id.heightTv, "field 'heightTv'", TextView.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.weightTv, "field 'weightTv'", TextView.class);
    target.bmiTv = Utils.findRequiredViewAsType(source, R.id.bmiTv, "field 'bmiTv'", TextView.class);
    target.recommendedValue1Tv = Utils.findRequiredViewAsType(source, R.id.recommendedValue1Tv, "field 'recommendedValue1Tv'", TextView.class);
    target.recommendedValue2Tv = Utils.findRequiredViewAsType(source, R.id.recommendedValue2Tv, "field 'recommendedValue2Tv'", TextView.class);
    target.recommendedValue3Tv = Utils.findRequiredViewAsType(source, R.id.recommendedValue3Tv, "field 'recommendedValue3Tv'", TextView.class);
    target.recommendedValue4Tv = Utils.findRequiredViewAsType(source, R.id.recommendedValue4Tv, "field 'recommendedValue4Tv'", TextView.class);
    target.recommendedValue5Tv = Utils.findRequiredViewAsType(source, R.id.recommendedValue5Tv, "field 'recommendedValue5Tv'", TextView.class);
    target.saccharificationValue1Tv = Utils.findRequiredViewAsType(source, R.id.saccharificationValue1Tv, "field 'saccharificationValue1Tv'", TextView.class);
    target.saccharificationValue2Tv = Utils.findRequiredViewAsType(source, R.id.saccharificationValue2Tv, "field 'saccharificationValue2Tv'", TextView.class);
    target.saccharificationValue3Tv = Utils.findRequiredViewAsType(source, R.id.saccharificationValue3Tv, "field 'saccharificationValue3Tv'", TextView.class);
    target.saccharificationValue4Tv = Utils.findRequiredViewAsType(source, R.id.saccharificationValue4Tv, "field 'saccharificationValue4Tv'", TextView.class);
    target.saccharificationValue5Tv = Utils.findRequiredViewAsType(source, R.id.saccharificationValue5Tv, "field 'saccharificationValue5Tv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    // Found without a type check, because only its click listener is needed.
    view = Utils.findRequiredView(source, R.id.setUpSugarControlPlan, "method 'onViewClicked'");
    view2131624470 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap opens a single dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same wiring for the button that leads to blood-sugar management.
    view = Utils.findRequiredView(source, R.id.tobloodSugarManagementBt, "method 'onViewClicked'");
    view2131624474 = view;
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
    SugarControlSchemeActivity target = this.target;
    // target is nulled on the first call, so a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heightTv = null;
    target.weightTv = null;
    target.bmiTv = null;
    target.recommendedValue1Tv = null;
    target.recommendedValue2Tv = null;
    target.recommendedValue3Tv = null;
    target.recommendedValue4Tv = null;
    target.recommendedValue5Tv = null;
    target.saccharificationValue1Tv = null;
    target.saccharificationValue2Tv = null;
    target.saccharificationValue3Tv = null;
    target.saccharificationValue4Tv = null;
    target.saccharificationValue5Tv = null;
    target.dateTv = null;

    // Removing the listeners drops their references back to the activity.
    view2131624470.setOnClickListener(null);
    view2131624470 = null;
    view2131624474.setOnClickListener(null);
    view2131624474 = null;
  }
}
