/*
 * Collects named exercise entries, each with a duration in minutes, and submits them as one list.
 * Each add turns the name field and the picked minute value into an InstItem in drugs, then resets
 * the form. Save adds the pending form when a name is typed, then sends the list with typeXt via
 * addMotions under request code 10072. On success the entries with positive minutes are returned
 * keyed by name, and the screen closes.
 */
package com.selbetor.jl.jlyf.view.activity.otherInformation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarix.common.CommonUtil;
import com.bridarix.util.TextUtil;
import com.bridarix.view.widget.wheelview.NumberPicker;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.ProductManage;
import com.selbetor.jl.jlyf.model.InstItem;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddMotionActivity extends YMActivity {

	@BindView(R.id.motionnameTv)
	EditText motionnameTv;
	@BindView(R.id.minuteTv)
	TextView minuteTv;
	/**
	 * Minutes for the pending entry. It starts at 30 and goes back to 30, not 0, after each add.
	 */
	private int minute = 30;
	private ProductManage mProductManage;
	/**
	 * Holds exercise entries despite its name. Only bloodName and minute are set on each one.
	 */
	private List<InstItem> drugs = new ArrayList<>();
	private String typeXt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_motion);
		ButterKnife.bind(this);
		mProductManage = new ProductManage(ct);
		initIntent();
		initView();
	}

	private void initView() {
		initActionBar("\u81ea\u5b9a\u4e49\u8fd0\u52a8", -1);
		setRight("\u4fdd\u5b58");

		minuteTv.setText(String.valueOf(minute));

	}

	private void initIntent() {
		if (getIntent() != null) {
			typeXt = getIntent().getStringExtra("typeXtOrXy");
		}
	}

	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		// A typed name is added as an entry before submitting, so Save with a filled form sends
		// that entry as well.
		if (arg0.getId() == R.id.action_bar_layout_right) {
			String drugname = motionnameTv.getText().toString().trim();
			if (!TextUtil.isEmpty(drugname)) {
				saveDrug();
			}
			saveDatas();
		}
	}

	@OnClick({ R.id.continueToAddBt, R.id.minuteLl })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.continueToAddBt:
			saveDrug();
			break;
		case R.id.minuteLl:
			showPopWindow();
			break;
		}
	}

	private void showPopWindow() {
		NumberPicker numberPicker = new NumberPicker(this, 9);
		numberPicker.initNumberPicker(minute, 0);
		numberPicker.show(data -> {
			// The picker text is parsed to an int and shown.
			minute = Integer.valueOf(data);
			minuteTv.setText(String.valueOf(minute));
		});
	}

	private void saveDrug() {
		String drugname = motionnameTv.getText().toString().trim();
		if (TextUtil.isEmpty(drugname)) {
			CommonUtil.makeCustomToast(ct, getString(R.string.please_enter_a_name));
		} else {
			InstItem motionItem = new InstItem();
			motionItem.bloodName = drugname;
			motionItem.minute = minute;
			drugs.add(motionItem);
			motionnameTv.setText("");
			minute = 30;
			minuteTv.setText(String.valueOf(minute));
		}
	}

	private void saveDatas() {
		if (drugs.size() == 0) {
			CommonUtil.makeCustomToast(ct, getString(R.string.please_add_data));
		} else {
			// type 0 makes doNext resend 10072 after the 10000 login result arrives.
			type = 0;
			showDialog("\u6dfb\u52a0\u6570\u636e\u4e2d");
			doConnection(10072);
		}
	}

	@Override
	public Result doFetchData(Object obj) throws Exception {
		Result ret = (Result) obj;
		switch (ret.getType()) {
		case 10000:
			// The login path. doProcessData answers its result with doNext.
			ret = mUserManage.login(mUser);
			break;
		case 10072:
			ret = mProductManage.addMotions(drugs,typeXt);
			break;
		}
		return ret;
	}

	@Override
	public void doProcessData(Object obj) throws Exception {
		super.doProcessData(obj);
		Result ret = (Result) obj;
		switch (ret.getType()) {
		case 10000:
			doNext();
			break;
		case 10072:
			CommonUtil.makeCustomToast(ct, getString(R.string.add_a_success));
			// Filters on minute rather than bloodValue. Duplicate names keep the last entry, so
			// [Run,30], [Run,45] returns only the 45-minute one. With no positive durations,
			// RESULT_OK is set without data.
			Map<String, InstItem> selectMap = null;
			for (InstItem item : drugs) {
				if (item.minute > 0) {
					if (selectMap == null) {
						selectMap = new HashMap<>();
					}
					selectMap.put(item.bloodName, item);
				}
			}
			if (selectMap != null) {
				Intent intent = new Intent();
				intent.putExtra("selects", (Serializable) selectMap);
				setResult(RESULT_OK, intent);
			} else {
				setResult(RESULT_OK);
			}
			finish();
			break;
		}
	}

	@Override
	protected void doNext() {
		if (type == 0) {
			doConnection(10072);
		}
	}
}
