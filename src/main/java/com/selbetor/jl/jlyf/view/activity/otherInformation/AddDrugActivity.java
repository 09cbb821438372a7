/*
 * Collects one or more drug entries of a single drug type in memory and submits them together.
 * Each add, from the continue button or from Save when a name is typed, turns the name field and
 * the picked count into an InstItem appended to drugs, then clears the form. Save sends the whole
 * list with typeXt under request code 10072. doFetchData maps that code to ProductManage.addDrugs,
 * and doProcessData handles the result. On success the entries with a positive count go back to
 * the caller as a map keyed by name, and the screen closes.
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

public class AddDrugActivity extends YMActivity {

	@BindView(R.id.drugnameTv)
	EditText drugnameTv;
	@BindView(R.id.drugnumberTv)
	TextView drugnumberTv;

	/**
	 * Read from the drugtype extra, default 0. Values 1, 2 and 4 pick a title; any other value
	 * leaves the title empty. It is also stamped on every entry the screen saves.
	 */
	private int drugtype = 0;
	private List<InstItem> drugs = new ArrayList<>();
	private ProductManage mProductManage;
	/**
	 * Count for the entry being edited. The number picker sets it, and it returns to 0 after each
	 * add.
	 */
	private int drugnumber = 0;
	/**
	 * Read from the typeXtOrXy extra and passed unchanged to addDrugs. It is null when the extra
	 * is absent.
	 */
	private String typeXt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_drug);
		ButterKnife.bind(this);
		mProductManage = new ProductManage(ct);
		initIntent();
		initView();
	}

	private void initIntent() {
		if (getIntent() != null) {
			Intent intent = getIntent();
			drugtype = intent.getIntExtra("drugtype", 0);
			typeXt = intent.getStringExtra("typeXtOrXy");
		}
	}

	private void initView() {
		String title = "";
		if (drugtype == 1) {
			title = getString(R.string.insulin);
		} else if (drugtype == 2) {
			title = getString(R.string.OHA);
		} else if (drugtype == 4) {
			title = getString(R.string.hypotensive);
		}
		initActionBar(title, -1);

		setRight("\u4fdd\u5b58");

		drugnumberTv.setText(String.valueOf(drugnumber));
	}

	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		// Save first adds the pending form as an entry when a name is typed, so a filled form is
		// sent too. With an empty name, only the entries already added are submitted.
		if (arg0.getId() == R.id.action_bar_layout_right) {
			String drugname = drugnameTv.getText().toString().trim();
			if (!TextUtil.isEmpty(drugname)) {
				saveDrug();
			}
			saveDatas();
		}
	}

	private void saveDatas() {
		if (drugs.size() == 0) {
			CommonUtil.makeCustomToast(ct, getString(R.string.please_add_data));
		} else {
			// type 0 tells doNext to reissue 10072 after the 10000 login result arrives.
			type = 0;
			showDialog("\u6dfb\u52a0\u6570\u636e\u4e2d");
			doConnection(10072);
		}
	}

	private void saveDrug() {
		String drugname = drugnameTv.getText().toString().trim();
		if (TextUtil.isEmpty(drugname)) {
			CommonUtil.makeCustomToast(ct, getString(R.string.please_enter_a_name));
		} else {
			InstItem drug = new InstItem();
			drug.drugType = drugtype;
			drug.bloodName = drugname;
			// The count is kept in bloodValue, which doProcessData later filters on.
			drug.bloodValue = drugnumber;
			drugs.add(drug);
			drugnameTv.setText("");
			drugnumber = 0;
			drugnumberTv.setText(String.valueOf(drugnumber));
		}
	}

	@OnClick({ R.id.drugnumberLl, R.id.continueToAddBt })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.drugnumberLl:
			showPopWindow();
			break;
		case R.id.continueToAddBt:
			saveDrug();
			break;
		}
	}

	private void showPopWindow() {
		NumberPicker numberPicker = new NumberPicker(this, 8);
		numberPicker.initNumberPicker(drugnumber, 0);
		numberPicker.show(data -> {
			// The picker hands back text, which is parsed to an int and shown.
			drugnumber = Integer.valueOf(data);
			drugnumberTv.setText(String.valueOf(drugnumber));
		});
	}

	@Override
	public Result doFetchData(Object obj) throws Exception {
		Result ret = (Result) obj;
		switch (ret.getType()) {
		case 10000:
			// The login path. doProcessData answers its result with doNext, which repeats the
			// save.
			ret = mUserManage.login(mUser);
			break;
		case 10072:
			ret = mProductManage.addDrugs(drugs,typeXt);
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
			// Only entries with a count above 0 go into the result, keyed by name, so a later
			// entry with the same name replaces an earlier one. Example: [A,2], [B,0], [A,5] gives
			// {A: the count-5 entry}. If none qualify, the map stays null and RESULT_OK is set
			// with no extras.
			Map<String, InstItem> selectMap = null;
			for (InstItem item : drugs) {
				if (item.bloodValue > 0) {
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
