/*
 * Application entry point that sets up process-wide services before any screen runs. onCreate
 * publishes this instance, starts crash reporting, configures push notifications and opens the
 * local database into a static DaoSession. Last, it starts NemoSDK and the incoming-call service,
 * but only in the app's main process. The other methods finish the activities held in
 * listActivity, either all of them or all but login screens, and keep a flag that other code reads
 * and writes.
 */
package com.selbetor.jl.jlyf.api;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.valvirex.sdk.otf.NemoSDK;
import com.valvirex.sdk.otf.Settings;
import com.bridarix.PWYApp;
import com.tencent.bugly.crashreport.CrashReport;
import com.selbetor.jl.jlyf.api.engine.JPushEngine;
import com.selbetor.jl.jlyf.gen.DaoMaster;
import com.selbetor.jl.jlyf.gen.DaoSession;
import com.selbetor.jl.jlyf.service.IncomingCallService;
import com.selbetor.jl.jlyf.view.activity.newTemp.NewLoginActivity;
import com.selbetor.jl.jlyf.view.xiaoyu.utils.AlertUtil;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class WYApp extends PWYApp {
	
	private static DaoSession daoSession;

    private boolean xyLinkStatus;

	@Override
	public void onCreate() {
		super.onCreate();
        // getInstance reads this field, so it is set before the other start-up steps.
        WYApp.INSTANCE = this;
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        JPushEngine pe = JPushEngine.getInstance();
        pe.init(this);
        pe.customDefaultNotificationStyle(this);
        pe.setLatestNotifactionNumber(getApplicationContext(), 5);
        // Silence runs from 22:30 to 08:30, a window that crosses midnight.
        pe.setSilenceTime(getApplicationContext(), 22, 30, 8, 30);

		setupDatabase();
		initNemo();
	}



	private void initNemo() {

		AlertUtil.init(getApplicationContext());
		Settings settings = new Settings("YOUR_NEMO_SDK_KEY");
		int pId = android.os.Process.myPid();
		// If no running process matches this pid, the name stays empty and fails the package-name
		// check below, so NemoSDK is skipped.
		String processName = "";

		ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> ps = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo p : ps) {
			if (p.pid == pId) {
				processName = p.processName;
				break;
			}
		}
		//判断进程是否为主进程，只有在主进程中调用NemoSDK的初始化和退出接口即可
		if (processName.equals(getPackageName())) {
			NemoSDK nemoSDK = NemoSDK.getInstance();
			nemoSDK.init(this, settings);
			Intent incomingCallService = new Intent(this, IncomingCallService.class);
			startService(incomingCallService);
		}
	}



	public static WYApp getInstance() {
		return (WYApp) PWYApp.INSTANCE;
	}

	/**
	 * 销毁所有页面
	 */
	public void returnToMain() {
		for (Activity activity : listActivity) {
			activity.finish();
		}
	}

	/**
	 * 退出App
	 * 
	 * @param isExit
	 *            :退出后是否关闭App | true:真实退出 | false:仅仅登出
	 */
	public void exitApp(boolean isExit) {
		for (Activity activity : listActivity) {
			if (isExit) {
			} else {
				// A logout leaves login screens open so the user lands on one; a real exit
				// finishes every activity and then ends the process.
				if(activity instanceof NewLoginActivity){
					continue;
				}
			}
			activity.finish();
		}
		if (isExit) {
			System.exit(0);
		}
	}

	private void setupDatabase() {
		// greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises,
		// so stored rows do not survive an upgrade.
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "jilinyunfu.db", null);
		SQLiteDatabase db = helper.getWritableDatabase();

		DaoMaster daoMaster = new DaoMaster(db);
		// getDaoInstant returns null until onCreate has run this line.
		daoSession = daoMaster.newSession();

		// These static switches turn on SQL and value logging for every greenDAO query builder in
		// the process.
		QueryBuilder.LOG_SQL = true;
		QueryBuilder.LOG_VALUES = true;
	}
	
	public static DaoSession getDaoInstant() {
		return daoSession;
	}

	public boolean isXyLinkStatus() {
		return xyLinkStatus;
	}

	public void setXyLinkStatus(boolean xyLinkStatus) {
		this.xyLinkStatus = xyLinkStatus;
	}
}
