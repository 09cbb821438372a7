/*
 * Wires the annotated fields and click handler of NewXueyaMainActivity to views found under a root
 * view, and undoes the wiring in unbind. The constructor looks up each required view by id,
 * assigns it to the matching field, and attaches a debouncing click listener for each of four
 * clickable ids, all forwarding to onViewClicked. The clickable views are kept in fields so that
 * unbind can remove their listeners later.
 */
package com.selbetor.jl.jlyf.view.activity.newXueYa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.XyScatterChart;
import com.selbetor.jl.jlyf.R;

public class NewXueyaMainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null marks the binding as already released.
   */
  private NewXueyaMainActivity target;

  /**
   * Held only so unbind can detach the listener on the toBloodPressureDataLl view. The next three
   * fields do the same for the measurement, Bluetooth measurement and testingNumberRl views.
   */
  private View view2131624399;

  private View view2131624400;

  private View view2131624401;

  private View view2131624406;

  @UiThread
  public NewXueyaMainActivity_ViewBinding(NewXueyaMainActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewXueyaMainActivity_ViewBinding(final NewXueyaMainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so the layout
    // must contain all of these ids.
    target.mTvXueya = Utils.findRequiredViewAsType(source, R.id.mTvXueya, "field 'mTvXueya'", TextView.class);
    target.mTvTxl = Utils.findRequiredViewAsType(source, R.id.mTvTxl, "field 'mTvTxl'", TextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.mChart, "field 'mChart'", XyScatterChart.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
    target.hightCountTv = Utils.findRequiredViewAsType(source, R.id.hightCountTv, "field 'hightCountTv'", TextView.class);
    target.disqualificationCountTv = Utils.findRequiredViewAsType(source, R.id.disqualificationCountTv, "field 'disqualificationCountTv'", TextView.class);
    target.testingNumberTv = Utils.findRequiredViewAsType(source, R.id.testingNumberTv, "field 'testingNumberTv'", TextView.class);
    target.chartLl = Utils.findRequiredViewAsType(source, R.id.chartLl, "field 'chartLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toBloodPressureDataLl, "method 'onViewClicked'");
    view2131624399 = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toBloodPressureMeasurementLl, "method 'onViewClicked'");
    view2131624400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toBloodPressureBluetoothMeasurementLl, "method 'onViewClicked'");
    view2131624401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.testingNumberRl, "method 'onViewClicked'");
    view2131624406 = view;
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
    NewXueyaMainActivity target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above triggers on any later call.
    this.target = null;

    target.mTvXueya = null;
    target.mTvTxl = null;
    target.mChart = null;
    target.countTv = null;
    target.hightCountTv = null;
    target.disqualificationCountTv = null;
    target.testingNumberTv = null;
    target.chartLl = null;

    // Detaching the listeners stops the views from holding the anonymous listeners that reference
    // the activity.
    view2131624399.setOnClickListener(null);
    view2131624399 = null;
    view2131624400.setOnClickListener(null);
    view2131624400 = null;
    view2131624401.setOnClickListener(null);
    view2131624401 = null;
    view2131624406.setOnClickListener(null);
    view2131624406 = null;
  }
}
