/*
 * Looks each view up by id under a root view and stores it in a GuideActivity field. The
 * one-argument constructor uses the window's decor view as that root, so the layout must already
 * be set. unbind clears the stored target before the fields, so only the first call succeeds.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

/**
 * Binds and clears the pager and the three page dots of a GuideActivity.
 */
public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // The activity's content view must already be inflated, otherwise the lookups below find no
    // views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // absent or the view has another type.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.guide_viewpager, "field 'mPager'", ViewPager.class);
    target.dot0 = Utils.findRequiredViewAsType(source, R.id.dot0, "field 'dot0'", ImageView.class);
    target.dot1 = Utils.findRequiredViewAsType(source, R.id.dot1, "field 'dot1'", ImageView.class);
    target.dot2 = Utils.findRequiredViewAsType(source, R.id.dot2, "field 'dot2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind hit the null check and throw.
    this.target = null;

    target.mPager = null;
    target.dot0 = null;
    target.dot1 = null;
    target.dot2 = null;
  }
}
