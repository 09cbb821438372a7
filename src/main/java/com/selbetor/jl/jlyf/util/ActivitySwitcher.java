/*
 * Starts other screens of the app, one method per combination of extras. Each builds an explicit
 * Intent for the target class, puts its extras under fixed string keys and starts it from the
 * given context with FLAG_ACTIVITY_CLEAR_TOP. The class holds no state beyond its single lazily
 * created instance, which callers reach through getINSTANCE(). The receiving activity must read
 * each extra back with the same key and type, e.g. "time" as a long and "type" as an int.
 */
package com.selbetor.jl.jlyf.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selbetor.jl.jlyf.model.User;
import com.selbetor.jl.jlyf.view.activity.web.WebActivity;

/**
 * 转向
 * */
public class ActivitySwitcher {
    private static ActivitySwitcher INSTANCE = null;

    private ActivitySwitcher() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ActivitySwitcher getINSTANCE() {
        if (INSTANCE == null)
            INSTANCE = new ActivitySwitcher();
        return INSTANCE;
    }

    public void gotoActivity(Context current, Class target) {
        Intent it = new Intent(current, target);
        // If the target already runs in the task, the activities above it are finished instead of
        // a second copy being stacked on top of them.
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        current.startActivity(it);
    }


    public void gotoTaijianReportDetailActivity(Context current, String reportId,long startTime,Class target) {
        Intent it = new Intent(current, target);
        it.putExtra("reportId", reportId);
        it.putExtra("time",startTime);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        current.startActivity(it);
    }



    public void gotoActivity(Context current, Class target, int type) {
        Intent it = new Intent(current, target);
        it.putExtra("type", type);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        current.startActivity(it);
    }

    /**
     * Always opens WebActivity; the page address goes under "url" and the heading under "title".
     */
    public void gotoWebActivity(Context current, String title, String target) {
        Intent it = new Intent(current, WebActivity.class);
        it.putExtra("title", title);
        it.putExtra("url", target);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        current.startActivity(it);

    }

    public void gotoActivity(Context current, Class target, User user) {
        Intent it = new Intent(current, target);
        Bundle mbundle = new Bundle();
        // The User travels in a Bundle as a Serializable, so the receiver reads it back with
        // getSerializable("user") and a cast.
        mbundle.putSerializable("user", user);
        it.putExtras(mbundle);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        current.startActivity(it);
    }

    public void gotoActivity(Context current, Class target, String orderId, int type, String id) {
        Intent it = new Intent(current, target);
        it.putExtra("orderId", orderId);
        it.putExtra("type", type);
        it.putExtra("id", id);


        // setFlags replaces all flags rather than adding one, which matches addFlags here because
        // the Intent was just created with no flags.
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        current.startActivity(it);
    }
    //传入serviceType
    public void gotoActivity(Context current, Class target, String orderId, int type,String serviceType, String id) {
        Intent it = new Intent(current, target);
        it.putExtra("orderId", orderId);
        it.putExtra("type", type);
        it.putExtra("serviceType",serviceType);
        it.putExtra("id", id);


        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        current.startActivity(it);
    }

    public void gotoActivity(Context current, Class target, String id) {
        Intent it = new Intent(current, target);
        it.putExtra("id", id);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        current.startActivity(it);
    }


}
