/*
 * Stores a CaseDataActivity's image, text, list and button views in its fields and routes every id
 * in CLICKS to onViewClicked. Each click view is kept at the same index in clickViews so unbind
 * can detach its listener. unbind nulls the target first, then the fields, then the listeners, so
 * only its first call succeeds.
 */
package com.selbetor.jl.jlyf.view.activity.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

/**
 * Binds the case form's fields and routes its clickable views to onViewClicked.
 */
public class CaseDataActivity_ViewBinding implements Unbinder {
  /**
   * Click ids in a fixed order. The views at these ids get click listeners, and several of them,
   * such as the image and help views, are also stored as fields below.
   */
  private static final int[] CLICKS = {R.id.img0Iv, R.id.img0DeleteIv, R.id.img1Iv, R.id.img1DeleteIv, R.id.img2Iv,
      R.id.img2DeleteIv, R.id.img3Iv, R.id.img3DeleteIv, R.id.beilltimeRl, R.id.lookdoctor0Tv, R.id.lookdoctor1Tv,
      R.id.askBt, R.id.help0Tv, R.id.help1Tv, R.id.help2Tv, R.id.help3Tv};
  private CaseDataActivity target;
  /**
   * Parallel to CLICKS: slot i holds the view found for CLICKS[i], so both arrays must keep the
   * same length.
   */
  private final View[] clickViews = new View[CLICKS.length];

  @UiThread
  public CaseDataActivity_ViewBinding(CaseDataActivity target) {
    // The layout must already be set, since every lookup starts from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseDataActivity_ViewBinding(final CaseDataActivity target, View source) {
    this.target = target;
    // Each lookup throws IllegalStateException, naming the quoted field, if the id is absent or
    // the view has another type.
    target.img0Iv = Utils.findRequiredViewAsType(source, R.id.img0Iv, "field 'img0Iv'", ImageView.class);
    target.img1Iv = Utils.findRequiredViewAsType(source, R.id.img1Iv, "field 'img1Iv'", ImageView.class);
    target.img2Iv = Utils.findRequiredViewAsType(source, R.id.img2Iv, "field 'img2Iv'", ImageView.class);
    target.img3Iv = Utils.findRequiredViewAsType(source, R.id.img3Iv, "field 'img3Iv'", ImageView.class);
    target.describeEt = Utils.findRequiredViewAsType(source, R.id.describeEt, "field 'describeEt'", EditText.class);
    target.help0Tv = Utils.findRequiredViewAsType(source, R.id.help0Tv, "field 'help0Tv'", TextView.class);
    target.help1Tv = Utils.findRequiredViewAsType(source, R.id.help1Tv, "field 'help1Tv'", TextView.class);
    target.help2Tv = Utils.findRequiredViewAsType(source, R.id.help2Tv, "field 'help2Tv'", TextView.class);
    target.help3Tv = Utils.findRequiredViewAsType(source, R.id.help3Tv, "field 'help3Tv'", TextView.class);
    target.beilltimeTv = Utils.findRequiredViewAsType(source, R.id.beilltimeTv, "field 'beilltimeTv'", TextView.class);
    target.lookdoctor0Tv = Utils.findRequiredViewAsType(source, R.id.lookdoctor0Tv, "field 'lookdoctor0Tv'", TextView.class);
    target.lookdoctor1Tv = Utils.findRequiredViewAsType(source, R.id.lookdoctor1Tv, "field 'lookdoctor1Tv'", TextView.class);
    target.highriskList = Utils.findRequiredViewAsType(source, R.id.highriskList, "field 'highriskList'", RecyclerView.class);
    target.img0DeleteIv = Utils.findRequiredViewAsType(source, R.id.img0DeleteIv, "field 'img0DeleteIv'", ImageView.class);
    target.img1DeleteIv = Utils.findRequiredViewAsType(source, R.id.img1DeleteIv, "field 'img1DeleteIv'", ImageView.class);
    target.img2DeleteIv = Utils.findRequiredViewAsType(source, R.id.img2DeleteIv, "field 'img2DeleteIv'", ImageView.class);
    target.img3DeleteIv = Utils.findRequiredViewAsType(source, R.id.img3DeleteIv, "field 'img3DeleteIv'", ImageView.class);
    target.askBt = Utils.findRequiredViewAsType(source, R.id.askBt, "field 'askBt'", Button.class);
    target.toastTv = Utils.findRequiredViewAsType(source, R.id.toastTv, "field 'toastTv'", TextView.class);
    // Either every slot of clickViews is filled or the constructor throws, so unbind never meets
    // an empty slot.
    for (int i = 0; i < CLICKS.length; i++) {
      View view = Utils.findRequiredView(source, CLICKS[i], "method 'onViewClicked'");
      clickViews[i] = view;
      // Each view gets its own listener. Each listener captures the activity and passes the
      // clicked view, so onViewClicked distinguishes the views by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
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
    CaseDataActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // A chained assignment sets all four fields to null in one statement.
    target.img0Iv = target.img1Iv = target.img2Iv = target.img3Iv = null;
    target.describeEt = null;
    target.help0Tv = target.help1Tv = target.help2Tv = target.help3Tv = target.beilltimeTv = null;
    target.lookdoctor0Tv = target.lookdoctor1Tv = target.toastTv = null;
    target.highriskList = null;
    target.img0DeleteIv = target.img1DeleteIv = target.img2DeleteIv = target.img3DeleteIv = null;
    target.askBt = null;
    // Detaching the listeners drops the views' references to the activity that the listeners
    // capture.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
