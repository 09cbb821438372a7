/*
 * Connects TheReminderOfActivity to its layout. It looks up each view by id, stores it in the
 * activity's fields, and gives switchStateIv, finishBt and dayLl click listeners that forward to
 * onViewClicked. unbind undoes all of this, nulling the fields and removing the three listeners.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

public class TheReminderOfActivity_ViewBinding implements Unbinder {
  /**
   * Set while bound. unbind clears it, so a second unbind throws.
   */
  private TheReminderOfActivity target;

  /**
   * These fields keep the clickable views so that unbind can detach their listeners.
   */
  private View view2131624490;

  private View view2131624247;

  /**
   * Holds dayLl, which has no field in the activity.
   */
  private View view2131624488;

  @UiThread
  public TheReminderOfActivity_ViewBinding(TheReminderOfActivity target) {
    // Without an explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TheReminderOfActivity_ViewBinding(final TheReminderOfActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error that names the field when the id is missing or has
    // the wrong type, instead of leaving the field null.
    target.fetusWeekTv = Utils.findRequiredViewAsType(source, R.id.fetusWeekTv, "field 'fetusWeekTv'", TextView.class);
    target.testDate = Utils.findRequiredViewAsType(source, R.id.testDate, "field 'testDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switchStateIv, "field 'switchStateIv' and method 'onViewClicked'");
    target.switchStateIv = Utils.castView(view, R.id.switchStateIv, "field 'switchStateIv'", ImageView.class);
    view2131624490 = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after another, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.switchStateTv = Utils.findRequiredViewAsType(source, R.id.switchStateTv, "field 'switchStateTv'", TextView.class);
    target.testPromptTv = Utils.findRequiredViewAsType(source, R.id.testPromptTv, "field 'testPromptTv'", TextView.class);
    target.testNoticeTv = Utils.findRequiredViewAsType(source, R.id.testNoticeTv, "field 'testNoticeTv'", TextView.class);
    target.testContentTv = Utils.findRequiredViewAsType(source, R.id.testContentTv, "field 'testContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.finishBt, "field 'finishBt' and method 'onViewClicked'");
    target.finishBt = Utils.castView(view, R.id.finishBt, "field 'finishBt'", Button.class);
    view2131624247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dayLl, "method 'onViewClicked'");
    view2131624488 = view;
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
    TheReminderOfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fetusWeekTv = null;
    target.testDate = null;
    target.switchStateIv = null;
    target.switchStateTv = null;
    target.testPromptTv = null;
    target.testNoticeTv = null;
    target.testContentTv = null;
    target.finishBt = null;

    // Removing the listeners drops their references to the activity, so a view kept alive
    // elsewhere does not hold on to it.
    view2131624490.setOnClickListener(null);
    view2131624490 = null;
    view2131624247.setOnClickListener(null);
    view2131624247 = null;
    view2131624488.setOnClickListener(null);
    view2131624488 = null;
  }
}
