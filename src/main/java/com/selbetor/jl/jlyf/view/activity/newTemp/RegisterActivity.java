/*
 * First registration step: collects a phone number, verification code and password. Tapping the
 * get-code link validates the number, disables the link and chains an account check (10003) into
 * sendYZCode (10001). When the send succeeds, a 60-second countdown runs on the Handler; if either
 * request fails, the link is enabled again. The next button only validates local input, hands the
 * filled User to RegisterFinishedActivity and finishes, without sending any request itself.
 */
package com.selbetor.jl.jlyf.view.activity.newTemp;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarix.util.DialogToastUtil;
import com.bridarix.util.TextUtil;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.UserManage;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.User;
import com.selbetor.jl.jlyf.util.ActivitySwitcher;
import com.selbetor.jl.jlyf.util.CommonUtil;

/**
 * 注册第一步
 */
public class RegisterActivity extends YMActivity {

	private EditText mEtNumber;
	private EditText mEtYzm;
	private EditText mEtPwd;
	private TextView mTvGetYzm;
	private Button mBtnNext;
	private String mPhoneNumber;
	private String mYzm;
	private String mPwd;
	private long expire;
	public final static String TAG = "RegisterActivity";
	/**
	 * Created when the activity is constructed; it drives the countdown, and onDestroy removes its
	 * pending ticks.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Seconds left in the countdown; the runnable decrements it before showing it and resets it to
	 * 60 when it reaches zero.
	 */
	private int nCount = 60;
	private static long delayMillsTime = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_one_step);
		mUserManage = new UserManage(this);
		mUser = new User();
		initView();
		initListener();
	}

	private void initView() {
		initActionBar("注册", -1);
		mEtNumber = (EditText) findViewById(R.id.edt_phone_number);
		mEtYzm = (EditText) findViewById(R.id.edt_yzm);
		mEtPwd = (EditText) findViewById(R.id.edt_password);
		mTvGetYzm = (TextView) findViewById(R.id.tv_get_yzm);
		mBtnNext = (Button) findViewById(R.id.btn_next);
	}

	private void initListener() {
		mTvGetYzm.setOnClickListener(this);
		mBtnNext.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_get_yzm:
			getYzm();
			break;

		case R.id.btn_next:
			nextRegister();
			break;

		default:
			break;
		}
	}

	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// Each tick decrements first, so the first value shown is 59. While the count stays
			// above 0 the runnable reposts itself every delayMillsTime (1000 ms). At 0 it enables
			// the link again and resets the count to 60, so a later send starts a full countdown.
			nCount--;
			if (nCount > 0) {
				mTvGetYzm.setEnabled(false);
				mTvGetYzm.setText(nCount + "秒后重发");
				mHandler.postDelayed(runnable, delayMillsTime);
			} else {
				mTvGetYzm.setEnabled(true);
				mTvGetYzm.setText("重新获取");
				mHandler.removeCallbacks(runnable);
				nCount = 60;
			}
		}
	};

	private void getYzm() {
		mPhoneNumber = mEtNumber.getText().toString().trim();
		// An empty number is reported before the format check, and no request is sent in either
		// case.
		if (TextUtil.isEmpty(mPhoneNumber)) {
			CommonUtil.makeCustomToast(ct, "请输入手机号码");
		} else if (!CommonUtil.isMobileNO(mPhoneNumber)) {
			CommonUtil.makeCustomToast(ct, "请输入正确的手机号码");
		} else {
			// 获取验证码
			mTvGetYzm.setEnabled(false);
			// The link was disabled just above, before the request, so a second tap is blocked
			// while the check and send are running; doErrorData enables it again on failure.
			mUser.setUsername(mPhoneNumber);
			doConnection(10003);
		}
	}

	private void nextRegister() {
		mPhoneNumber = mEtNumber.getText().toString().trim();
		mYzm = mEtYzm.getText().toString().trim();
		mPwd = mEtPwd.getText().toString().trim();
		// Checks run in order and stop at the first failure. A trimmed password of 5 characters,
		// such as "abc12", is caught by the length check.
		if (TextUtil.isEmpty(mPhoneNumber)) {
			CommonUtil.makeCustomToast(ct, "请输入手机号码");
		} else if (!CommonUtil.isMobileNO(mPhoneNumber)) {
			CommonUtil.makeCustomToast(ct, "请输入正确的手机号码");
		} else if (TextUtil.isEmpty(mYzm)) {
			CommonUtil.makeCustomToast(ct, "请输入验证码");
		} else if (TextUtil.isEmpty(mPwd)) {
			CommonUtil.makeCustomToast(ct, "请输入密码");
		} else if (mPwd.length() < 6) {
			CommonUtil.makeCustomToast(ct, "密码要求由6-16位数字或字母组成");
		} else {
			// 输入没错
			mUser.setUsername(mPhoneNumber);
			mUser.setCaptcha(mYzm);
			mUser.setPassword(mPwd);
			// The User carrying number, captcha and password goes to the next screen, which reads
			// it back as the serializable extra "user". This screen then finishes.
			ActivitySwitcher.getINSTANCE().gotoActivity(this, RegisterFinishedActivity.class, mUser);
			this.finish();
		}
	}

	@Override
	public Result doFetchData(Object obj) throws Exception {
		Result result = (Result) obj;
		// Types not listed return the incoming Result unchanged.
		switch (result.getType()) {
		case 10003:
			// 检查帐号是否已注册
			result = mUserManage.checkAccount(mUser, TAG);
			break;

		case 10001:
			// 获取验证码
			result = mUserManage.sendYZCode(mUser);
			break;
		}
		return result;
	}

	@Override
	public void doProcessData(Object obj) throws Exception {
		Result result = (Result) obj;
		switch (result.getType()) {
		case 10003:
			// A passed account check immediately chains the send-code request with the same mUser.
			doConnection(10001);
			break;

		case 10001:
			sendCode(result);
			break;
		}
		// Here the base handler runs after the type switch, not before it as on the login screen.
		super.doProcessData(obj);
	}

	@Override
	public void doErrorData(Object obj) throws Exception {
		Result result = (Result) obj;
		switch (result.getType()) {
		case 10003:
			// A failure of either request re-enables the link so the user can retry; the countdown
			// has not started in that case, because only a successful send starts it.
			mTvGetYzm.setEnabled(true);
			break;

		case 10001:
			mTvGetYzm.setEnabled(true);
			break;
		}
		super.doErrorData(obj);
	}

	/**
	 * 获得验证码
	 */
	private void sendCode(Result result) {
		// getData() is read as a User, whose username appears in the message. The first countdown
		// tick is posted one second later, so the link stays disabled from getYzm through the
		// whole countdown.
		if (result != null) {
			User user = (User) result.getData();
			DialogToastUtil.showMessage(this, "验证码已发送至手机号:\r\n+86 " + user.getUsername());
			mHandler.postDelayed(runnable, delayMillsTime);
		}
	}

	@Override
	protected void onDestroy() {
		// Removing pending ticks keeps the runnable from touching the views after the activity is
		// destroyed.
		mHandler.removeCallbacks(runnable);
		super.onDestroy();
	}

}
