/*
 * Withdrawal form that collects bank name, card number, amount and a six-character captcha. The
 * get-captcha button is ignored for 60 seconds after the last successful captcha response. That
 * time is kept in the static lastRequet, so the cooldown outlives this activity instance. Confirm
 * validates the fields, builds a Bank with the intent's num extra and sends request 10058; tapping
 * its success message closes the screen. The type field records which of the two requests doNext
 * repeats after a 10000 login result.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bridarix.cache.PWYSp;
import com.bridarix.util.DialogToastUtil;
import com.bridarix.util.TextUtil;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.PayMentManage;
import com.selbetor.jl.jlyf.api.member.UserManage;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.model.Bank;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 金額提现
 *
 */
public class WithdrawActivity extends YMActivity {

	/**
	 * Stays 0 until the first captcha succeeds, so the first click always passes the 60000 ms
	 * check.
	 */
	private static long lastRequet;
	private String num, key;
	private PayMentManage mPayMentManage;
	private Bank mBank;
	private EditText edtBank, edtNumber, edtMoney, edtYzm;
	private Handler uiHandler;
	private Button btnYzm;
	private Timer timerChangeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw);
		num = getIntent().getStringExtra("num");
		initView();
	}

	/**
	 * 初始化界面控件
	 */
	private void initView() {
		initActionBar("金额提现", -1);
		edtBank = (EditText) findViewById(R.id.edt_bank);
		edtNumber = (EditText) findViewById(R.id.edt_number);
		edtMoney = (EditText) findViewById(R.id.edt_money);
		edtYzm = (EditText) findViewById(R.id.edt_yzm);
		btnYzm = (Button) findViewById(R.id.btn_get_yzm);
		uiHandler = new Handler();
		// Called here so a screen reopened within the cooldown resumes the countdown instead of
		// showing the plain label.
		setYzmBtnText();
		btnYzm.setOnClickListener(this);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_get_yzm:
			// Clicks within 60000 ms of lastRequet are ignored without any message.
			if (System.currentTimeMillis() - lastRequet >=60000) {
				getYzm();
			}
			break;

		case R.id.btn_confirm:
			submit();
			break;
		}
	}

	@Override
	public Result doFetchData(Object ob) throws Exception {
		Result r = (Result) ob;
		switch (r.getType()) {
		// 登录
		case 10000:
			r = mUserManage.login(mUser);
			break;
		// 提现验证码
		case 10057:
			r = mUserManage.getCardCaptcha();
			break;
		// 提现接口
		case 10058:
			// Relies on mBank and mPayMentManage set by submit, so 10058 must only be sent from
			// submit or its doNext retry.
			r = mPayMentManage.askForCardCash(mBank, r);
			break;
		}
		return r;
	}

	@Override
	public void doProcessData(Object ob) throws Exception {
		super.doProcessData(ob);
		Result r = (Result) ob;
		switch (r.getType()) {
		// 登录
		case 10000:
			doNext();
			break;
		// 提现验证码
		case 10057:
			DialogToastUtil.showMessage(ct, "验证码已发送至手机号:\r\n+86 " + WYSp.getString("sp.accout", ""));
			// The cooldown starts from the response time, and the button countdown is then
			// restarted from it.
			lastRequet = System.currentTimeMillis();
			setYzmBtnText();
			showInput(edtYzm);
			break;
		// 提现接口
		case 10058:
			DialogToastUtil.showMessage(ct, "您的提现申请已接收", new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
			break;
		}
	}

	@Override
	public void doErrorData(Object ob) throws Exception {
		super.doErrorData(ob);
	}

	@Override
	protected void onDestroy() {
		// Stops the ticking task so it posts no more label updates after the views are gone.
		if (timerChangeText != null) {
			timerChangeText.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 设置获取验证码按钮
	 */
	private void setYzmBtnText() {
		// Cancels any running countdown first so two timers never update the button at once.
		if (timerChangeText != null) {
			timerChangeText.cancel();
		}
		if (System.currentTimeMillis() - lastRequet < 60000) {
			timerChangeText = new Timer();
			timerChangeText.schedule(new TimerTask() {
				@Override
				public void run() {
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							// Seconds left, with elapsed time truncated: 15.4 s after lastRequet
							// this gives 60 - 15 = 45, shown as 获取验证码(45S).
							int i = 60 - (int) ((System.currentTimeMillis() - lastRequet) / 1000);
							if (i > 0) {
								btnYzm.setText("获取验证码(" + i + "S)");
							} else {
								btnYzm.setText("获取验证码");
								// This cancel belongs to the enclosing TimerTask, so ticks stop
								// once the count reaches zero.
								cancel();
							}
						}
					});
				}
			}, (System.currentTimeMillis() - lastRequet) / 1000, 1000);
		} else {
			btnYzm.setText("获取验证码");
		}
	}

	/**
	 * 获取验证码
	 */
	private void getYzm() {
		String bank = edtBank.getText().toString().trim();
		if (TextUtil.isEmpty(bank)) {
			CommonUtil.makeCustomToast(ct, "您好！请输入转入银行。");
			return;
		}
		String number = edtNumber.getText().toString().trim();
		if (TextUtil.isEmpty(number)) {
			CommonUtil.makeCustomToast(ct, "您好！请输入卡号。");
			return;
		}
		String money = edtMoney.getText().toString().trim();
		if (TextUtil.isEmpty(money)) {
			CommonUtil.makeCustomToast(ct, "您好！请输入提现金额。");
			return;
		}
		type = 0;
		mUserManage = new UserManage(ct);
		doConnection(10057);
	}

	private void submit() {
		//银行
		String bank = edtBank.getText().toString().trim();
		if (TextUtil.isEmpty(bank)) {
			CommonUtil.makeCustomToast(ct, "您好！请输入转入银行。");
			return;
		}
		//卡号
		String number = edtNumber.getText().toString().trim();
		if (TextUtil.isEmpty(number)) {
			CommonUtil.makeCustomToast(ct, "您好！请输入卡号。");
			return;
		}
		//金额
		String money = edtMoney.getText().toString().trim();
		if (TextUtil.isEmpty(money)) {
			CommonUtil.makeCustomToast(ct, "您好！请输入提现金额。");
			return;
		}
		String yzm = edtYzm.getText().toString().trim();
		// Checks length only: exactly six characters are required before submitting.
		if (yzm.length() != 6) {
			CommonUtil.makeCustomToast(ct, "您好！验证码为6位数字，请确认。");
			return;
		}
		type = 1;
		mPayMentManage = new PayMentManage(ct);
		mBank = new Bank();
		mBank.setNum(num);
		try {
			// Parsing happens before the key is read and the dialog shown, so a bad amount such as
			// 12.3.4 stops here with a toast and no request.
			mBank.setMoney(new Float(money));
		} catch (NumberFormatException e) {
			CommonUtil.makeCustomToast(ct, "您好！请输入正确的提现金额。");
			return;
		}
		mBank.setBank(bank);
		mBank.setBankCard(number);
		mBank.setCaptcha(yzm);
		mBank.setMemo("");
		key = PWYSp.getString("sp.key", "");
		showDialog("正在提交中", false);
		doConnection(10058, key);
	}

	@Override
	public void doNext() {
		if (type == 0) {
			doConnection(10057);
		} else if (type == 1) {
			doConnection(10058, key);
		}
	}
}
