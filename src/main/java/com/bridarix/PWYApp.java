/*
 * Application subclass that keeps a static reference to itself, runs startup setup in onCreate,
 * and holds process-wide state. That state is a list of activities that add and remove themselves,
 * a map from a start time to an int value, and a loading flag. The activity list lets exitApp
 * finish every registered activity before ending the process.
 */
package com.bridarix;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.bridarix.cache.PWYSp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基础的BaseApplication,做一些初始化操作
 */
public class PWYApp extends MultiDexApplication {
    /**
     * Set in onCreate, so getInstance returns null if it is called before the application has been
     * created.
     */
    protected static PWYApp INSTANCE = null;
    protected List<Activity> listActivity;
    private boolean loading = false;

    /**
     * Created in onCreate, so putTjxMap and getTjxMap only work after onCreate has run.
     */
    private Map<Long, Integer> tjxMap;

    @Override
    public void onCreate() {
        INSTANCE = this;
        listActivity = new ArrayList<>();
        PWYSp.Init(this);
        CrashHandler.getInstance().init(this);
        CrashHandler.getInstance().uploadLogs();

        tjxMap = new HashMap<>();
        super.onCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so multidex is installed before onCreate touches
        // any other class.
        MultiDex.install(this);
    }

    public static PWYApp getInstance() {
        return INSTANCE;
    }

    /**
     * 添加当前的activity
     *
     * @param activity 当前activity
     */
    public boolean addActivity(Activity activity) {
        return listActivity.add(activity);
    }

    /**
     * 移除当前的activity
     *
     * @param activity 当前activity
     */
    public boolean removeActivity(Activity activity) {
        return listActivity.remove(activity);
    }

    /**
     * 退出APP
     */
    public void exitApp() {
        for (Activity activity : listActivity) {
            activity.finish();
        }
        System.exit(0);
    }

    public void putTjxMap(long startTime, int heart) {
        tjxMap.put(startTime, heart);
    }

    public int getTjxMap(long startTime) {
        Integer value = tjxMap.get(startTime);
        // A start time with no entry yields 0, so a missing entry looks the same as a stored 0.
        return null == value ? 0 : value.intValue();
    }

    public void putLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean getLoading() {
        return loading;
    }
}
