/*
 * Finds each view AddMotionDialog needs by resource id, assigns it to the dialog's fields, and
 * sends clicks on cancel, save and the minutes row to onViewClicked through a
 * DebouncingOnClickListener. The three clickable views are kept so unbind can remove their
 * listeners. unbind nulls every bound field and throws IllegalStateException on a second call.
 */
package com.selbetor.jl.jlyf.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

public class AddMotionDialog_ViewBinding implements Unbinder {
  private AddMotionDialog target;

  private View view2131624666;

  private View view2131624118;

  private View view2131624087;

  @UiThread
  public AddMotionDialog_ViewBinding(AddMotionDialog target) {
    // Looks up views under the dialog window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMotionDialog_ViewBinding(final AddMotionDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the layout; the string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.cancelBt, "field 'cancelBt' and method 'onViewClicked'");
    target.cancelBt = Utils.castView(view, R.id.cancelBt, "field 'cancelBt'", Button.class);
    view2131624666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // The three text views are display-only, so each is looked up and cast in one step with no
    // listener.
    target.motionnameTv = Utils.findRequiredViewAsType(source, R.id.motionnameTv, "field 'motionnameTv'", TextView.class);
    target.calorieTv = Utils.findRequiredViewAsType(source, R.id.calorieTv, "field 'calorieTv'", TextView.class);
    target.minuteTv = Utils.findRequiredViewAsType(source, R.id.minuteTv, "field 'minuteTv'", TextView.class);
    // The minutes row is bound only for clicks; it has no field on the dialog.
    view = Utils.findRequiredView(source, R.id.minuteLl, "method 'onViewClicked'");
    view2131624087 = view;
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
    AddMotionDialog target = this.target;
    // Guards against a second unbind, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelBt = null;
    target.saveBt = null;
    target.motionnameTv = null;
    target.calorieTv = null;
    target.minuteTv = null;

    // Detaching the listeners removes the views' references to the dialog captured in each
    // listener.
    view2131624666.setOnClickListener(null);
    view2131624666 = null;
    view2131624118.setOnClickListener(null);
    view2131624118 = null;
    view2131624087.setOnClickListener(null);
    view2131624087 = null;
  }
}
