/*
 * Binds a SugarControlPlanDialog to its layout. The constructor stores ten TextViews and two
 * Buttons in the dialog's fields, then attaches debounced listeners to twelve views: the two
 * buttons and ten views whose ids end in Rl. All twelve listeners forward to the dialog's single
 * onViewClicked. The TextViews come in start/end pairs for five periods, and each pair matches a
 * pair of Rl click targets. unbind clears the twelve fields once, and a second call throws.
 */
package com.selbetor.jl.jlyf.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Button;
import android.widget.TextView;
import com.bridarix.common.CommonUtil;
import com.bridarix.util.TextUtil;
import com.bridarix.view.widget.wheelview.NumberPicker;
import com.selbetor.jl.jlyf.listener.SugarControlPlanDialogClickListener;
import com.selbetor.jl.jlyf.model.XueTang;
import java.util.List;

/** Binds the views and clicks of SugarControlPlanDialog (written by hand in ButterKnife's generated shape). */
public class SugarControlPlanDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound and the only state this binding keeps; unbind sets it to null.
   */
  private SugarControlPlanDialog target;

  /**
   * source must contain every referenced id with the expected view class; a missing or mistyped
   * view makes ButterKnife's Utils throw an IllegalStateException that carries the quoted
   * description.
   */
  @UiThread
  public SugarControlPlanDialog_ViewBinding(final SugarControlPlanDialog target, View source) {
    this.target = target;
    View view;
    target.emptyStomachStartTv = Utils.findRequiredViewAsType(source, R.id.emptyStomachStartTv, "field 'emptyStomachStartTv'", TextView.class);
    target.emptyStomachEndTv = Utils.findRequiredViewAsType(source, R.id.emptyStomachEndTv, "field 'emptyStomachEndTv'", TextView.class);
    target.beforeAMealStartTv = Utils.findRequiredViewAsType(source, R.id.beforeAMealStartTv, "field 'beforeAMealStartTv'", TextView.class);
    target.beforeAMealEndTv = Utils.findRequiredViewAsType(source, R.id.beforeAMealEndTv, "field 'beforeAMealEndTv'", TextView.class);
    target.afterTheMealStartTv = Utils.findRequiredViewAsType(source, R.id.afterTheMealStartTv, "field 'afterTheMealStartTv'", TextView.class);
    target.afterTheMealEndTv = Utils.findRequiredViewAsType(source, R.id.afterTheMealEndTv, "field 'afterTheMealEndTv'", TextView.class);
    target.beforeGoingToBedStartTv = Utils.findRequiredViewAsType(source, R.id.beforeGoingToBedStartTv, "field 'beforeGoingToBedStartTv'", TextView.class);
    target.beforeGoingToBedEndTv = Utils.findRequiredViewAsType(source, R.id.beforeGoingToBedEndTv, "field 'beforeGoingToBedEndTv'", TextView.class);
    target.inTheMorningStartTv = Utils.findRequiredViewAsType(source, R.id.inTheMorningStartTv, "field 'inTheMorningStartTv'", TextView.class);
    target.inTheMorningEndTv = Utils.findRequiredViewAsType(source, R.id.inTheMorningEndTv, "field 'inTheMorningEndTv'", TextView.class);
    // saveBt and cancelBt are bound here as typed fields and looked up again by id below for their
    // listeners, so each id is searched twice and resolves to the same view both times.
    target.saveBt = Utils.findRequiredViewAsType(source, R.id.saveBt, "field 'saveBt'", Button.class);
    target.cancelBt = Utils.findRequiredViewAsType(source, R.id.cancelBt, "field 'cancelBt'", Button.class);
    // Unlike the fragment binding, this class keeps no reference to its click-target views after
    // attaching their listeners.
    view = Utils.findRequiredView(source, R.id.saveBt, "method 'onViewClicked'");
    // The shared debouncer drops a click that arrives before the previous click's main-thread
    // reset, and it applies to all twelve listeners alike.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view to onViewClicked, so the dialog tells the twelve
        // sources apart by that argument alone.
        target.onViewClicked(p0);
      }
    });
    // The ten Rl targets follow the same period order as the TextView fields above, with start
    // before end.
    view = Utils.findRequiredView(source, R.id.emptyStomachStartRl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.emptyStomachEndRl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.beforeAMealStartRl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.beforeAMealEndRl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.afterTheMealStartRl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.afterTheMealEndRl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.beforeGoingToBedStartRl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.beforeGoingToBedEndRl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inTheMorningStartRl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inTheMorningEndRl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBt, "method 'onViewClicked'");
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
    // Copying the field into a local and nulling it first turns a repeated unbind into an
    // IllegalStateException instead of a second pass.
    SugarControlPlanDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the twelve fields are cleared; the listeners attached in the constructor stay on their
    // views and still reference the dialog through the final constructor parameter.
    target.emptyStomachStartTv = null;
    target.emptyStomachEndTv = null;
    target.beforeAMealStartTv = null;
    target.beforeAMealEndTv = null;
    target.afterTheMealStartTv = null;
    target.afterTheMealEndTv = null;
    target.beforeGoingToBedStartTv = null;
    target.beforeGoingToBedEndTv = null;
    target.inTheMorningStartTv = null;
    target.inTheMorningEndTv = null;
    // The buttons are cleared here as fields; any new view that is both a field and a click target
    // needs a line here as well as its lookup in the constructor.
    target.saveBt = null;
    target.cancelBt = null;
  }
}
