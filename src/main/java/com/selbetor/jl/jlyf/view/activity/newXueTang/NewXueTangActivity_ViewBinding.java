/*
 * Connects the activity's views: each required view is found by id in the given root and stored in
 * the matching activity field, and five clickable views get debounced listeners that forward to
 * onViewClicked. The clickable views are also kept here so unbind can detach their listeners.
 * unbind clears every field and reference and may run only once.
 */
package com.selbetor.jl.jlyf.view.activity.newXueTang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.XyLineChart;
import com.selbetor.jl.jlyf.R;

public class NewXueTangActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the bindings as released.
   */
  private NewXueTangActivity target;

  /**
   * Each of these fields holds one clickable view for the whole binding so unbind can remove its
   * listener.
   */
  private View view2131624385;

  private View view2131624386;

  private View view2131624384;

  private View view2131624393;

  private View view2131624396;

  @UiThread
  public NewXueTangActivity_ViewBinding(NewXueTangActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewXueTangActivity_ViewBinding(final NewXueTangActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the view is absent or of another type, and names the field in
    // the message.
    target.mTvFranges = Utils.findRequiredViewAsType(source, R.id.frangesTv, "field 'mTvFranges'", TextView.class);
    target.mXtZhiTv = Utils.findRequiredViewAsType(source, R.id.mXtZhiTv, "field 'mXtZhiTv'", TextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.bloodSugarWeekChart, "field 'mChart'", XyLineChart.class);
    target.totalNumberOfEmptyStomachTv = Utils.findRequiredViewAsType(source, R.id.totalNumberOfEmptyStomachTv, "field 'totalNumberOfEmptyStomachTv'", TextView.class);
    target.totalNumberOfMealsTv = Utils.findRequiredViewAsType(source, R.id.totalNumberOfMealsTv, "field 'totalNumberOfMealsTv'", TextView.class);
    target.numberOfFastingDisqualificationTv = Utils.findRequiredViewAsType(source, R.id.numberOfFastingDisqualificationTv, "field 'numberOfFastingDisqualificationTv'", TextView.class);
    target.numberOfPostprandialDisqualificationsTv = Utils.findRequiredViewAsType(source, R.id.numberOfPostprandialDisqualificationsTv, "field 'numberOfPostprandialDisqualificationsTv'", TextView.class);
    target.numberOfPunchCARDSEmptyStomachTv = Utils.findRequiredViewAsType(source, R.id.numberOfPunchCARDSEmptyStomachTv, "field 'numberOfPunchCARDSEmptyStomachTv'", TextView.class);
    target.numberOfTimesToPunchInAfterDinnerTv = Utils.findRequiredViewAsType(source, R.id.numberOfTimesToPunchInAfterDinnerTv, "field 'numberOfTimesToPunchInAfterDinnerTv'", TextView.class);
    // A plain required lookup is enough here because only a click listener is attached, not a
    // typed field.
    view = Utils.findRequiredView(source, R.id.toBloodGlucoseMeasurementLl, "method 'onViewClicked'");
    view2131624385 = view;
    // The debouncing listener ignores a click that follows another one too quickly, so a double
    // tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toBloodGlucoseBluetoothMeasurementLl, "method 'onViewClicked'");
    view2131624386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toBloodSugarDataLl, "method 'onViewClicked'");
    view2131624384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toAddRl, "method 'onViewClicked'");
    view2131624393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toAdd1Rl, "method 'onViewClicked'");
    view2131624396 = view;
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
    NewXueTangActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.mTvFranges = null;
    target.mXtZhiTv = null;
    target.mChart = null;
    target.totalNumberOfEmptyStomachTv = null;
    target.totalNumberOfMealsTv = null;
    target.numberOfFastingDisqualificationTv = null;
    target.numberOfPostprandialDisqualificationsTv = null;
    target.numberOfPunchCARDSEmptyStomachTv = null;
    target.numberOfTimesToPunchInAfterDinnerTv = null;

    // Removing each listener breaks the link from the view back to the activity before the
    // reference is dropped.
    view2131624385.setOnClickListener(null);
    view2131624385 = null;
    view2131624386.setOnClickListener(null);
    view2131624386 = null;
    view2131624384.setOnClickListener(null);
    view2131624384 = null;
    view2131624393.setOnClickListener(null);
    view2131624393 = null;
    view2131624396.setOnClickListener(null);
    view2131624396 = null;
  }
}
