/*
 * Base fragment that gives subclasses a shared context, a user API object, a loading dialog,
 * action-bar setup, navigation helpers and an async request path. A request starts with
 * doConnection, which creates a new CommonAsyncTask with this fragment as its OnDataListener. The
 * subclass supplies doFetchData, and the base doProcessData and doErrorData both close the loading
 * dialog. On the error path, a session-expiry result code calls getLogin, which fills mUser from
 * stored credentials and sends another request. ct is set in onAttach and mUserManage and mUser in
 * onCreate, so helpers that use them must run after those callbacks.
 */
package com.selbetor.jl.jlyf.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.bridarix.util.T;
import com.bridarix.util.TextUtil;
import com.bridarix.view.widget.ProgressDialog;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.UserManage;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.listener.OnDataListener;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.User;
import com.selbetor.jl.jlyf.task.CommonAsyncTask;
import com.selbetor.jl.jlyf.util.CommonUtil;

public abstract class BaseFragment extends Fragment implements
		View.OnClickListener, OnDataListener {

	/**
	 * Set in onAttach; the dialog, toast and navigation helpers read it, so they must not be
	 * called before the fragment is attached.
	 */
	protected Context ct; // 上下文
	protected UserManage mUserManage; // User的接口类
	protected int type; // 每次请求的类型
	/**
	 * A fresh, empty User is made in onCreate; getLogin fills in its credentials and timestamp
	 * before its request.
	 */
	protected User mUser; // 登陆的用户
	private ProgressDialog mDialog; // 加载框
	private TextView mTvTitle;

	private View layoutBack;
	private View layoutRight;
	/**
	 * Replaced on every doConnection call, so only the most recent task is referenced.
	 */
	private CommonAsyncTask task; // 异步加载线程
	private Dialog dialog; // 加载框

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		this.ct = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUserManage = new UserManage(getActivity());
		mUser = new User();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * c must be a FragmentActivity that contains the action-bar views, or the cast or the
	 * following view calls fail. The back area is always hidden; the right area is hidden only
	 * when resourceId is -1 and otherwise keeps its current visibility.
	 */
	protected void initActionBar(Context c, String title, int resourceId) {
		FragmentActivity activity = (FragmentActivity) c;
		layoutBack = activity.findViewById(R.id.action_bar_layout_left);
		layoutBack.setVisibility(View.GONE);
		mTvTitle = (TextView) activity.findViewById(R.id.action_bar_tv_title);
		mTvTitle.setText(title);
		layoutRight = activity.findViewById(R.id.action_bar_layout_right);
		if (resourceId == -1) {
			layoutRight.setVisibility(View.GONE);
		}
	}

	/** 业务处理接口 */
	@Override
	public abstract Result doFetchData(Object intent) throws Exception;

	/** 更新数据 */
	@Override
	public void doProcessData(Object intent) throws Exception {
		closeDialog();
	};

	/** 失败时调用的接口 */
	@Override
	public void doErrorData(Object intent) throws Exception {
		closeDialog();
		// Callers must pass a Result here; any other object makes the cast throw.
		Result result = (Result) intent;
		// Comparing from the literal side means a null result code does not throw and simply falls
		// through to the message branch.
		if ("SYS_000106".equals(result.getResultCode())) {
			// 时间过期的结果码，重新登陆
			getLogin();
		} else if ("WEI_000003".equals(result
				.getResultCode())) {
			// token错误
		} else if (TextUtil.isNotEmpty(result.getMsg())) {
			// The toast is skipped while the fragment is detached, since there is no activity to
			// show it on.
			if (getActivity() != null) {
				// 其他提示信息
				CommonUtil.makeCustomToast(getActivity(),result.getMsg());
			}
		}
	};

	protected void doConnection(int type) {
		// A new task is built for each request rather than reusing the stored one.
		task = new CommonAsyncTask(this);
		task.doConnection(type);
	}

	protected void doConnection(int type, Object... params) {
		task = new CommonAsyncTask(this);
		task.doConnection(type, params);
	}

	/**
	 * 登录
	 */
	protected void getLogin() {
		// Missing stored values fall back to empty strings, so the request is still sent with
		// blank credentials.
		String account = WYSp.getString("sp.accout", "");
		String password = WYSp.getString("sp.password", "");
		mUser.setUsername(account);
		mUser.setPassword(password);
		mUser.setTimestamp(System.currentTimeMillis());
		doConnection(10000);
	}

	/**
	 * 加载框
	 */
	protected void showDialog(String msg) {
		// Once created, the dialog is reused, so msg only takes effect on the first call after
		// closeDialog has reset mDialog to null.
		if (mDialog == null)
			mDialog = ProgressDialog.createDialog(ct, msg, true);
		mDialog.show();

	}

	/**
	 * 加载框
	 */
	protected void showDialog(Context ct, String msg, boolean b) {
		// Same reuse rule as the two-argument version: ct, msg and b are used only when no dialog
		// exists yet.
		if (mDialog == null)
			mDialog = ProgressDialog.createDialog(ct, msg, b);
		mDialog.show();

	}

	/**
	 * 关闭
	 */
	protected void closeDialog() {
		// Dismissal and reset are skipped while the fragment is detached.
		FragmentActivity activity = getActivity();
		if (mDialog != null && activity != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	/**
	 * 短Toast
	 */
	protected void toastShort(String msg) {
		T.showShort(ct, msg);
	}

	/**
	 * 已经准备好,跳转
	 */
	protected void readyGo(Class<?> clazz) {
		Intent intent = new Intent(ct, clazz);
		startActivity(intent);
	}

	/**
	 * 已经准备好,跳转,清空栈
	 */
	protected void readyGoClean(Class<?> clazz) {
		Intent intent = new Intent(ct, clazz);
		// With CLEAR_TOP, if the target activity is already in the task, the activities above it
		// are finished instead of stacking a new copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * 已经准备好,跳转
	 */
	protected void readyGo(Class<?> clazz, Bundle bundle) {
		Intent intent = new Intent(ct, clazz);
		// A null bundle just starts the activity without extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

}
