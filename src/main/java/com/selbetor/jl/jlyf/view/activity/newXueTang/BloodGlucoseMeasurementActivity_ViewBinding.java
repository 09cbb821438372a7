/*
 * Connects BloodGlucoseMeasurementActivity to its layout. The constructor looks up eight TextViews
 * inside the given root view and stores them in the activity's fields. It also fits ten clickable
 * views with a debouncing listener, and every listener forwards to the activity's single
 * onViewClicked, which must tell the views apart by id. unbind may run only once: it clears the
 * stored target and the activity's view fields, and a second call throws. No-argument construction
 * is not offered here, so callers must pass the root view themselves.
 */
package com.selbetor.jl.jlyf.view.activity.newXueTang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;
import com.bridarix.util.TextUtil;
import com.bridarix.view.widget.AlertDialogEx;
import com.selbetor.jl.jlyf.api.member.ProductManage;
import com.selbetor.jl.jlyf.listener.event.BloodSugarEvent;
import com.selbetor.jl.jlyf.model.InstAddBody;
import com.selbetor.jl.jlyf.model.InstItem;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.SummaryInformation;
import com.selbetor.jl.jlyf.model.XueTang;
import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.util.XueTangDataUtils;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.activity.otherInformation.DietListActivity;
import com.selbetor.jl.jlyf.view.activity.otherInformation.DrugListActivity;
import com.selbetor.jl.jlyf.view.activity.otherInformation.MotionListActivity;
import com.selbetor.jl.jlyf.view.widget.AddBloodSugarDialog;
import com.selbetor.jl.jlyf.view.widget.ShowGifDialog;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** Binds the views and clicks of BloodGlucoseMeasurementActivity (written by hand in ButterKnife's generated shape). */
public class BloodGlucoseMeasurementActivity_ViewBinding implements Unbinder {
  /**
   * Acts as the bound or unbound flag: non-null from construction until unbind.
   */
  private BloodGlucoseMeasurementActivity target;

  @UiThread
  public BloodGlucoseMeasurementActivity_ViewBinding(final BloodGlucoseMeasurementActivity target, View source) {
    this.target = target;
    // One local is reused for every click target, since only its listener is kept.
    View view;
    // The layout id mXtZhiTv fills the field mTvXtZhi, so renaming either one means changing this
    // line too.
    target.mTvXtZhi = Utils.findRequiredViewAsType(source, R.id.mXtZhiTv, "field 'mTvXtZhi'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.mTvTime, "field 'mTvTime'", TextView.class);
    target.oralNumTv = Utils.findRequiredViewAsType(source, R.id.oralNumTv, "field 'oralNumTv'", TextView.class);
    target.insulinNumTv = Utils.findRequiredViewAsType(source, R.id.insulinNumTv, "field 'insulinNumTv'", TextView.class);
    target.dietNumTv = Utils.findRequiredViewAsType(source, R.id.dietNumTv, "field 'dietNumTv'", TextView.class);
    target.motionNumTv = Utils.findRequiredViewAsType(source, R.id.motionNumTv, "field 'motionNumTv'", TextView.class);
    target.weightNumTv = Utils.findRequiredViewAsType(source, R.id.weightNumTv, "field 'weightNumTv'", TextView.class);
    target.bloodPressureNumTv = Utils.findRequiredViewAsType(source, R.id.bloodPressureNumTv, "field 'bloodPressureNumTv'", TextView.class);
    // The debouncing listener ignores further clicks on any debounced view until a reset posted to
    // the main thread runs, so a double tap reaches onViewClicked once.
    view = Utils.findRequiredView(source, R.id.timeLl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls go to the final constructor parameter, not the target field.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveBt, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addBloodSugarLl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The button that leads to the Bluetooth measurement screen shares the same handler;
    // onViewClicked must have a case for this id.
    view = Utils.findRequiredView(source, R.id.toBloodGlucoseBluetoothMeasurementIv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The five summary rows below follow the same pattern; each needs a matching id case in
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.insulinRl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ohaRl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dietRl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.motionRl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weightRl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The blood-pressure row has a summary TextView bound above and a click target here.
    view = Utils.findRequiredView(source, R.id.bloodPressureRl, "method 'onViewClicked'");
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
    BloodGlucoseMeasurementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the null check above.
    this.target = null;

    // Drops the activity's references to the views bound in the constructor.
    target.mTvXtZhi = null;
    target.mTvTime = null;
    target.oralNumTv = null;
    target.insulinNumTv = null;
    target.dietNumTv = null;
    target.motionNumTv = null;
    target.weightNumTv = null;
    target.bloodPressureNumTv = null;
  }
}
