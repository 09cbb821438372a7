/*
 * Attaches HusbandInformationFragment to its layout: sixteen TextView and EditText fields are
 * stored on the fragment, and eleven clickable views, the save view and ten rows or buttons, each
 * route taps to onViewClicked with the tapped view and are also kept in this binder. unbind may
 * run once; it nulls the sixteen fields, then detaches the eleven listeners and drops the binder's
 * own references.
 */
package com.selbetor.jl.jlyf.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

/**
 * The binder keeps every clickable view itself because it does not store them on the fragment, and
 * unbind needs them to remove the listeners.
 */
public class HusbandInformationFragment_ViewBinding implements Unbinder {
  private HusbandInformationFragment target;

  /**
   * Each of these eleven holds its view from construction until unbind, which dereferences them
   * without a null check.
   */
  private View viewsaveBt;
  private View viewzjlxLl;
  private View viewgjLl;
  private View viewmzLl;
  private View viewhjLl;
  private View viewhkdzBt;
  private View viewwhcdLl;
  private View viewtzBt;
  private View viewxxLl;
  private View viewjbsBt;
  private View viewygldbLl;

  @UiThread
  public HusbandInformationFragment_ViewBinding(final HusbandInformationFragment target, View source) {
    this.target = target;

    // Reused for every click lookup; its value matters only until it is copied into the matching
    // view field.
    View view;
    // Each lookup throws IllegalStateException naming the field if its id is missing or the view
    // has another type; an EditText under a TextView field would pass, since EditText extends
    // TextView, but not the reverse.
    target.gjTv = Utils.findRequiredViewAsType(source, R.id.gjTv, "field 'gjTv'", TextView.class);
    // hkdzEt, jbsEt and tzEt are edit fields, while hkdzBt, jbsBt and tzBt, wired below, are
    // separate clickable views.
    target.hkdzEt = Utils.findRequiredViewAsType(source, R.id.hkdzEt, "field 'hkdzEt'", EditText.class);
    target.hjTv = Utils.findRequiredViewAsType(source, R.id.hjTv, "field 'hjTv'", TextView.class);
    target.jbsEt = Utils.findRequiredViewAsType(source, R.id.jbsEt, "field 'jbsEt'", EditText.class);
    target.mzTv = Utils.findRequiredViewAsType(source, R.id.mzTv, "field 'mzTv'", TextView.class);
    target.sgEt = Utils.findRequiredViewAsType(source, R.id.sgEt, "field 'sgEt'", EditText.class);
    target.sjhmEt = Utils.findRequiredViewAsType(source, R.id.sjhmEt, "field 'sjhmEt'", EditText.class);
    target.tzEt = Utils.findRequiredViewAsType(source, R.id.tzEt, "field 'tzEt'", EditText.class);
    target.whcdTv = Utils.findRequiredViewAsType(source, R.id.whcdTv, "field 'whcdTv'", TextView.class);
    target.xmEt = Utils.findRequiredViewAsType(source, R.id.xmEt, "field 'xmEt'", EditText.class);
    target.xxTv = Utils.findRequiredViewAsType(source, R.id.xxTv, "field 'xxTv'", TextView.class);
    target.ygldbTv = Utils.findRequiredViewAsType(source, R.id.ygldbTv, "field 'ygldbTv'", TextView.class);
    target.ym1Tv = Utils.findRequiredViewAsType(source, R.id.ym1Tv, "field 'ym1Tv'", TextView.class);
    target.ymTv = Utils.findRequiredViewAsType(source, R.id.ymTv, "field 'ymTv'", TextView.class);
    target.zjhmEt = Utils.findRequiredViewAsType(source, R.id.zjhmEt, "field 'zjhmEt'", EditText.class);
    target.zjlxTv = Utils.findRequiredViewAsType(source, R.id.zjlxTv, "field 'zjlxTv'", TextView.class);
    // All eleven listeners call the same onViewClicked(View), so the fragment must branch on the
    // tapped view's id; a tap on the save view passes the view stored in viewsaveBt.
    view = Utils.findRequiredView(source, R.id.saveBt, "method 'onViewClicked'");
    viewsaveBt = view;
    // Debouncing drops a repeat tap that arrives before the main thread has handled the first, so
    // a double tap on save gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zjlxLl, "method 'onViewClicked'");
    viewzjlxLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gjLl, "method 'onViewClicked'");
    viewgjLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mzLl, "method 'onViewClicked'");
    viewmzLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hjLl, "method 'onViewClicked'");
    viewhjLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hkdzBt, "method 'onViewClicked'");
    viewhkdzBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.whcdLl, "method 'onViewClicked'");
    viewwhcdLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tzBt, "method 'onViewClicked'");
    viewtzBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xxLl, "method 'onViewClicked'");
    viewxxLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jbsBt, "method 'onViewClicked'");
    viewjbsBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ygldbLl, "method 'onViewClicked'");
    viewygldbLl = view;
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
    HusbandInformationFragment target = this.target;
    // Checked before anything is cleared, so a repeated unbind throws and leaves everything as it
    // was.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment sees null in all sixteen fields, so its code must not read them once
    // unbind has run.
    target.gjTv = null;
    target.hkdzEt = null;
    target.hjTv = null;
    target.jbsEt = null;
    target.mzTv = null;
    target.sgEt = null;
    target.sjhmEt = null;
    target.tzEt = null;
    target.whcdTv = null;
    target.xmEt = null;
    target.xxTv = null;
    target.ygldbTv = null;
    target.ym1Tv = null;
    target.ymTv = null;
    target.zjhmEt = null;
    target.zjlxTv = null;

    // Removing the listener drops the anonymous object that captures target, so the view stops
    // referencing the fragment; clearing the field then releases the view from this binder.
    viewsaveBt.setOnClickListener(null);
    viewsaveBt = null;
    viewzjlxLl.setOnClickListener(null);
    viewzjlxLl = null;
    viewgjLl.setOnClickListener(null);
    viewgjLl = null;
    viewmzLl.setOnClickListener(null);
    viewmzLl = null;
    viewhjLl.setOnClickListener(null);
    viewhjLl = null;
    viewhkdzBt.setOnClickListener(null);
    viewhkdzBt = null;
    viewwhcdLl.setOnClickListener(null);
    viewwhcdLl = null;
    viewtzBt.setOnClickListener(null);
    viewtzBt = null;
    viewxxLl.setOnClickListener(null);
    viewxxLl = null;
    viewjbsBt.setOnClickListener(null);
    viewjbsBt = null;
    // ygldbLl is the last of the eleven; a new clickable view needs a field, a lookup with
    // listener and a pair of lines here.
    viewygldbLl.setOnClickListener(null);
    viewygldbLl = null;
  }
}
