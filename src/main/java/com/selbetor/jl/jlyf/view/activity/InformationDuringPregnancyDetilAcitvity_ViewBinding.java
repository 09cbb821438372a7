/*
 * Binding class that ButterKnife.bind(this) in the article activity uses to fill that activity's
 * three annotated view fields. The constructor looks up each view by id under the given root, and
 * unbind clears the fields again.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.jl.jlyf.R;

public class InformationDuringPregnancyDetilAcitvity_ViewBinding implements Unbinder {
    private InformationDuringPregnancyDetilAcitvity target;

    @UiThread
    public InformationDuringPregnancyDetilAcitvity_ViewBinding(InformationDuringPregnancyDetilAcitvity target) {
        // With no root given, the views are searched under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InformationDuringPregnancyDetilAcitvity_ViewBinding(InformationDuringPregnancyDetilAcitvity target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up each id under source as the given type. The quoted field
        // name serves as the description for a missing view.
        target.mWb = Utils.findRequiredViewAsType(source, R.id.mWb, "field 'mWb'", WebView.class);
        target.imgIv = Utils.findRequiredViewAsType(source, R.id.imgIv, "field 'imgIv'", ImageView.class);
        target.tvTv = Utils.findRequiredViewAsType(source, R.id.tvTv, "field 'tvTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InformationDuringPregnancyDetilAcitvity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.mWb = null;
        target.imgIv = null;
        target.tvTv = null;
    }
}
