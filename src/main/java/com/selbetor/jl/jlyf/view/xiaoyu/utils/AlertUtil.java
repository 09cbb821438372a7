package com.selbetor.jl.jlyf.view.xiaoyu.utils;

import android.content.Context;

/**
 * 视频来电提醒
 */
public class AlertUtil {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
