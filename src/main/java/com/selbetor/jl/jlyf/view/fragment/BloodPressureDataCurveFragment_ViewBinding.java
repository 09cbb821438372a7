/*
 * Connects BloodPressureDataCurveFragment to its layout: the constructor looks up each required
 * view in source, stores it in the matching field of target, and routes clicks on tv1, tv2 and tv3
 * to onViewClicked. unbind reverses this by clearing the fields and click listeners. Because it
 * clears target, unbind can run only once.
 */
package com.selbetor.jl.jlyf.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.selbetor.jl.jlyf.R;

public class BloodPressureDataCurveFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees null and throws.
     */
    private BloodPressureDataCurveFragment target;

    /**
     * The three clickable views are kept so unbind can remove their listeners after the target's
     * fields are cleared.
     */
    private View view2131624084;
    private View view2131624091;
    private View view2131624093;

    @UiThread
    public BloodPressureDataCurveFragment_ViewBinding(final BloodPressureDataCurveFragment target, View source) {
        this.target = target;

        View view;
        // The required-view lookup fails with an exception naming the field when the id is absent
        // from source, so a layout without tv1 stops binding here.
        view = Utils.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onViewClicked'");
        target.tv1 = Utils.castView(view, R.id.tv1, "field 'tv1'", TextView.class);
        view2131624084 = view;
        // A debouncing listener drops repeated clicks that arrive before its reset runs on the
        // main thread, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onViewClicked'");
        target.tv2 = Utils.castView(view, R.id.tv2, "field 'tv2'", TextView.class);
        view2131624091 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv3, "field 'tv3' and method 'onViewClicked'");
        target.tv3 = Utils.castView(view, R.id.tv3, "field 'tv3'", TextView.class);
        view2131624093 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views take no clicks, so they are only looked up and cast to their field types.
        target.startTv = Utils.findRequiredViewAsType(source, R.id.startTv, "field 'startTv'", TextView.class);
        target.endTv = Utils.findRequiredViewAsType(source, R.id.endTv, "field 'endTv'", TextView.class);
        target.tv1Tv = Utils.findRequiredViewAsType(source, R.id.tv1Tv, "field 'tv1Tv'", TextView.class);
        target.mChart = Utils.findRequiredViewAsType(source, R.id.mChart, "field 'mChart'", LineChart.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BloodPressureDataCurveFragment target = this.target;
        // Guards against a second unbind, after the fields have already been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.startTv = null;
        target.endTv = null;
        target.tv1Tv = null;
        target.mChart = null;

        // Removing the listeners drops their references to target, so the views no longer keep the
        // fragment alive or call it after unbinding.
        view2131624084.setOnClickListener(null);
        view2131624084 = null;
        view2131624091.setOnClickListener(null);
        view2131624091 = null;
        view2131624093.setOnClickListener(null);
        view2131624093 = null;
    }
}
