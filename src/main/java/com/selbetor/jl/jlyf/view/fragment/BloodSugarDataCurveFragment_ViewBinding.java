/*
 * Attaches BloodSugarDataCurveFragment to its layout: the constructor stores the XyLineChart
 * mChart and eight text views action0tv through action7tv on the fragment, then routes a tap on
 * any of those eight to onViewClicked with the tapped view, so the fragment tells them apart by
 * id. unbind may run once and nulls all nine fields.
 */
package com.selbetor.jl.jlyf.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import com.github.mikephil.charting.charts.XyLineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.XyBgColor;
import com.bridarix.util.ILog;
import com.bridarix.util.TimeUtils;
import com.selbetor.jl.jlyf.listener.event.BloodSugarEvent;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.XtList;
import com.selbetor.jl.jlyf.model.XueTang;
import com.selbetor.jl.jlyf.util.XueTangDataUtils;
import com.selbetor.jl.jlyf.view.widget.MyMarkerView;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** Binds the views and clicks of BloodSugarDataCurveFragment (written by hand in ButterKnife's generated shape). */
public class BloodSugarDataCurveFragment_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and nulled by unbind; null means already unbound.
   */
  private BloodSugarDataCurveFragment target;

  @UiThread
  public BloodSugarDataCurveFragment_ViewBinding(final BloodSugarDataCurveFragment target, View source) {
    this.target = target;
    View view;
    // A view under R.id.mChart that is not an XyLineChart fails here with IllegalStateException
    // naming 'field mChart', rather than with a later ClassCastException inside the fragment.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.mChart, "field 'mChart'", XyLineChart.class);
    // The eight lookups run in index order, so when several ids are missing the exception names
    // the lowest-numbered field.
    target.action0tv = Utils.findRequiredViewAsType(source, R.id.action0tv, "field 'action0tv'", TextView.class);
    target.action1tv = Utils.findRequiredViewAsType(source, R.id.action1tv, "field 'action1tv'", TextView.class);
    target.action2tv = Utils.findRequiredViewAsType(source, R.id.action2tv, "field 'action2tv'", TextView.class);
    target.action3tv = Utils.findRequiredViewAsType(source, R.id.action3tv, "field 'action3tv'", TextView.class);
    target.action4tv = Utils.findRequiredViewAsType(source, R.id.action4tv, "field 'action4tv'", TextView.class);
    target.action5tv = Utils.findRequiredViewAsType(source, R.id.action5tv, "field 'action5tv'", TextView.class);
    target.action6tv = Utils.findRequiredViewAsType(source, R.id.action6tv, "field 'action6tv'", TextView.class);
    target.action7tv = Utils.findRequiredViewAsType(source, R.id.action7tv, "field 'action7tv'", TextView.class);
    // The same ids are looked up again for the click wiring; both lookups return the same view, so
    // the p0 the fragment gets for a tap is the matching actionNtv field itself.
    view = Utils.findRequiredView(source, R.id.action0tv, "method 'onViewClicked'");
    // ButterKnife keeps one debounce flag for all its debouncing listeners, so taps on two
    // different action views in the same main-thread pass give a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action1tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action2tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action3tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action4tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action5tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action6tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // action7tv is the last of the eight routes; another action view needs both a field lookup
    // above and its own listener here.
    view = Utils.findRequiredView(source, R.id.action7tv, "method 'onViewClicked'");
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
    BloodSugarDataCurveFragment target = this.target;
    // The null check runs before anything is cleared, so a repeated unbind throws without touching
    // the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the fragment that reads mChart or any action text view sees null, so it
    // must not run once the view is torn down.
    target.mChart = null;
    target.action0tv = null;
    target.action1tv = null;
    target.action2tv = null;
    target.action3tv = null;
    target.action4tv = null;
    target.action5tv = null;
    target.action6tv = null;
    target.action7tv = null;
  }
}
