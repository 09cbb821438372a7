/*
 * Butter Knife binding for MyConsultingListActivity: it fills mList and swipeLayout from views
 * found by id under a root view, and it routes clicks on the consultYourDoctorBt view to
 * onViewClicked. unbind clears the fields, detaches the click listener and drops every reference
 * it kept.
 */
package com.selbetor.jl.jlyf.view.activity.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

public class MyConsultingListActivity_ViewBinding implements Unbinder {
    private MyConsultingListActivity target;
    /**
     * Kept only so that unbind can remove the click listener it set.
     */
    private View consultYourDoctorBt;

    @UiThread
    public MyConsultingListActivity_ViewBinding(MyConsultingListActivity target) {
        // Without an explicit root, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyConsultingListActivity_ViewBinding(final MyConsultingListActivity target, View source) {
        this.target = target;

        target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        View view;
        // Throws if the id is absent; the quoted text names the bound method in that error.
        view = Utils.findRequiredView(source, R.id.consultYourDoctorBt, "method 'onViewClicked'");
        consultYourDoctorBt = view;
        // Butter Knife's debouncing listener filters rapid repeat clicks before it forwards to
        // onViewClicked; target is final so the anonymous class can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyConsultingListActivity target = this.target;
        // Unbinding twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
        target.swipeLayout = null;

        // Removing the listener stops the button from keeping the activity reachable through the
        // anonymous class.
        consultYourDoctorBt.setOnClickListener(null);
        consultYourDoctorBt = null;
    }
}
