/*
 * Connects BloodPressureBluetoothMeasurementActivity to its layout. The constructor binds ten view
 * fields in the activity. It then walks CLICKS and gives each listed view a debouncing listener
 * that forwards to onViewClicked, keeping each view in views at the same index. unbind clears the
 * fields, removes every listener and throws if called twice.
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
 * Binds the reading, status and summary views and routes the seven clickable rows to onViewClicked.
 */
public class BloodPressureBluetoothMeasurementActivity_ViewBinding implements Unbinder {
  /**
   * Drives both binding and unbinding, so adding an id here is enough for both; onViewClicked must
   * still handle it.
   */
  private static final int[] CLICKS = {R.id.saveBt, R.id.mRlStatus, R.id.dietRl, R.id.motionRl, R.id.drugRl,
      R.id.weightRl, R.id.bloodSugarRl};

  private BloodPressureBluetoothMeasurementActivity target;

  /**
   * Holds the bound views by index in CLICKS order, so unbind can detach exactly the listeners set
   * in the constructor.
   */
  private View[] views = new View[CLICKS.length];

  @UiThread
  public BloodPressureBluetoothMeasurementActivity_ViewBinding(BloodPressureBluetoothMeasurementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodPressureBluetoothMeasurementActivity_ViewBinding(final BloodPressureBluetoothMeasurementActivity target, View source) {
    this.target = target;
    target.bloodSugarNumTv = Utils.findRequiredViewAsType(source, R.id.bloodSugarNumTv, "field 'bloodSugarNumTv'", TextView.class);
    target.drugNumTv = Utils.findRequiredViewAsType(source, R.id.drugNumTv, "field 'drugNumTv'", TextView.class);
    target.weightNumTv = Utils.findRequiredViewAsType(source, R.id.weightNumTv, "field 'weightNumTv'", TextView.class);
    target.motionNumTv = Utils.findRequiredViewAsType(source, R.id.motionNumTv, "field 'motionNumTv'", TextView.class);
    target.dietNumTv = Utils.findRequiredViewAsType(source, R.id.dietNumTv, "field 'dietNumTv'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.mTvTime, "field 'mTvTime'", TextView.class);
    target.mTvXueya = Utils.findRequiredViewAsType(source, R.id.mTvXueya, "field 'mTvXueya'", TextView.class);
    target.mTvTxl = Utils.findRequiredViewAsType(source, R.id.mTvTxl, "field 'mTvTxl'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.mTvStatus, "field 'mTvStatus'", TextView.class);
    target.toBloodPressureLl = Utils.findRequiredViewAsType(source, R.id.toBloodPressureLl, "field 'toBloodPressureLl'", LinearLayout.class);
    // A missing id throws partway through, leaving the later entries of views null.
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
    // Fails if called a second time because target was already nulled.
    BloodPressureBluetoothMeasurementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bloodSugarNumTv = null;
    target.drugNumTv = null;
    target.weightNumTv = null;
    target.motionNumTv = null;
    target.dietNumTv = null;
    target.mTvTime = null;
    target.mTvXueya = null;
    target.mTvTxl = null;
    target.mTvStatus = null;
    target.toBloodPressureLl = null;
    // Removing the listeners stops clicks after unbind from reaching the activity.
    for (int i = 0; i < views.length; i++) {
      views[i].setOnClickListener(null);
      views[i] = null;
    }
  }
}
