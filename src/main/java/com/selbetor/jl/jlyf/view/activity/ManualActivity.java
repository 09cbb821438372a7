/*
 * A three-tab maternal handbook screen for personal, husband and pregnancy-check details, which
 * loads each tab from the server and saves one tab at a time. Each ManualItem ties a JSON key, a
 * view, a label and a required flag. The three item lists are filled in a fixed chain: loadData
 * asks for code 10027, fillMyData then asks for 10044, and fillHusbandData then asks for 10045.
 * The type field records the pending step, so doNext can resend it after a 10000 login result.
 * save reads the visible tab's items into the shared json field, and doFetchData later hands that
 * field and curTab to saveCustomerInfo.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarix.util.DialogToastUtil;
import com.bridarix.util.ImageUtil;
import com.bridarix.util.TextUtil;
import com.bridarix.view.widget.MenuDialog;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.CustomerManage;
import com.selbetor.jl.jlyf.cache.WYCache;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.model.Customer;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.util.Constant;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ManualActivity extends YMActivity {

	/**
	 * Tab headers; setCurTab indexes them 0, 1, 2 in this order, matching the curTab values.
	 */
	private TextView tvBjh;
	private TextView tvGrxx;
	private TextView tvZfxx;
	private TextView tvCccjxx;

	/**
	 * Tab bodies, indexed the same way as the headers; only the selected one is VISIBLE.
	 */
	private LinearLayout linearLayoutGrxx;
	private LinearLayout linearLayoutZfxx;
	private LinearLayout linearLayoutCccjxx;

	private int curTab = 3;// 0:个人信息，1:丈夫信息，2:产次产检信息 3:初始未选中
	/**
	 * Holds the Customer from the most recent fill; each of the three fill methods replaces it.
	 */
	private Customer mCustomer;

	/**
	 * Raw server values, built in exactly the order of the matching ManualItem list so index i of
	 * one feeds item i of the other.
	 */
	private List<String> mMyData;
	private List<String> mHusbandData;
	private List<String> mCjData;

	/**
	 * Ordered field bindings per tab; the add order is the contract that the fill methods rely on,
	 * so inserting an item means inserting its getter at the same position.
	 */
	private List<ManualItem> myList;
	private List<ManualItem> husbandList;
	private List<ManualItem> cjList;

	/**
	 * The list save picked for the current tab.
	 */
	private List<ManualItem> mList;
	/**
	 * Built by save and read by doFetchData for code 10028; a login retry through doNext resends
	 * this same object.
	 */
	private JSONObject json;

	/**
	 * Token read from shared preferences and passed with every request.
	 */
	private String key;

	private CustomerManage mCustomerManage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manual);
		// Must exist before loadData, because doFetchData calls it for every fetch and save code.
		mCustomerManage = new CustomerManage(ct);
		// Views and item lists must be built before loadData, since the fill methods write into
		// them.
		initView();
		loadData();
	}

	private void initView() {
		initActionBar("母婴手册", -1);
		// The button's clicks arrive in onClick as action_bar_layout_right and trigger save.
		setRight("保存");

		tvBjh = (TextView) findViewById(R.id.tv_bjh);
		tvGrxx = (TextView) findViewById(R.id.tv_grxx);
		tvZfxx = (TextView) findViewById(R.id.tv_zfxx);
		tvCccjxx = (TextView) findViewById(R.id.tv_cccjxx);

		linearLayoutGrxx = (LinearLayout) findViewById(R.id.llayout_grxx);
		linearLayoutZfxx = (LinearLayout) findViewById(R.id.llayout_zfxx);
		linearLayoutCccjxx = (LinearLayout) findViewById(R.id.llayout_cccjxx);

		tvGrxx.setOnClickListener(this);
		tvZfxx.setOnClickListener(this);
		tvCccjxx.setOnClickListener(this);

		// curTab starts at 3, so this call passes the early-return check and styles all three
		// tabs: tab 0 gets white text on pink, and the other two get black on grey and are hidden.
		setCurTab(0);
		myList = new ArrayList<ManualItem>();
		ImageView ivHead = (ImageView) findViewById(R.id.iv_head);
		// The avatar URL is built from the host, the "files/" path and the cached small photo
		// name.
		ImageUtil.setImage(Constant.HOST + "files/" + WYCache.getInstance().cusZpSmall, ivHead, 0);
		// The name row can't be edited; tapping it only shows a message, but its item is still
		// sent on save.
		findViewById(R.id.llayout_xm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showNoEdit();
			}
		});
		final TextView tv_xm = (TextView) findViewById(R.id.tv_xm);
		// A TextView item with notNull false, so an empty name never blocks save.
		myList.add(new ManualItem("xm", tv_xm, "姓名", false));

		final TextView tv_csrq = (TextView) findViewById(R.id.tv_csrq);
		// Date fields are plain TextViews whose text is set by the popup opened from the row's
		// click.
		myList.add(new ManualItem("csrq", tv_csrq, "出生日期", true));
		findViewById(R.id.llayout_csrq).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtil.showTimePopupWindow(ManualActivity.this.ct, tv_csrq, false, false, false);
			}
		});

		// EditTexts are stored as TextViews; save uses instanceof to tell them apart when focusing
		// an empty required field.
		myList.add(new ManualItem("nl", (EditText) findViewById(R.id.edt_nl), "年龄", false));
		TextView tv_sjh = (TextView) findViewById(R.id.tv_sjh);
		findViewById(R.id.llayout_sjh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showNoEdit();
			}
		});
		myList.add(new ManualItem("sjhm", tv_sjh, "手机号", false));
		myList.add(new ManualItem("sg", (EditText) findViewById(R.id.edt_sg), "身高", true));
		myList.add(new ManualItem("tz", (EditText) findViewById(R.id.edt_tz), "体重", true));
		myList.add(new ManualItem("zy", (EditText) findViewById(R.id.edt_zy), "职业", false));
		myList.add(new ManualItem("mz", (EditText) findViewById(R.id.edt_mz), "民族", false));
		final TextView tv_whcd = (TextView) findViewById(R.id.tv_whcd);
		myList.add(new ManualItem("whcd", tv_whcd, "文化程度", false));
		findViewById(R.id.llayout_whcd).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Picks write the chosen label straight into the view; for example, choosing index
				// 1 sets "本科".
				showMenu(new String[] { "硕士和硕士以上", "本科", "大专", "高中", "高中以下" }, tv_whcd);
			}
		});

		myList.add(new ManualItem("zjhm", (EditText) findViewById(R.id.edt_zjhm), "证件号码", true));
		myList.add(new ManualItem("hj", (EditText) findViewById(R.id.edt_hz), "户籍", true));
		final TextView tv_hzlx = (TextView) findViewById(R.id.tv_hzlx);
		myList.add(new ManualItem("hjlx", tv_hzlx, "户籍类型", false));
		findViewById(R.id.llayout_hzlx).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenu(new String[] { "农村", "城市" }, tv_hzlx);
			}
		});

		myList.add(new ManualItem("jzdz", (EditText) findViewById(R.id.edt_xjzdz), "现居住地址", true));
		myList.add(new ManualItem("chlyd", (EditText) findViewById(R.id.edt_chxydz), "产后修养地址", false));
		myList.add(new ManualItem("cc", (EditText) findViewById(R.id.edt_ccnl), "初潮", false));
		final TextView tv_zq = (TextView) findViewById(R.id.tv_zq);
		myList.add(new ManualItem("zq", tv_zq, "周期", false));
		findViewById(R.id.llayout_zq).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cycle options are strings "25" to "35", stored and saved as text.
				showMenu(new String[] { "25", "26", "27", "28", "29", "30", "31", "32", "33", "34", "35" }, tv_zq);
			}
		});

		final TextView tv_yjl = (TextView) findViewById(R.id.tv_yjl);
		myList.add(new ManualItem("yjl", tv_yjl, "月经量", false));
		findViewById(R.id.llayout_yjl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenu(new String[] { "较多", "适量", "较少" }, tv_yjl);
			}
		});

		final TextView tv_jws = (TextView) findViewById(R.id.tv_jws);
		findViewById(R.id.llayout_jws).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenu(new String[] { "无", "1", "2", "3", "4", "5" }, tv_jws);
			}
		});
		// The listener was set first, but only this add fixes jws's position, 18th of 19, matching
		// getJws in fillMyData.
		myList.add(new ManualItem("jws", tv_jws, "既往史", false));

		final TextView tv_ycbs = (TextView) findViewById(R.id.tv_ycbs);
		myList.add(new ManualItem("ycbs", tv_ycbs, "遗传病史", true));
		findViewById(R.id.llayout_ycbs).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenu(new String[] { "无", "有" }, tv_ycbs);
			}
		});

		// Ten husband items; xm here is editable and required, unlike the read-only personal name.
		husbandList = new ArrayList<ManualItem>();
		husbandList.add(new ManualItem("xm", (EditText) findViewById(R.id.edt_zf_xm), "姓名", true));

		final TextView tv_zf_csrq = (TextView) findViewById(R.id.tv_zf_csrq);
		husbandList.add(new ManualItem("csrq", tv_zf_csrq, "出生日期", true));
		findViewById(R.id.llayout_zf_csrq).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtil.showTimePopupWindow(ManualActivity.this.ct, tv_zf_csrq, false, false, false);
			}
		});

		husbandList.add(new ManualItem("nl", (EditText) findViewById(R.id.edt_zf_nl), "年龄", false));
		final TextView tv_zf_xx = (TextView) findViewById(R.id.tv_zf_xx);
		husbandList.add(new ManualItem("xx", tv_zf_xx, "血型", true));
		findViewById(R.id.llayout_zf_xuexing).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenu(new String[] { "O", "A", "B", "AB" }, tv_zf_xx);
			}
		});

		husbandList.add(new ManualItem("gj", (EditText) findViewById(R.id.edt_zf_gz), "国籍", false));
		husbandList.add(new ManualItem("mz", (EditText) findViewById(R.id.edt_zf_mz), "民族", false));
		husbandList.add(new ManualItem("sg", (EditText) findViewById(R.id.edt_zf_sg), "身高", false));
		husbandList.add(new ManualItem("tz", (EditText) findViewById(R.id.edt_zf_tz), "体重", false));
		husbandList.add(new ManualItem("zjhm", (EditText) findViewById(R.id.edt_zf_zjhm), "证件号码", true));

		final TextView tv_zf_whcd = (TextView) findViewById(R.id.tv_zf_whcd);
		husbandList.add(new ManualItem("whcd", tv_zf_whcd, "文化程度", false));
		findViewById(R.id.llayout_zf_whcd).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenu(new String[] { "硕士和硕士以上", "本科", "大专", "高中", "高中以下" }, tv_zf_whcd);
			}
		});

		// The pregnancy-check list uses the server's cus-prefixed keys.
		cjList = new ArrayList<ManualItem>();
		findViewById(R.id.llayout_mcyjsj).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showNoEdit();
			}
		});
		TextView tv_mcyjsj = (TextView) findViewById(R.id.tv_mcyjsj);
		// Read-only like the name and phone rows, yet still included in the saved JSON.
		cjList.add(new ManualItem("cusMcyjsj", tv_mcyjsj, "末次月经时间", false));

		cjList.add(new ManualItem("cusCjzs", (EditText) findViewById(R.id.edt_cjyz), "初检孕周", true));
		cjList.add(new ManualItem("cusHycs", (EditText) findViewById(R.id.edt_hycs), "怀孕次数", true));
		cjList.add(new ManualItem("cusJhnl", (EditText) findViewById(R.id.edt_jhnl), "结婚年龄", false));
		cjList.add(new ManualItem("cusCs", (EditText) findViewById(R.id.edt_cs), "产数", true));
		cjList.add(new ManualItem("cusXynh", (EditText) findViewById(R.id.edt_xynanh), "现有男孩", false));
		cjList.add(new ManualItem("cusXyvh", (EditText) findViewById(R.id.edt_xynvh), "现有女孩", false));

		final TextView tv_ycs = (TextView) findViewById(R.id.tv_ycs);
		cjList.add(new ManualItem("cusYcs", tv_ycs, "孕产史", true));
		findViewById(R.id.llayout_ycs).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenu(new String[] { "无", "有" }, tv_ycs);
			}
		});

		final TextView tv_zyfysj = (TextView) findViewById(R.id.tv_zyfysj);
		cjList.add(new ManualItem("cusZyfysj", tv_zyfysj, "早孕反应时间", true));
		findViewById(R.id.llayout_zyfysj).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtil.showTimePopupWindow(ManualActivity.this.ct, tv_zyfysj, false, false, false);
			}
		});

		final TextView tv_ydcxsj = (TextView) findViewById(R.id.tv_ydcxsj);
		cjList.add(new ManualItem("cusYdcxsj", tv_ydcxsj, "阴道出血时间", true));
		findViewById(R.id.llayout_ydcxsj).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtil.showTimePopupWindow(ManualActivity.this.ct, tv_ydcxsj, false, false, false);
			}
		});
		cjList.add(new ManualItem("cusTdkszs", (EditText) findViewById(R.id.edt_tdkszs), "胎动开始周数", true));
		cjList.add(new ManualItem("cusHyzqyy", (EditText) findViewById(R.id.edt_hyzqyy), "怀孕早期用药", true));
		cjList.add(new ManualItem("cusWlyhwz", (EditText) findViewById(R.id.edt_wlxyhwz), "物理性有害物质", false));
		cjList.add(new ManualItem("cusHxyhwz", (EditText) findViewById(R.id.edt_hxxyhwz), "化学性有害物质", false));
		cjList.add(new ManualItem("cusYan", (EditText) findViewById(R.id.edt_yan), "烟", false));
		cjList.add(new ManualItem("cusJiu", (EditText) findViewById(R.id.edt_jiu), "酒", false));

		final TextView tv_tlfd = (TextView) findViewById(R.id.tv_tlfd);
		cjList.add(new ManualItem("cusTlfd", tv_tlfd, "体力负担", true));
		findViewById(R.id.llayout_tlfd).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenu(new String[] { "无", "有" }, tv_tlfd);
			}
		});

		cjList.add(new ManualItem("cusYqtz", (EditText) findViewById(R.id.edt_yqtz), "孕前体重", true));
		cjList.add(new ManualItem("cusDqtz", (EditText) findViewById(R.id.edt_dqtz), "当前体重", true));
		cjList.add(new ManualItem("cusSg", (EditText) findViewById(R.id.edt_cj_sg), "身高", true));
		cjList.add(new ManualItem("cusXydy", (EditText) findViewById(R.id.edt_dy), "血压(低)", true));
		// Last of 22 items, matching the 22 values fillCjData builds.
		cjList.add(new ManualItem("cusXygy", (EditText) findViewById(R.id.edt_gy), "血压(高)", true));

	}

	@Override
	public void onClick(View arg0) {
		// The base class gets every click first, before the tab and save cases below.
		super.onClick(arg0);
		switch (arg0.getId()) {
		case R.id.tv_grxx:
			setCurTab(0);
			break;
		case R.id.tv_zfxx:
			setCurTab(1);
			break;
		case R.id.tv_cccjxx:
			setCurTab(2);
			break;
		case R.id.action_bar_layout_right:
			save();
			break;
		default:
			break;
		}
	}

	@Override
	public Result doFetchData(Object resObject) throws Exception {
		// The request code travels in the Result type; the returned Result replaces it and keeps
		// the code that doProcessData switches on.
		Result result = (Result) resObject;
		switch (result.getType()) {
		case 10000:
			// 登录
			result = mUserManage.login(mUser);
			break;
		case 10027:
			result = mCustomerManage.getInfo(result, "/api/customer/info/get/my");
			break;
		case 10044:
			// 丈夫
			result = mCustomerManage.getInfo(result, "/api/customer/info/get/husband");
			break;
		case 10045:
			// 产次产检
			result = mCustomerManage.getInfo(result, "/api/customer/info/get/cj");
			break;
		case 10028:
			// Sends the json built by save together with curTab, so the server receives only the
			// fields of the tab that was visible.
			result = mCustomerManage.saveCustomerInfo(json, curTab, result);
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public void doProcessData(Object resObject) throws Exception {
		super.doProcessData(resObject);
		Result result = (Result) resObject;
		switch (result.getType()) {
		case 10000:
			// Resends whichever request type last recorded, for example the husband fetch when
			// type is 1.
			doNext();
			break;
		case 10027:
			// Each fill starts the next fetch, so the three tabs load in sequence.
			fillMyData(result);
			break;
		case 10044:
			// 丈夫
			fillHusbandData(result);
			break;
		case 10045:
			// 产次产检
			fillCjData(result);
			break;
		case 10028:
			// Shown on success; the data is not refetched afterwards.
			CommonUtil.makeCustomToast(ct, "保存当前页面成功");
			break;
		default:
			break;
		}
	}

	@Override
	public void doErrorData(Object resObject) throws Exception {
		super.doErrorData(resObject);
	}

	private void setCurTab(int tab) {
		// Tapping the active tab again does nothing, avoiding redundant restyling.
		if (curTab == tab) {
			return;
		}
		curTab = tab;
		TextView[] tvs = new TextView[] { tvGrxx, tvZfxx, tvCccjxx };
		LinearLayout[] lls = new LinearLayout[] { linearLayoutGrxx, linearLayoutZfxx, linearLayoutCccjxx };
		// Fixed at 3 because both arrays hold exactly three tabs.
		for (int i = 0; i < 3; i++) {
			if (i == curTab) {
				tvs[i].setTextColor(Color.parseColor("#ffffff"));
				tvs[i].setBackgroundColor(Color.parseColor("#FC85B4"));
				lls[i].setVisibility(View.VISIBLE);
			} else {
				tvs[i].setTextColor(Color.parseColor("#000000"));
				tvs[i].setBackgroundColor(Color.parseColor("#f4f4f4"));
				lls[i].setVisibility(View.GONE);
			}
		}
	}

	private void loadData() {
		// An empty string is used when no key is stored.
		key = WYSp.getString("sp.key", "");
		// Recorded before the request so doNext can repeat this fetch.
		type = 0;
		doConnection(10027, null, key);
	}

	private void fillMyData(Result result) {
		// A null result ends the chain, and later tabs stay unloaded.
		if (result != null) {
			mCustomer = (Customer) result.getData();
			mMyData = new ArrayList<String>();
			mMyData.add(mCustomer.getXm());
			mMyData.add(mCustomer.getCsrq());
			mMyData.add(mCustomer.getNl());
			mMyData.add(mCustomer.getSjhm());
			mMyData.add(mCustomer.getSg());
			mMyData.add(mCustomer.getTz());
			mMyData.add(mCustomer.getZy());
			mMyData.add(mCustomer.getMz());
			mMyData.add(mCustomer.getWhcd());
			mMyData.add(mCustomer.getZjhm());
			mMyData.add(mCustomer.getHj());
			mMyData.add(mCustomer.getHjlx());
			mMyData.add(mCustomer.getJzdz());
			mMyData.add(mCustomer.getChlyd());
			mMyData.add(mCustomer.getCc());
			mMyData.add(mCustomer.getZq());
			mMyData.add(mCustomer.getYjl());
			mMyData.add(mCustomer.getJws());
			mMyData.add(mCustomer.getYcbs());
			for (int i = 0; i < myList.size(); i++) {
				// Item i gets value i; myList's size drives the loop, so both lists must hold 19
				// entries.
				myList.get(i).v.setText(TextUtil.fomat(mMyData.get(i)));
			}
			// Type is advanced before the husband request so a login retry resumes at that step.
			type = 1;
			doConnection(10044, null, key);
		}
	}

	private void fillHusbandData(Result result) {
		if (result != null) {
			mCustomer = (Customer) result.getData();
			mHusbandData = new ArrayList<String>();
			mHusbandData.add(mCustomer.getXm());
			mHusbandData.add(mCustomer.getCsrq());
			mHusbandData.add(mCustomer.getNl());
			mHusbandData.add(mCustomer.getXx());
			mHusbandData.add(mCustomer.getGj());
			mHusbandData.add(mCustomer.getMz());
			mHusbandData.add(mCustomer.getSg());
			mHusbandData.add(mCustomer.getTz());
			mHusbandData.add(mCustomer.getZjhm());
			mHusbandData.add(mCustomer.getWhcd());
			for (int i = 0; i < husbandList.size(); i++) {
				husbandList.get(i).v.setText(TextUtil.fomat(mHusbandData.get(i)));
			}
			// Same hand-off for the last fetch, the pregnancy-check data.
			type = 2;
			doConnection(10045, null, key);
		}
	}

	private void fillCjData(Result result) {
		if (result != null) {
			mCustomer = (Customer) result.getData();
			mCjData = new ArrayList<String>();
			mCjData.add(mCustomer.getCusMcyjsj());
			mCjData.add(mCustomer.getCusCjzs());
			mCjData.add(mCustomer.getCusHycs());
			mCjData.add(mCustomer.getCusJhnl());
			mCjData.add(mCustomer.getCusCs());
			mCjData.add(mCustomer.getCusXynh());
			mCjData.add(mCustomer.getCusXyvh());
			mCjData.add(mCustomer.getCusYcs());
			mCjData.add(mCustomer.getCusZyfysj());
			mCjData.add(mCustomer.getCusYdcxsj());
			mCjData.add(mCustomer.getCusTdkszs());
			mCjData.add(mCustomer.getCusHyzqyy());
			mCjData.add(mCustomer.getCusWlyhwz());
			mCjData.add(mCustomer.getCusHxyhwz());
			mCjData.add(mCustomer.getCusYan());
			mCjData.add(mCustomer.getCusJiu());
			mCjData.add(mCustomer.getCusTlfd());
			mCjData.add(mCustomer.getCusYqtz());
			mCjData.add(mCustomer.getCusDqtz());
			mCjData.add(mCustomer.getCusSg());
			mCjData.add(mCustomer.getCusXydy());
			mCjData.add(mCustomer.getCusXygy());
			// This loop runs over the value list instead of the item list; both hold 22 entries.
			for (int i = 0; i < mCjData.size(); i++) {
				cjList.get(i).v.setText(TextUtil.fomat(mCjData.get(i)));
			}
		}
	}

	private void showNoEdit() {
		DialogToastUtil.showMessage(ct, "该字段不允许修改");
	}

	private void showMenu(final String[] array, final TextView tv) {
		// The dialog's which index selects from the same array, so the view gets exactly the
		// tapped label.
		new MenuDialog.Builder(ct).setItems(array, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				tv.setText(array[which]);
			}
		}).show();
	}

	private void save() {
		// Any curTab besides 1 or 2 falls back to the personal list.
		mList = myList;
		if (curTab == 1) {
			mList = husbandList;
		}
		if (curTab == 2) {
			mList = cjList;
		}
		json = new JSONObject();
		try {
			for (ManualItem t : mList) {
				// Trimmed, so a value of only spaces counts as empty.
				String value = t.v.getText().toString().trim();
				// Checking runs in list order, and the first empty required field stops the save;
				// for example, an empty height on tab 0 shows "身高不能为空".
				if (t.notNull && TextUtil.isEmpty(value)) {
					if (t.v instanceof EditText) {
						showInput((EditText) t.v);
					}
					DialogToastUtil.showMessage(ct, t.remark + "不能为空");
					// Nothing is sent, and json keeps the partial data built so far.
					return;
				}
				// Non-required empty fields are still sent, as empty strings.
				json.put(t.key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Lets doNext resend the save after a login.
		type = 3;
		doConnection(10028, key);
	}

	@Override
	public void doNext() {
		// A type outside 0 to 3 sends nothing.
		if (type == 0) {
			doConnection(10027, null, key);
		} else if (type == 1) {
			doConnection(10044, null, key);
		} else if (type == 2) {
			doConnection(10045, null, key);
		} else if (type == 3) {
			doConnection(10028, key);
		}
	}

	/**
	 * notNull marks a field that save refuses to send empty; remark is the label used in that
	 * message.
	 */
	public class ManualItem {
		public String key;
		public TextView v;
		public String remark;
		public boolean notNull;

		ManualItem(final String key, final TextView v, final String remark, final boolean notNull) {
			this.key = key;
			this.v = v;
			this.remark = remark;
			this.notNull = notNull;
		}
	}
}
