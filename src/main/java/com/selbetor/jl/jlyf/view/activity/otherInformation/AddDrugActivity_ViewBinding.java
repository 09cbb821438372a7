/*
 * Connects AddDrugActivity to its layout. The constructor fills two view fields and forwards
 * clicks on the number row and the continue button through debouncing listeners to onViewClicked.
 * unbind clears both fields once and throws if called again.
 */
package com.selbetor.jl.jlyf.view.activity.otherInformation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import com.bridarix.common.CommonUtil;
import com.bridarix.util.TextUtil;
import com.bridarix.view.widget.wheelview.NumberPicker;
import com.selbetor.jl.jlyf.api.member.ProductManage;
import com.selbetor.jl.jlyf.model.InstItem;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Binds the views and clicks of AddDrugActivity (written by hand in ButterKnife's generated shape). */
public class AddDrugActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private AddDrugActivity target;

  @UiThread
  public AddDrugActivity_ViewBinding(final AddDrugActivity target, View source) {
    this.target = target;
    View view;
    // The view with this id must be an EditText, or the lookup throws IllegalStateException.
    target.drugnameTv = Utils.findRequiredViewAsType(source, R.id.drugnameTv, "field 'drugnameTv'", EditText.class);
    target.drugnumberTv = Utils.findRequiredViewAsType(source, R.id.drugnumberTv, "field 'drugnumberTv'", TextView.class);
    // A tap on this row reaches onViewClicked, which must handle its id.
    view = Utils.findRequiredView(source, R.id.drugnumberLl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.continueToAddBt, "method 'onViewClicked'");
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
    // Throws when the bindings were already cleared.
    AddDrugActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drugnameTv = null;
    target.drugnumberTv = null;
  }
}
