/*
 * Attaches TheBasicInformationFragment to its layout: twenty-one TextView and EditText fields go
 * straight onto the fragment, and eighteen clickable views, the save view and seventeen rows or
 * buttons, each send taps to onViewClicked with the tapped view and are kept in this binder.
 * unbind may run once; it nulls the twenty-one fields, then detaches the eighteen listeners and
 * forgets the views, so neither side keeps the other reachable through these bindings.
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
 * The clickable views live only in this binder, not on the fragment, and unbind needs them to take
 * their listeners off.
 */
public class TheBasicInformationFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check there relies on it.
   */
  private TheBasicInformationFragment target;

  /**
   * Each of the eighteen holds its view from construction until unbind, which dereferences them
   * all without null checks, so none may be reassigned in between.
   */
  private View viewsaveBt;
  private View viewzjlxLl;
  private View viewmzLl;
  private View viewhjLl;
  private View viewhkdzBt;
  private View viewwhcdLl;
  private View viewnationalityLl;
  private View viewzyLl;
  private View viewmarriageLl;
  private View viewworkUnitBt;
  private View viewcsdzLl;
  /**
   * hkdzLl pairs with hkdzBt, jzdzLl with jzdzBt and hjlxLl with hjlxBt: both views of a pair
   * reach the same handler and differ only in id.
   */
  private View viewhkdzLl;
  private View viewjzdzLl;
  private View viewjzdzBt;
  private View viewhjlxLl;
  private View viewhjlxBt;
  private View viewnyhkLl;
  private View viewbdhkLl;

  @UiThread
  public TheBasicInformationFragment_ViewBinding(final TheBasicInformationFragment target, View source) {
    this.target = target;

    // Reused for every click lookup and copied at once into the matching view field.
    View view;
    // Each lookup throws IllegalStateException naming its field if the id is missing or the view
    // is of another type; the lookups run top to bottom, so the first missing id in this order is
    // the one reported.
    target.zjlxTv = Utils.findRequiredViewAsType(source, R.id.zjlxTv, "field 'zjlxTv'", TextView.class);
    target.zjhmEt = Utils.findRequiredViewAsType(source, R.id.zjhmEt, "field 'zjhmEt'", EditText.class);
    target.mzTv = Utils.findRequiredViewAsType(source, R.id.mzTv, "field 'mzTv'", TextView.class);
    target.nationalityTv = Utils.findRequiredViewAsType(source, R.id.nationalityTv, "field 'nationalityTv'", TextView.class);
    target.whcdTv = Utils.findRequiredViewAsType(source, R.id.whcdTv, "field 'whcdTv'", TextView.class);
    target.zyTv = Utils.findRequiredViewAsType(source, R.id.zyTv, "field 'zyTv'", TextView.class);
    target.marriageTv = Utils.findRequiredViewAsType(source, R.id.marriageTv, "field 'marriageTv'", TextView.class);
    // workUnitEt is an edit field and workUnitBt below is a separate clickable view; the binder
    // ties them together only through the fragment's handler.
    target.workUnitEt = Utils.findRequiredViewAsType(source, R.id.workUnitEt, "field 'workUnitEt'", EditText.class);
    target.hjTv = Utils.findRequiredViewAsType(source, R.id.hjTv, "field 'hjTv'", TextView.class);
    // hkdzTv, csdzTv and jzdzTv are TextViews whose rows hkdzLl, csdzLl and jzdzLl are made
    // clickable below; jdEt, mphEt, xjzjdEt and xjzmphEt are edit fields with no click route here.
    target.hkdzTv = Utils.findRequiredViewAsType(source, R.id.hkdzTv, "field 'hkdzTv'", TextView.class);
    target.jdEt = Utils.findRequiredViewAsType(source, R.id.jdEt, "field 'jdEt'", EditText.class);
    target.mphEt = Utils.findRequiredViewAsType(source, R.id.mphEt, "field 'mphEt'", EditText.class);
    target.csdzTv = Utils.findRequiredViewAsType(source, R.id.csdzTv, "field 'csdzTv'", TextView.class);
    target.jzdzTv = Utils.findRequiredViewAsType(source, R.id.jzdzTv, "field 'jzdzTv'", TextView.class);
    target.xjzjdEt = Utils.findRequiredViewAsType(source, R.id.xjzjdEt, "field 'xjzjdEt'", EditText.class);
    target.xjzmphEt = Utils.findRequiredViewAsType(source, R.id.xjzmphEt, "field 'xjzmphEt'", EditText.class);
    // hjlxTv, nyhkTv and bdhkTv likewise pair with the clickable rows hjlxLl, nyhkLl and bdhkLl.
    target.hjlxTv = Utils.findRequiredViewAsType(source, R.id.hjlxTv, "field 'hjlxTv'", TextView.class);
    target.nyhkTv = Utils.findRequiredViewAsType(source, R.id.nyhkTv, "field 'nyhkTv'", TextView.class);
    target.bdhkTv = Utils.findRequiredViewAsType(source, R.id.bdhkTv, "field 'bdhkTv'", TextView.class);
    // ymTv and ym1Tv are bound as fields only; no listener is attached to either.
    target.ymTv = Utils.findRequiredViewAsType(source, R.id.ymTv, "field 'ymTv'", TextView.class);
    target.ym1Tv = Utils.findRequiredViewAsType(source, R.id.ym1Tv, "field 'ym1Tv'", TextView.class);
    // All eighteen listeners call the same onViewClicked(View), so the fragment picks its branch
    // from the tapped view's id; for a save tap that is the view kept in viewsaveBt.
    view = Utils.findRequiredView(source, R.id.saveBt, "method 'onViewClicked'");
    viewsaveBt = view;
    // The debouncing listener drops a repeat tap that reaches it before the main thread has
    // handled the first, so a double tap on save yields one call.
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
    view = Utils.findRequiredView(source, R.id.nationalityLl, "method 'onViewClicked'");
    viewnationalityLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zyLl, "method 'onViewClicked'");
    viewzyLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.marriageLl, "method 'onViewClicked'");
    viewmarriageLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.workUnitBt, "method 'onViewClicked'");
    viewworkUnitBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.csdzLl, "method 'onViewClicked'");
    viewcsdzLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row and hkdzBt above both end in onViewClicked; the fragment can treat them alike or
    // apart only by comparing ids.
    view = Utils.findRequiredView(source, R.id.hkdzLl, "method 'onViewClicked'");
    viewhkdzLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jzdzLl, "method 'onViewClicked'");
    viewjzdzLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as jzdzLl just above: a separate view, a separate id, the same handler.
    view = Utils.findRequiredView(source, R.id.jzdzBt, "method 'onViewClicked'");
    viewjzdzBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hjlxLl, "method 'onViewClicked'");
    viewhjlxLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The button partner of hjlxLl; the pair again differs only in id.
    view = Utils.findRequiredView(source, R.id.hjlxBt, "method 'onViewClicked'");
    viewhjlxBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nyhkLl, "method 'onViewClicked'");
    viewnyhkLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bdhkLl, "method 'onViewClicked'");
    viewbdhkLl = view;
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
    TheBasicInformationFragment target = this.target;
    // The null check runs before any clearing, so a repeated unbind throws and leaves fragment and
    // views as they were.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null the fragment must not read any of the twenty-one fields, so its code
    // that touches them has to stop before unbind.
    target.zjlxTv = null;
    target.zjhmEt = null;
    target.mzTv = null;
    target.nationalityTv = null;
    target.whcdTv = null;
    target.zyTv = null;
    target.marriageTv = null;
    target.workUnitEt = null;
    target.hjTv = null;
    target.hkdzTv = null;
    target.jdEt = null;
    target.mphEt = null;
    target.csdzTv = null;
    target.jzdzTv = null;
    target.xjzjdEt = null;
    target.xjzmphEt = null;
    target.hjlxTv = null;
    target.nyhkTv = null;
    target.bdhkTv = null;
    target.ymTv = null;
    target.ym1Tv = null;

    // Taking each listener off drops the anonymous object capturing target, so the views stop
    // referencing the fragment; clearing the field then releases the view from this binder. The
    // order among the eighteen pairs has no effect.
    viewsaveBt.setOnClickListener(null);
    viewsaveBt = null;
    viewzjlxLl.setOnClickListener(null);
    viewzjlxLl = null;
    viewmzLl.setOnClickListener(null);
    viewmzLl = null;
    viewhjLl.setOnClickListener(null);
    viewhjLl = null;
    viewhkdzBt.setOnClickListener(null);
    viewhkdzBt = null;
    viewwhcdLl.setOnClickListener(null);
    viewwhcdLl = null;
    viewnationalityLl.setOnClickListener(null);
    viewnationalityLl = null;
    viewzyLl.setOnClickListener(null);
    viewzyLl = null;
    viewmarriageLl.setOnClickListener(null);
    viewmarriageLl = null;
    viewworkUnitBt.setOnClickListener(null);
    viewworkUnitBt = null;
    viewcsdzLl.setOnClickListener(null);
    viewcsdzLl = null;
    viewhkdzLl.setOnClickListener(null);
    viewhkdzLl = null;
    viewjzdzLl.setOnClickListener(null);
    viewjzdzLl = null;
    viewjzdzBt.setOnClickListener(null);
    viewjzdzBt = null;
    viewhjlxLl.setOnClickListener(null);
    viewhjlxLl = null;
    viewhjlxBt.setOnClickListener(null);
    viewhjlxBt = null;
    viewnyhkLl.setOnClickListener(null);
    viewnyhkLl = null;
    // bdhkLl is the last entry; a new clickable view needs its own field, a lookup with listener
    // in the constructor and a pair of lines here.
    viewbdhkLl.setOnClickListener(null);
    viewbdhkLl = null;
  }
}
