/*
 * Connects UserBloodSugarInfoActivity to its layout. It looks up the five text views, the Next
 * button and the RecyclerView in the activity's view tree and assigns them to the activity's
 * fields. Clicks on Next go through a DebouncingOnClickListener to onViewClicked. unbind clears
 * those fields and the listener, and it throws if called twice.
 */
package com.selbetor.jl.jlyf.view.activity.newXueTang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

public class UserBloodSugarInfoActivity_ViewBinding implements Unbinder {
  private UserBloodSugarInfoActivity target;

  /**
   * Kept so that unbind can detach the listener from the Next button.
   */
  private View view2131624142;

  @UiThread
  public UserBloodSugarInfoActivity_ViewBinding(UserBloodSugarInfoActivity target) {
    // Roots the lookups at the decor view, which holds the layout once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserBloodSugarInfoActivity_ViewBinding(final UserBloodSugarInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.theNameTv = Utils.findRequiredViewAsType(source, R.id.theNameTv, "field 'theNameTv'", TextView.class);
    target.gestationalAgeTv = Utils.findRequiredViewAsType(source, R.id.gestationalAgeTv, "field 'gestationalAgeTv'", TextView.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.weightTv, "field 'weightTv'", TextView.class);
    target.heightTv = Utils.findRequiredViewAsType(source, R.id.heightTv, "field 'heightTv'", TextView.class);
    target.dateOfBirthTv = Utils.findRequiredViewAsType(source, R.id.dateOfBirthTv, "field 'dateOfBirthTv'", TextView.class);
    // One lookup serves both the field and the click binding, and castView then checks that the
    // view is a Button.
    view = Utils.findRequiredView(source, R.id.nextBt, "field 'nextBt' and method 'onViewClicked'");
    target.nextBt = Utils.castView(view, R.id.nextBt, "field 'nextBt'", Button.class);
    view2131624142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The lookup throws unless the view with this id is a RecyclerView.
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBloodSugarInfoActivity target = this.target;
    // A repeated unbind fails here, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.theNameTv = null;
    target.gestationalAgeTv = null;
    target.weightTv = null;
    target.heightTv = null;
    target.dateOfBirthTv = null;
    target.nextBt = null;
    target.mList = null;

    view2131624142.setOnClickListener(null);
    view2131624142 = null;
  }
}
