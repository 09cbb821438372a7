/*
 * Looks up the views of a blood glucose save screen under a root view, stores them in the
 * activity's fields, and routes clicks on seven of them to the activity's single onViewClicked
 * method. The constructor runs once and fills all twenty target fields. It also keeps its own
 * reference to each of the seven clickable views and gives each one a debounced listener. unbind
 * reverses all of this: it nulls the activity fields, detaches those listeners and drops its own
 * references. It may run only once, because a second call throws.
 */
package com.selbetor.jl.jlyf.view.activity.newXueTang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

public class BloodGlucoseSaveActivity_ViewBinding implements Unbinder {
  /**
   * A non-null target means the bindings are live; unbind sets it to null and uses that null to
   * reject any later call.
   */
  private BloodGlucoseSaveActivity target;

  /**
   * These seven views are kept here, apart from the target's fields, so that unbind can still
   * reach them to remove their listeners after it has nulled the fields on the activity.
   */
  private View insulinRlView;
  private View ohaRlView;
  private View dietRlView;
  private View motionRlView;
  private View weightRlView;
  private View bloodPressureRlView;
  private View saveBtView;

  @UiThread
  public BloodGlucoseSaveActivity_ViewBinding(BloodGlucoseSaveActivity target) {
    // Uses the window's decor view as the search root, so the lookups cover the whole window; the
    // content view must already be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodGlucoseSaveActivity_ViewBinding(final BloodGlucoseSaveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not the given class; the
    // quoted text names the field in that error.
    target.mXtZhiTv = Utils.findRequiredViewAsType(source, R.id.mXtZhiTv, "field 'mXtZhiTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.toastTv = Utils.findRequiredViewAsType(source, R.id.toastTv, "field 'toastTv'", TextView.class);
    target.toast1Tv = Utils.findRequiredViewAsType(source, R.id.toast1Tv, "field 'toast1Tv'", TextView.class);
    target.insulinNumTv = Utils.findRequiredViewAsType(source, R.id.insulinNumTv, "field 'insulinNumTv'", TextView.class);
    target.oralNumTv = Utils.findRequiredViewAsType(source, R.id.oralNumTv, "field 'oralNumTv'", TextView.class);
    target.dietNumTv = Utils.findRequiredViewAsType(source, R.id.dietNumTv, "field 'dietNumTv'", TextView.class);
    target.motionNumTv = Utils.findRequiredViewAsType(source, R.id.motionNumTv, "field 'motionNumTv'", TextView.class);
    target.weightNumTv = Utils.findRequiredViewAsType(source, R.id.weightNumTv, "field 'weightNumTv'", TextView.class);
    target.bloodPressureNumTv = Utils.findRequiredViewAsType(source, R.id.bloodPressureNumTv, "field 'bloodPressureNumTv'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", RecyclerView.class);
    target.remakeEt = Utils.findRequiredViewAsType(source, R.id.remakeEt, "field 'remakeEt'", EditText.class);
    target.addBloodSugarLl = Utils.findRequiredViewAsType(source, R.id.addBloodSugarLl, "field 'addBloodSugarLl'", LinearLayout.class);
    // The view is found once and then cast, so the same instance goes into the field and receives
    // the listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.insulinRl, "field 'insulinRl' and method 'onViewClicked'");
    target.insulinRl = Utils.castView(view, R.id.insulinRl, "field 'insulinRl'", RelativeLayout.class);
    insulinRlView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method and pass the clicked view, so onViewClicked
        // must tell them apart by that view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ohaRl, "field 'ohaRl' and method 'onViewClicked'");
    target.ohaRl = Utils.castView(view, R.id.ohaRl, "field 'ohaRl'", RelativeLayout.class);
    ohaRlView = view;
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
    view = Utils.findRequiredView(source, R.id.bloodPressureRl, "field 'bloodPressureRl' and method 'onViewClicked'");
    target.bloodPressureRl = Utils.castView(view, R.id.bloodPressureRl, "field 'bloodPressureRl'", RelativeLayout.class);
    bloodPressureRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveBt, "field 'saveBt' and method 'onViewClicked'");
    // This is the only click target cast to Button rather than RelativeLayout; if the layout uses
    // another type, the cast throws here.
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
    // Keeps a local copy so the fields can still be cleared after this.target has been set to
    // null.
    BloodGlucoseSaveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a second unbind fails fast at the check above.
    this.target = null;

    // Clearing these fields stops the activity from holding views after unbind; any later use of
    // them in the activity gets null.
    target.mXtZhiTv = null;
    target.timeTv = null;
    target.toastTv = null;
    target.toast1Tv = null;
    target.insulinNumTv = null;
    target.oralNumTv = null;
    target.dietNumTv = null;
    target.motionNumTv = null;
    target.weightNumTv = null;
    target.bloodPressureNumTv = null;
    target.mList = null;
    target.remakeEt = null;
    target.addBloodSugarLl = null;
    target.insulinRl = null;
    target.ohaRl = null;
    target.dietRl = null;
    target.motionRl = null;
    target.weightRl = null;
    target.bloodPressureRl = null;
    target.saveBt = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the activity reachable; the stored views are then dropped too.
    insulinRlView.setOnClickListener(null);
    insulinRlView = null;
    ohaRlView.setOnClickListener(null);
    ohaRlView = null;
    dietRlView.setOnClickListener(null);
    dietRlView = null;
    motionRlView.setOnClickListener(null);
    motionRlView = null;
    weightRlView.setOnClickListener(null);
    weightRlView = null;
    bloodPressureRlView.setOnClickListener(null);
    bloodPressureRlView = null;
    saveBtView.setOnClickListener(null);
    saveBtView = null;
  }
}
