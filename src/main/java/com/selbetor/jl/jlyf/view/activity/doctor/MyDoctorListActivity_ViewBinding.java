/*
 * Butter Knife binding for MyDoctorListActivity: it finds the RecyclerView with id mList under a
 * root view and stores it in the activity's mList field, and unbind clears that field.
 */
package com.selbetor.jl.jlyf.view.activity.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

public class MyDoctorListActivity_ViewBinding implements Unbinder {
    private MyDoctorListActivity target;

    @UiThread
    public MyDoctorListActivity_ViewBinding(MyDoctorListActivity target) {
        // With no root given, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyDoctorListActivity_ViewBinding(MyDoctorListActivity target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a RecyclerView; the quoted text names the field
        // in that error.
        target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDoctorListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A second unbind throws, since target is already null.
        this.target = null;

        target.mList = null;
    }
}
