/*
 * Connects DoctorDetailActivity's fields to the views of its layout and sends clicks on four of
 * them to onViewClicked. The constructor looks up each view by id, checks its class and assigns it
 * to the activity field. The clickable views are also kept here so unbind can remove their
 * listeners later. unbind reverses all of this once: it clears the activity's view fields and the
 * listeners, and a second call fails because target is already null.
 */
package com.selbetor.jl.jlyf.view.activity.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

public class DoctorDetailActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null and uses that as the sign that the bindings are gone.
   */
  private DoctorDetailActivity target;

  /**
   * Kept only so unbind can detach these views' listeners after the activity fields are cleared.
   */
  private View guanzhu1LlView;
  private View historyOfConsultingBtView;
  private View byConsultingBtView;
  private View videoConsultingBtView;

  /**
   * Uses the window's decor view as the root, so each id is searched across the whole activity
   * layout. The content view must already be set when this runs.
   */
  @UiThread
  public DoctorDetailActivity_ViewBinding(DoctorDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorDetailActivity_ViewBinding(final DoctorDetailActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of the wrong class makes the lookup fail
    // instead of leaving the field null.
    target.doctorImageIv = Utils.findRequiredViewAsType(source, R.id.doctorImageIv, "field 'doctorImageIv'", ImageView.class);
    target.doctorNameTv = Utils.findRequiredViewAsType(source, R.id.doctorNameTv, "field 'doctorNameTv'", TextView.class);
    target.doctorZhiChengTv = Utils.findRequiredViewAsType(source, R.id.doctorZhiChengTv, "field 'doctorZhiChengTv'", TextView.class);
    target.hospitalNameTv = Utils.findRequiredViewAsType(source, R.id.hospitalNameTv, "field 'hospitalNameTv'", TextView.class);
    target.hospitalTypeTv = Utils.findRequiredViewAsType(source, R.id.hospitalTypeTv, "field 'hospitalTypeTv'", TextView.class);
    target.t1Tv = Utils.findRequiredViewAsType(source, R.id.t1Tv, "field 't1Tv'", TextView.class);
    target.recoveryRateTv = Utils.findRequiredViewAsType(source, R.id.recoveryRateTv, "field 'recoveryRateTv'", TextView.class);
    target.t2Tv = Utils.findRequiredViewAsType(source, R.id.t2Tv, "field 't2Tv'", TextView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.numberTv, "field 'numberTv'", TextView.class);
    target.docDescTv = Utils.findRequiredViewAsType(source, R.id.docDescTv, "field 'docDescTv'", TextView.class);
    target.imgIv = Utils.findRequiredViewAsType(source, R.id.imgIv, "field 'imgIv'", ImageView.class);
    target.tv1Tv = Utils.findRequiredViewAsType(source, R.id.tv1Tv, "field 'tv1Tv'", TextView.class);
    target.twPriceTv = Utils.findRequiredViewAsType(source, R.id.twPriceTv, "field 'twPriceTv'", TextView.class);
    target.img1Iv = Utils.findRequiredViewAsType(source, R.id.img1Iv, "field 'img1Iv'", ImageView.class);
    target.tv2Tv = Utils.findRequiredViewAsType(source, R.id.tv2Tv, "field 'tv2Tv'", TextView.class);
    target.spPriceTv = Utils.findRequiredViewAsType(source, R.id.spPriceTv, "field 'spPriceTv'", TextView.class);
    // Views with a click handler are fetched untyped first, so the same View can be cast for the
    // field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.guanzhu1Ll, "field 'guanzhu1Ll' and method 'onViewClicked'");
    target.guanzhu1Ll = Utils.castView(view, R.id.guanzhu1Ll, "field 'guanzhu1Ll'", LinearLayout.class);
    guanzhu1LlView = view;
    // DebouncingOnClickListener ignores a click that follows too closely on another, so a quick
    // double tap normally reaches onViewClicked once. All four clickable views share that handler,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field guanzhuIv is bound to the id guanzhu1Iv; the two names differ, so the id is what
    // has to match the layout.
    target.guanzhuIv = Utils.findRequiredViewAsType(source, R.id.guanzhu1Iv, "field 'guanzhuIv'", ImageView.class);
    target.guanzhuTv = Utils.findRequiredViewAsType(source, R.id.guanzhu1Tv, "field 'guanzhuTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.historyOfConsultingBt, "field 'historyOfConsultingBt' and method 'onViewClicked'");
    target.historyOfConsultingBt = Utils.castView(view, R.id.historyOfConsultingBt, "field 'historyOfConsultingBt'", Button.class);
    historyOfConsultingBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.byConsultingBt, "field 'byConsultingBt' and method 'onViewClicked'");
    target.byConsultingBt = Utils.castView(view, R.id.byConsultingBt, "field 'byConsultingBt'", Button.class);
    byConsultingBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.videoConsultingBt, "field 'videoConsultingBt' and method 'onViewClicked'");
    target.videoConsultingBt = Utils.castView(view, R.id.videoConsultingBt, "field 'videoConsultingBt'", Button.class);
    videoConsultingBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Meant to run once; an override must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    DoctorDetailActivity target = this.target;
    // A second call throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doctorImageIv = null;
    target.doctorNameTv = null;
    target.doctorZhiChengTv = null;
    target.hospitalNameTv = null;
    target.hospitalTypeTv = null;
    target.t1Tv = null;
    target.recoveryRateTv = null;
    target.t2Tv = null;
    target.numberTv = null;
    target.docDescTv = null;
    target.imgIv = null;
    target.tv1Tv = null;
    target.twPriceTv = null;
    target.img1Iv = null;
    target.tv2Tv = null;
    target.spPriceTv = null;
    target.guanzhu1Ll = null;
    target.guanzhuIv = null;
    target.guanzhuTv = null;
    target.historyOfConsultingBt = null;
    target.byConsultingBt = null;
    target.videoConsultingBt = null;

    // Removing the listeners stops the kept views from holding listeners that refer back to the
    // activity.
    guanzhu1LlView.setOnClickListener(null);
    guanzhu1LlView = null;
    historyOfConsultingBtView.setOnClickListener(null);
    historyOfConsultingBtView = null;
    byConsultingBtView.setOnClickListener(null);
    byConsultingBtView = null;
    videoConsultingBtView.setOnClickListener(null);
    videoConsultingBtView = null;
  }
}
