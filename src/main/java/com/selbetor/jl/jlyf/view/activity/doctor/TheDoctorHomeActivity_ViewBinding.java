/*
 * Stores the RecyclerView of a TheDoctorHomeActivity and routes the six ids in TILES to
 * onViewClicked. Each tile view is kept at the same index in tileViews so unbind can detach its
 * listener. unbind clears the list field, the target and the listeners, and only its first call
 * succeeds.
 */
package com.selbetor.jl.jlyf.view.activity.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

/**
 * Binds the doctor list and routes the six tiles to onViewClicked.
 */
public class TheDoctorHomeActivity_ViewBinding implements Unbinder {
  /**
   * Tile ids in a fixed order. tileViews uses the same indices, so the loops in the constructor
   * and in unbind line up.
   */
  private static final int[] TILES = {R.id.myDoctorLl, R.id.askTheExpertsLl, R.id.consultYourDoctorLl,
      R.id.videoConsultationLl, R.id.askEveryoneLl, R.id.consultingTheHistoryLl};
  private TheDoctorHomeActivity target;
  private final View[] tileViews = new View[TILES.length];

  @UiThread
  public TheDoctorHomeActivity_ViewBinding(TheDoctorHomeActivity target) {
    // The decor view must already contain the inflated layout, or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TheDoctorHomeActivity_ViewBinding(final TheDoctorHomeActivity target, View source) {
    this.target = target;
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", RecyclerView.class);
    // Either all six slots are filled or the constructor throws on a missing id, so unbind can
    // index every slot.
    for (int i = 0; i < TILES.length; i++) {
      View view = Utils.findRequiredView(source, TILES[i], "method 'onViewClicked'");
      tileViews[i] = view;
      // Each tile gets its own listener, which passes the clicked view so onViewClicked can tell
      // the tiles apart.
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
    // The target field itself is checked here, so the list field must be cleared through it before
    // the field is set to null, otherwise that access would throw NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mList = null;
    target = null;
    // Removing the listeners drops the tiles' references to the activity captured by each
    // listener.
    for (int i = 0; i < tileViews.length; i++) {
      tileViews[i].setOnClickListener(null);
      tileViews[i] = null;
    }
  }
}
