/*
 * Wires BloodPressureSaveActivity's annotated fields to views found by id in a source view, and
 * routes clicks on six of them to onViewClicked. Each lookup goes through Utils.findRequired
 * methods, which throw when a view is missing or has the wrong type, so every id must exist in the
 * bound layout. The six clickable views are kept here so unbind can detach their listeners and
 * null every activity field. unbind may run only once.
 */
package com.selbetor.jl.jlyf.view.activity.newXueYa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

public class BloodPressureSaveActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private BloodPressureSaveActivity target;

  /**
   * Kept only so unbind can remove their click listeners after the activity's fields are nulled.
   */
  private View drugRlView;
  private View dietRlView;
  private View motionRlView;
  private View weightRlView;
  private View bloodSugarRlView;
  private View saveBtView;

  @UiThread
  public BloodPressureSaveActivity_ViewBinding(BloodPressureSaveActivity target) {
    // Binds against the window's decor view, so the content view must already be set; onCreate
    // calls ButterKnife.bind after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodPressureSaveActivity_ViewBinding(final BloodPressureSaveActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used in the error raised when the id is missing or has another
    // type.
    target.mTvXueya = Utils.findRequiredViewAsType(source, R.id.mTvXueya, "field 'mTvXueya'", TextView.class);
    target.mTvTxl = Utils.findRequiredViewAsType(source, R.id.mTvTxl, "field 'mTvTxl'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.mTvTime, "field 'mTvTime'", TextView.class);
    target.drugNumTv = Utils.findRequiredViewAsType(source, R.id.drugNumTv, "field 'drugNumTv'", TextView.class);
    target.dietNumTv = Utils.findRequiredViewAsType(source, R.id.dietNumTv, "field 'dietNumTv'", TextView.class);
    target.motionNumTv = Utils.findRequiredViewAsType(source, R.id.motionNumTv, "field 'motionNumTv'", TextView.class);
    target.weightNumTv = Utils.findRequiredViewAsType(source, R.id.weightNumTv, "field 'weightNumTv'", TextView.class);
    target.bloodSugarNumTv = Utils.findRequiredViewAsType(source, R.id.bloodSugarNumTv, "field 'bloodSugarNumTv'", TextView.class);
    target.toast1Tv = Utils.findRequiredViewAsType(source, R.id.toast1Tv, "field 'toast1Tv'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", RecyclerView.class);
    target.remakeEt = Utils.findRequiredViewAsType(source, R.id.remakeEt, "field 'remakeEt'", EditText.class);
    // Clickable views are first found untyped, then cast into the field, and that same instance
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.drugRl, "field 'drugRl' and method 'onViewClicked'");
    target.drugRl = Utils.castView(view, R.id.drugRl, "field 'drugRl'", RelativeLayout.class);
    drugRlView = view;
    // DebouncingOnClickListener passes one click through and ignores further clicks until a posted
    // reset runs, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dietRl, "field 'dietRl' and method 'onViewClicked'");
    target.dietRl = Utils.castView(view, R.id.dietRl, "field 'dietRl'", RelativeLayout.class);
    dietRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.motionRl, "field 'motionRl' and method 'onViewClicked'");
    target.motionRl = Utils.castView(view, R.id.motionRl, "field 'motionRl'", RelativeLayout.class);
    motionRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weightRl, "field 'weightRl' and method 'onViewClicked'");
    target.weightRl = Utils.castView(view, R.id.weightRl, "field 'weightRl'", RelativeLayout.class);
    weightRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bloodSugarRl, "field 'bloodSugarRl' and method 'onViewClicked'");
    target.bloodSugarRl = Utils.castView(view, R.id.bloodSugarRl, "field 'bloodSugarRl'", RelativeLayout.class);
    bloodSugarRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveBt, "field 'saveBt' and method 'onViewClicked'");
    target.saveBt = Utils.castView(view, R.id.saveBt, "field 'saveBt'", Button.class);
    saveBtView = view;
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
    BloodPressureSaveActivity target = this.target;
    // A second call throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references into the view tree.
    target.mTvXueya = null;
    target.mTvTxl = null;
    target.mTvTime = null;
    target.drugNumTv = null;
    target.dietNumTv = null;
    target.motionNumTv = null;
    target.weightNumTv = null;
    target.bloodSugarNumTv = null;
    target.toast1Tv = null;
    target.mList = null;
    target.remakeEt = null;
    target.drugRl = null;
    target.dietRl = null;
    target.motionRl = null;
    target.weightRl = null;
    target.bloodSugarRl = null;
    target.saveBt = null;

    // Removing the listeners stops clicks from reaching the activity after unbinding.
    drugRlView.setOnClickListener(null);
    drugRlView = null;
    dietRlView.setOnClickListener(null);
    dietRlView = null;
    motionRlView.setOnClickListener(null);
    motionRlView = null;
    weightRlView.setOnClickListener(null);
    weightRlView = null;
    bloodSugarRlView.setOnClickListener(null);
    bloodSugarRlView = null;
    saveBtView.setOnClickListener(null);
    saveBtView = null;
  }
}
