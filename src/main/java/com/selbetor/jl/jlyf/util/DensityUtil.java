/*
 * Converts between dp, sp and pixels using the context's display metrics. dp uses density; sp uses
 * scaledDensity, which also includes the user's font scale.
 */
package com.selbetor.jl.jlyf.util;

import android.content.Context;

/**
 * 尺寸单位换算
 */
public class DensityUtil {

    public static int dip2px(Context ct, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 3dp at density 1.5 is 4.5, and adding 0.5 gives 5.
        return (int) (dp * ct.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context ct, float px) {
        return (int) (px / ct.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context ct, float sp) {
        return (int) (sp * ct.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
