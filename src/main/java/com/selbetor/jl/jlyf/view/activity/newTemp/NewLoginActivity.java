/*
 * Login screen that checks a phone number and password and then runs two requests in a chain: type
 * 10003 calls checkAccount with the filled User, and only when that succeeds does doProcessData
 * start type 10000, which calls login. doFetchData and doProcessData both switch on the Result
 * type, so a request code must appear in both to be sent and handled. When login succeeds, the
 * account and password are saved to WYSp, MainActivity opens and this screen finishes. The saved
 * account is read back into the user field on the next start.
 */
package com.selbetor.jl.jlyf.view.activity.newTemp;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarix.PWYApp;
import com.bridarix.util.TextUtil;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.UserManage;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.User;
import com.selbetor.jl.jlyf.util.ActivitySwitcher;
import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.view.activity.MainActivity;

public class NewLoginActivity extends YMActivity {
	
	private static final String TAG = "NewLoginActivity";
	private EditText mEtUser;
	private EditText mEtPwd;
	private Button mBtnLogin;
	private TextView mTvRegist;
	private TextView mTvForgetPwd;
	private String account;
	private String pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_login);
		// mUserManage and mUser are inherited fields. Both must exist before any click, because
		// login() writes into mUser and doFetchData reads both.
		mUserManage = new UserManage(this);
		mUser = new User();
		initView();
		initListener();
	}

	@Override
	protected boolean translucentStatusBar() {
		return true;
	}

	private void initView() {
		mEtUser = (EditText) findViewById(R.id.edt_user);
		mEtPwd = (EditText) findViewById(R.id.edt_password);
		mBtnLogin = (Button) findViewById(R.id.btn_login);
		mTvRegist = (TextView) findViewById(R.id.tv_regist);
		mTvForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);
		// Prefills the user field with the account saved by the last successful login or
		// registration, so the field is blank on first run. This local is separate from the
		// account field, which is set only in login().
		String account = WYSp.getString("sp.accout", "");
		mEtUser.setText(account);
	}

	private void initListener() {
		mBtnLogin.setOnClickListener(this);
		mTvRegist.setOnClickListener(this);
		mTvForgetPwd.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 加载完后把loading显示去掉
		PWYApp.getInstance().putLoading(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_forget_pwd:
			// 忘记密码
			ActivitySwitcher.getINSTANCE().gotoActivity(ct, ForgetPasswordActivity.class);
			break;
			
		case R.id.btn_login:
			// Login
			CommonUtil.checkTime(this);
			login();
			break;
			
		case R.id.tv_regist:
			// 注册
			ActivitySwitcher.getINSTANCE().gotoActivity(ct, RegisterActivity.class);
			break;

		default:
			break;
		}
		// The base click handling runs after the switch, for every view, including the ones
		// handled above.
		super.onClick(v);
	}

	private void login() {
		account = mEtUser.getText().toString().trim();
		pwd = mEtPwd.getText().toString().trim();
		// Checks run in a fixed order and show only the first failing message: both fields empty,
		// account empty, account not a mobile number, password empty, then password under 6
		// characters. For example, account "" with password "123" shows the phone-number prompt,
		// not the length message. Input is trimmed first, so spaces alone count as empty.
		if (TextUtil.isEmpty(account) && TextUtil.isEmpty(pwd)) {
			CommonUtil.makeCustomToast(ct, "请输入手机号码和密码");
		} else if (TextUtil.isEmpty(account)) {
			CommonUtil.makeCustomToast(ct, "请输入手机号码");
		} else if (!CommonUtil.isMobileNO(account)) {
			CommonUtil.makeCustomToast(ct, "请输入正确的手机号码");
		} else if (TextUtil.isEmpty(pwd)) {
			CommonUtil.makeCustomToast(ct, "请输入密码");
		} else if (pwd.length() < 6) {
			CommonUtil.makeCustomToast(ct, "密码错误，请重新输入");
		} else {
			// The attempt time is stored on mUser before sending, and the same object is reused
			// for both the check and the login request.
			long currentTimes = System.currentTimeMillis();
			mUser.setUsername(account);
			mUser.setPassword(pwd);
			mUser.setTimestamp(currentTimes);
			showDialog("正在加载中...");
			// Starts the chain with the account check; the login request (10000) is started only
			// from doProcessData once this succeeds.
			doConnection(10003);
		}
	}

	@Override
	public Result doFetchData(Object obj) throws Exception {
		Result result = (Result) obj;
		// Any type not listed falls through and returns the incoming Result unchanged.
		switch (result.getType()) {
		case 10003:
			result = mUserManage.checkAccount(mUser, TAG);
			break;
			
		case 10000:
			result = mUserManage.login(mUser);
			break;
		}
		return result;
	}

	@Override
	public void doProcessData(Object obj) throws Exception {
		super.doProcessData(obj);
		Result result = (Result) obj;
		switch (result.getType()) {
		case 10003:
			doConnection(10000);
			break;
			
		case 10000:
			// 保存帐号密码
			WYSp.putString("sp.accout", account);
			WYSp.putString("sp.password", pwd);
			ActivitySwitcher.getINSTANCE().gotoActivity(this, MainActivity.class);
			this.finish();
			break;
		}
	}

	@Override
	public void doErrorData(Object obj) throws Exception {
		// Errors from either request go only to the base class, and no field here is reset.
		super.doErrorData(obj);
	}

}
