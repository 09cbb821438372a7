/*
 * Connects BloodPressureMeasurementActivity to its layout. The constructor binds nine view fields
 * and then walks CLICKS, giving each listed view a debouncing listener that forwards to
 * onViewClicked. Each of those views is kept in views at the same index, so unbind can remove
 * exactly those listeners after clearing the fields. A second call to unbind throws.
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

import com.selbetor.jl.jlyf.R;

/**
 * Binds the reading, time and summary views and routes the nine clickable rows to onViewClicked.
 */
public class BloodPressureMeasurementActivity_ViewBinding implements Unbinder {
  /**
   * Order only has to match views by index; every id here needs a case in onViewClicked.
   */
  private static final int[] CLICKS = {R.id.timeLl, R.id.saveBt, R.id.addBloodPressureLl,
      R.id.toBloodPressureBluetoothMeasurementIv, R.id.dietRl, R.id.motionRl, R.id.weightRl, R.id.drugRl, R.id.bloodSugarRl};

  private BloodPressureMeasurementActivity target;

  /**
   * Sized from CLICKS and filled by index in the constructor.
   */
  private View[] views = new View[CLICKS.length];

  @UiThread
  public BloodPressureMeasurementActivity_ViewBinding(BloodPressureMeasurementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodPressureMeasurementActivity_ViewBinding(final BloodPressureMeasurementActivity target, View source) {
    this.target = target;
    // This view is also in CLICKS, so it is looked up twice: once as a field and once as a click
    // target.
    target.addBloodPressureLl = Utils.findRequiredViewAsType(source, R.id.addBloodPressureLl, "field 'addBloodPressureLl' and method 'onViewClicked'", LinearLayout.class);
    target.mTvXueya = Utils.findRequiredViewAsType(source, R.id.mTvXueya, "field 'mTvXueya'", TextView.class);
    target.mTvTxl = Utils.findRequiredViewAsType(source, R.id.mTvTxl, "field 'mTvTxl'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.mTvTime, "field 'mTvTime'", TextView.class);
    target.bloodSugarNumTv = Utils.findRequiredViewAsType(source, R.id.bloodSugarNumTv, "field 'bloodSugarNumTv'", TextView.class);
    target.dietNumTv = Utils.findRequiredViewAsType(source, R.id.dietNumTv, "field 'dietNumTv'", TextView.class);
    target.weightNumTv = Utils.findRequiredViewAsType(source, R.id.weightNumTv, "field 'weightNumTv'", TextView.class);
    target.motionNumTv = Utils.findRequiredViewAsType(source, R.id.motionNumTv, "field 'motionNumTv'", TextView.class);
    target.drugNumTv = Utils.findRequiredViewAsType(source, R.id.drugNumTv, "field 'drugNumTv'", TextView.class);
    // Each entry gets its own listener, and all of them forward to the same handler.
    for (int i = 0; i < CLICKS.length; i++) {
      views[i] = Utils.findRequiredView(source, CLICKS[i], "method 'onViewClicked'");
      views[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureMeasurementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later call fail the check above.
    this.target = null;

    target.addBloodPressureLl = null;
    target.mTvXueya = null;
    target.mTvTxl = null;
    target.mTvTime = null;
    target.bloodSugarNumTv = null;
    target.dietNumTv = null;
    target.weightNumTv = null;
    target.motionNumTv = null;
    target.drugNumTv = null;
    // Detaching the listeners means a click after unbind no longer reaches the activity.
    for (int i = 0; i < views.length; i++) {
      views[i].setOnClickListener(null);
      views[i] = null;
    }
  }
}
