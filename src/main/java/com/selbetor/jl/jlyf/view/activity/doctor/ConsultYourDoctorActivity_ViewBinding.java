/*
 * Connects the activity's mList field to the RecyclerView with id mList, found in the decor view
 * or in a given root view. ButterKnife's findRequiredViewAsType fails when that view is missing.
 * unbind clears the field and the target, so a second unbind call throws IllegalStateException.
 */
package com.selbetor.jl.jlyf.view.activity.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

public class ConsultYourDoctorActivity_ViewBinding implements Unbinder {
  private ConsultYourDoctorActivity target;

  @UiThread
  public ConsultYourDoctorActivity_ViewBinding(ConsultYourDoctorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultYourDoctorActivity_ViewBinding(ConsultYourDoctorActivity target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultYourDoctorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
