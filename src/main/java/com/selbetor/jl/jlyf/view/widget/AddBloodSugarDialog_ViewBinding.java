/*
 * Finds each view AddBloodSugarDialog needs by resource id, assigns it to the dialog's fields, and
 * sends clicks on cancel, save and the value row to onViewClicked. Clicks go through ButterKnife's
 * DebouncingOnClickListener, which drops rapid repeat clicks. The three clickable views are kept
 * in fields so unbind can remove their listeners. unbind clears every bound field, and it may run
 * only once.
 */
package com.selbetor.jl.jlyf.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

public class AddBloodSugarDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  private AddBloodSugarDialog target;

  /**
   * These three fields keep the cancel, save and value-row views so their click listeners can be
   * removed in unbind.
   */
  private View view2131624666;

  private View view2131624118;

  private View view2131624664;

  @UiThread
  public AddBloodSugarDialog_ViewBinding(AddBloodSugarDialog target) {
    // Searches the dialog window's decor view, so it must run after setContentView, as the
    // dialog's onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBloodSugarDialog_ViewBinding(final AddBloodSugarDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. The description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.cancelBt, "field 'cancelBt' and method 'onViewClicked'");
    target.cancelBt = Utils.castView(view, R.id.cancelBt, "field 'cancelBt'", Button.class);
    view2131624666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the dialog, so the view keeps the dialog reachable until unbind
        // detaches it.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveBt, "field 'saveBt' and method 'onViewClicked'");
    target.saveBt = Utils.castView(view, R.id.saveBt, "field 'saveBt'", Button.class);
    view2131624118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views need only a field and no click handler, so a combined lookup and cast is enough.
    target.rb7Rb = Utils.findRequiredViewAsType(source, R.id.rb7Rb, "field 'rb7Rb'", RadioButton.class);
    target.rb0Rb = Utils.findRequiredViewAsType(source, R.id.rb0Rb, "field 'rb0Rb'", RadioButton.class);
    target.rb1Rb = Utils.findRequiredViewAsType(source, R.id.rb1Rb, "field 'rb1Rb'", RadioButton.class);
    target.rb2Rb = Utils.findRequiredViewAsType(source, R.id.rb2Rb, "field 'rb2Rb'", RadioButton.class);
    target.rb3Rb = Utils.findRequiredViewAsType(source, R.id.rb3Rb, "field 'rb3Rb'", RadioButton.class);
    target.rb4Rb = Utils.findRequiredViewAsType(source, R.id.rb4Rb, "field 'rb4Rb'", RadioButton.class);
    target.rb5Rb = Utils.findRequiredViewAsType(source, R.id.rb5Rb, "field 'rb5Rb'", RadioButton.class);
    target.rb6Rb = Utils.findRequiredViewAsType(source, R.id.rb6Rb, "field 'rb6Rb'", RadioButton.class);
    target.myRg = Utils.findRequiredViewAsType(source, R.id.myRg, "field 'myRg'", RadioGroup.class);
    target.emptyStomachStartTv = Utils.findRequiredViewAsType(source, R.id.emptyStomachStartTv, "field 'emptyStomachStartTv'", TextView.class);
    // The value row has no field of its own; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.bolldSugarLevesLl, "method 'onViewClicked'");
    view2131624664 = view;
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
    AddBloodSugarDialog target = this.target;
    // A second unbind call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelBt = null;
    target.saveBt = null;
    target.rb7Rb = null;
    target.rb0Rb = null;
    target.rb1Rb = null;
    target.rb2Rb = null;
    target.rb3Rb = null;
    target.rb4Rb = null;
    target.rb5Rb = null;
    target.rb6Rb = null;
    target.myRg = null;
    target.emptyStomachStartTv = null;

    // Removing the listeners drops the views' references to the dialog held through the captured
    // target.
    view2131624666.setOnClickListener(null);
    view2131624666 = null;
    view2131624118.setOnClickListener(null);
    view2131624118 = null;
    view2131624664.setOnClickListener(null);
    view2131624664 = null;
  }
}
