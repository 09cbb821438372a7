/*
 * Base screen that refreshes user info on each resume. Unless the shared loading flag is already
 * set, or the screen is a welcome, guide or lock-screen activity, it sends request 10005 with the
 * saved key. A successful 10005 sets loading to true in PWYApp and broadcasts a data-update
 * intent, so later resumes skip the refresh. A 10005 error clears the flag so the next resume
 * tries again. A 10000 result runs a login and then sends 10005 again.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.bridarix.PWYApp;
import com.bridarix.cache.PWYSp;
import com.bridarix.util.ILog;
import com.selbetor.jl.jlyf.api.WYApp;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;

/**
 * 基本页面
 *
 */
public class WYBaseActivity extends YMActivity {

	protected String key;
	protected int type = 0;

	@Override
	protected void onResume() {
		super.onResume();
		// Reads the app-wide flag first so checkAndUpdate sees whether the info was already
		// loaded.
		loading = PWYApp.getInstance().getLoading();
		checkAndUpdate();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			loading = savedInstanceState.getBoolean("loading");
			WYApp.getInstance().putLoading(loading);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The stored flag is always false; onCreate copies it into WYApp when the activity is
		// restored.
		loading = false;
		outState.putBoolean("loading", loading);
	}

	/**
	 * 更新用户信息操作
	 */
	private void checkAndUpdate() {
		if (!loading && !(this instanceof WelcomeActivity) && !(this instanceof GuideActivity) && !(this instanceof LockScreenActivity)) {
			key = PWYSp.getString("sp.key", "");
			ILog.e("TOKEN-GET-KEY", key);
			doConnection(10005, null, key);
		}
	}

	@Override
	public Result doFetchData(Object ob) throws Exception {
		Result r = (Result) ob;
		ILog.e("WANGLUO-FETCH-WY", r.getType() + "");
		switch (r.getType()) {
		// 登录注册
		case 10000:
			r = mUserManage.login(mUser);
			break;
		// 更新信息
		case 10005:
			r = mUserManage.getUserInfo(r);
			break;
		}
		return r;
	}

	@Override
	public void doProcessData(Object ob) throws Exception {
		Result r = (Result) ob;
		ILog.e("WANGLUO-PROCESS-WY", r.getType() + "");
		switch (r.getType()) {
		// 登录注册
		case 10000:
			ILog.e("WANGLUO-PROCESS-WY", "get-info");
			key = PWYSp.getString("sp.key", "");
			ILog.e("TOKEN-GET-KEY", key);
			doConnection(10005, null, key);
			type = 0;
			break;
		// 更新信息
		case 10005:
			ILog.e("WANGLUO-PROCESS-WY", "updata-info");
			loading = true;
			PWYApp.getInstance().putLoading(loading);
			ct.sendBroadcast(new Intent("com.selbetor.jl.jlyf.data.update"));
			break;
		}
	}

	@Override
	public void doErrorData(Object ob) throws Exception {
		super.doErrorData(ob);
		Result r = (Result) ob;
		switch (r.getType()) {
		// 更新信息
		case 10005:
			loading = false;
			PWYApp.getInstance().putLoading(loading);
			break;
		}
	}
}
