/*
 * Butter Knife binding for MyConsultingHistoryActivity: it looks up mList and swipeLayout by id
 * under a root view and stores them in the activity's fields, and unbind clears those fields
 * again.
 */
package com.selbetor.jl.jlyf.view.activity.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

public class MyConsultingHistoryActivity_ViewBinding implements Unbinder {
    private MyConsultingHistoryActivity target;

    @UiThread
    public MyConsultingHistoryActivity_ViewBinding(MyConsultingHistoryActivity target) {
        // With no root given, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyConsultingHistoryActivity_ViewBinding(MyConsultingHistoryActivity target, View source) {
        this.target = target;

        // Butter Knife throws if the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyConsultingHistoryActivity target = this.target;
        // A second unbind fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
        target.swipeLayout = null;
    }
}
