/*
 * Second registration step: takes the User from the first step and collects a name, a birthday,
 * either a due date or a gestational week and day, and risk-factor check boxes. On start it
 * requests the risk-factor list (10060) and fills the grid through RiskAdapter. cbMap is passed
 * both to that adapter and, on register, to the User. Registering chains the finishRegister
 * request (10002) into login (10000) with the returned User, saves the account and password to
 * WYSp and opens MainActivity. A label toggle switches between due-date entry and week-and-day
 * entry, and the label text decides which one is validated and sent.
 */
package com.selbetor.jl.jlyf.view.activity.newTemp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarix.util.TextUtil;
import com.bridarix.view.widget.wheelview.NumberPicker;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.UserManage;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.RiskFactors;
import com.selbetor.jl.jlyf.model.User;
import com.selbetor.jl.jlyf.util.ActivitySwitcher;
import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.view.activity.MainActivity;
import com.selbetor.jl.jlyf.view.adapter.RiskAdapter;
import com.selbetor.jl.jlyf.view.scroll.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 注册完善信息页面
 */
public class RegisterFinishedActivity extends YMActivity {

	private EditText mEtName;// 芳名
	private TextView mTvBirthday;// 生日
	private TextView mTvSelectYchDate; // 预計出生日期
	private TextView mTvYchDate; // 預計出生日期標記
	private TextView mTvChange; // 孕周标记
	private Button mBtnRegister;// 注册
	private String mName;
	private String mBirthdayDate;
	private String mSelectYchDate;
	private String mChange;
	private LinearLayout mLlYouzhou;
	private TextView mTvZhou;// 孕周的周
	private TextView mTvDay;// 孕周的天
	private String zhou;
	private String day;
	/**
	 * The same map instance is shared with RiskAdapter and handed to the User in finishRegister.
	 */
	private Map<String, CheckBox> cbMap = new HashMap<String, CheckBox>();
	private MyGridView mGridView;
	private RiskAdapter mAdapter;
	private static final String TAG = "RegisterFinishedActivity";
	/**
	 * One-element lists holding the current week and day for the picker. getNumber refills them,
	 * using 28 weeks and 0 days when the text views are empty.
	 */
	private List<Integer> roundData = new ArrayList<Integer>();
	private List<Integer> decimalData = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden on entry and pans the window, rather than resizing it, when
		// the keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_register);
		Intent intent = getIntent();
		if (intent != null) {
			// The intent must carry extras, because getExtras() is dereferenced directly. If the
			// "user" key is missing, mUser stays null and finishRegister sends nothing after
			// validation.
			mUser = (User) intent.getExtras().getSerializable("user");
		}
		mUserManage = new UserManage(this);
		initView();
		initData();
		initFilter();
		// getNumber runs after initView, so both picker lists hold a value before the picker can
		// first be opened.
		getNumber();
	}

	private void initView() {
		initActionBar("注册", -1);
		mEtName = (EditText) findViewById(R.id.et_name);
		// Name input passes through CommonUtil's filter and is capped at 5 characters.
		mEtName.setFilters(new InputFilter[] { CommonUtil.getEnChFileter(), new InputFilter.LengthFilter(5) });
		mTvBirthday = (TextView) findViewById(R.id.tv_select_birthday);
		mTvSelectYchDate = (TextView) findViewById(R.id.tv_select_ychdate);
		mTvYchDate = (TextView) findViewById(R.id.tv_yuchange_date);
		mTvChange = (TextView) findViewById(R.id.tv_last_yuejin);
		mBtnRegister = (Button) findViewById(R.id.btn_register);
		mGridView = (MyGridView) findViewById(R.id.gridview);
		mLlYouzhou = (LinearLayout) findViewById(R.id.ll_yunzhou);
		mTvZhou = (TextView) findViewById(R.id.tv_zhou);
		mTvDay = (TextView) findViewById(R.id.tv_day);
	}

	private void initData() {
		// Risk factors are fetched once on creation, and the grid stays empty until the response
		// arrives.
		doConnection(10060);
	}

	private void initFilter() {
		mTvBirthday.setOnClickListener(this);
		mTvSelectYchDate.setOnClickListener(this);
		mTvChange.setOnClickListener(this);
		mBtnRegister.setOnClickListener(this);
		mLlYouzhou.setOnClickListener(this);
		// 动态注册一个用于更新UI的广播接收器
		IntentFilter filter = new IntentFilter();
		filter.addAction("data.refresh");
		// From API 33 the receiver is registered as not exported, so other apps cannot deliver
		// "data.refresh" to it.
		if (android.os.Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Rebinds the grid to the existing adapter so it redraws from that adapter's current
			// data. If the broadcast arrives before the risk factors load, mAdapter is still null.
			if (intent.getAction().equals("data.refresh")) {
				mGridView.setAdapter(mAdapter);
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 取消注册的广播接收器
		unregisterReceiver(receiver);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_select_birthday:
			// 生日
			CommonUtil.showTimePopupWindow(ct, mTvBirthday, false, false, false);
			break;

		case R.id.tv_select_ychdate:
			// 预产期
			showBottoPopupWindow(mTvSelectYchDate);
			break;

		case R.id.ll_yunzhou:
			showYunzhouPopupWindow();
			break;

		case R.id.tv_last_yuejin:
			change();
			break;

		case R.id.btn_register:
			// 注册
			finishRegister();
			break;
		}
	}

	private void showYunzhouPopupWindow() {
		// The picker is seeded from the lists (28 and 0 by default), and its result is split on
		// "/": "30/2" sets week 30 and day 2. getNumber then reseeds the lists for the next
		// opening.
		NumberPicker mNumberPicker = new NumberPicker(ct, 7);
		mNumberPicker.initNumberPicker(roundData.get(0), decimalData.get(0));
		mNumberPicker.show(new NumberPicker.NumberPickerListener() {
			@Override
			public void dataPick(String data) {
				String[] dataStr = data.split("/");
				mTvZhou.setText(dataStr[0]);
				mTvDay.setText(dataStr[1]);
				// 重新读取周和天
				getNumber();
			}
		});
	}

	/**
	 * 孕周和预产期切换
	 */
	private void change() {
		// The label names the mode to switch to. When it reads the week text, the week row is
		// shown and the label changes to due date; otherwise the due-date view comes back.
		mChange = mTvChange.getText().toString().trim();
		if (mChange.contains("孕周")) {
			mTvChange.setText("预产期");
			mTvYchDate.setText("孕周:");
			mLlYouzhou.setVisibility(View.VISIBLE);
			mTvSelectYchDate.setVisibility(View.GONE);
		} else {
			mTvChange.setText("孕周");
			mTvYchDate.setText("预产期:");
			mLlYouzhou.setVisibility(View.GONE);
			mTvSelectYchDate.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 预計出生日子
	 * 
	 */
	private void showBottoPopupWindow(TextView tv) {
		// Uses the same date popup as the birthday field, differing only in the second flag.
		CommonUtil.showTimePopupWindow(ct, mTvSelectYchDate, false, true, false);
	}

	/**
	 * 注册
	 */
	private void finishRegister() {
		mName = mEtName.getText().toString().trim();
		mBirthdayDate = mTvBirthday.getText().toString().trim();
		mSelectYchDate = mTvSelectYchDate.getText().toString().trim();
		mChange = mTvChange.getText().toString().trim();
		zhou = mTvZhou.getText().toString().trim();
		day = mTvDay.getText().toString().trim();
		// Validation stops at the first failure: empty name, birthday still showing its
		// placeholder, then the field for the active mode.
		if (TextUtil.isEmpty(mName)) {
			CommonUtil.makeCustomToast(ct, "请输入芳名");
		} else if ("请选择出生日期".equals(mBirthdayDate)) {
			CommonUtil.makeCustomToast(ct, "请输入你的生日");
		} else {

			// A label containing the week text means due-date entry is showing, so a due date must
			// be chosen; otherwise both week and day must be filled.
			if (mChange.contains("孕周")) {
				if (mSelectYchDate.contains("请选择")) {
					CommonUtil.makeCustomToast(ct, "请输入宝宝来临的日子");
					return;
				}
			} else {
				// Either empty value blocks submission; for example, week "30" with day "" shows
				// the week prompt.
				if ((TextUtil.isEmpty(zhou)) | (TextUtil.isEmpty(day))) {
					CommonUtil.makeCustomToast(ct, "请输入孕周");
					return;
				}
			}

			// With no User from the intent, nothing is sent and no message is shown.
			if (mUser != null) {
				mUser.setBirthday(mBirthdayDate);
				mUser.setCusName(mName);
				mUser.setMap(cbMap);
				if (mChange.contains("孕周")) {
					mUser.setDueDate(mSelectYchDate);
				} else {
					mUser.setGestationalWeek(Integer.valueOf(zhou));
					mUser.setGestationalWeekDay(Integer.valueOf(day));
				}
				// 开启loading
				showDialog("正在加载中...");
				// 完成注册信息
				doConnection(10002);
			}
		}
	}

	@Override
	public Result doFetchData(Object obj) throws Exception {
		Result result = (Result) obj;
		switch (result.getType()) {
		case 10060:
			result = mUserManage.getRiskFactors();
			break;

		case 10002:
			// mChange is the label text read in finishRegister, sent along with the User so the
			// request reflects the active mode.
			result = mUserManage.finishRegister(mUser, mChange);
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
		case 10060:
			setRiskFactors(result);
			break;
			
		case 10002:
			// The User returned by the register call replaces the local one, and its username and
			// password are what get saved and then sent to login.
			mUser = (User) result.getData();
			
			// 保存帐号密码
			WYSp.putString("sp.accout", mUser.getUsername());
			WYSp.putString("sp.password", mUser.getPassword());
			
			// 当前登录时间
			mUser.setTimestamp(System.currentTimeMillis());
			// 自动登录
			doConnection(10000);
			break;

		case 10000:
			// Success is shown only after the automatic login finishes; a failed login goes to
			// doErrorData, which only calls the base class.
			CommonUtil.makeCustomToast(ct, "注册成功");
			ActivitySwitcher.getINSTANCE().gotoActivity(this, MainActivity.class);
			finish();
			break;
		}
	}

	@Override
	public void doErrorData(Object obj) throws Exception {
		super.doErrorData(obj);
	}

	/**
	 * 设置风险因素
	 */
	private void setRiskFactors(Result result) {
		if (result != null) {
			@SuppressWarnings("unchecked")
			List<RiskFactors> riskDatas = (List<RiskFactors>) result.getData();
			mAdapter = new RiskAdapter(ct, riskDatas, cbMap, null);
			mGridView.setAdapter(mAdapter);
		}
	}

	/**
	 * 获得周和天
	 */
	private void getNumber() {
		// Clearing first keeps exactly one value in each list. An empty view gives 28 weeks or 0
		// days; otherwise the text is parsed, so "32" and "4" give 32 and 4.
		roundData.clear();
		decimalData.clear();
		zhou = mTvZhou.getText().toString().trim();
		day = mTvDay.getText().toString().trim();
		if (TextUtil.isEmpty(zhou)) {
			roundData.add(28);
		} else {
			roundData.add(Integer.valueOf(zhou));
		}
		if (TextUtil.isEmpty(day)) {
			decimalData.add(0);
		} else {
			decimalData.add(Integer.valueOf(day));
		}
	}
}
