/*
 * Shows the member's transaction list. On creation it reads the saved key, shows a loading dialog
 * and sends request 10059. The fetch step for 10059 calls getCardList, and its process step fills
 * the ListView. A 10000 result runs a login instead, after which doNext repeats request 10059
 * while type is 0. A null or empty list shows the empty view with a placeholder message.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarix.cache.PWYSp;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.PayMentManage;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.Transaction;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.adapter.TransactionsAdapter;

import java.util.List;

/**
 * 交易记录
 *
 */
public class TransactionsActivity extends YMActivity {

	private PayMentManage mPayMentManage;
	private ListView lv;
	private String key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must exist before loadData, because the 10059 fetch step calls getCardList on it.
		mPayMentManage = new PayMentManage(ct);
		setContentView(R.layout.activity_list);
		initView();
		loadData();
	}

	private void initView() {
		initActionBar("交易记录", -1);
		lv = (ListView) findViewById(R.id.lv);
	}

	private void loadData() {
		// type 0 marks the transaction request as the one doNext repeats after a login.
		type = 0;
		key = PWYSp.getString("sp.key", "");
		showDialog("正在加载...", true);
		doConnection(10059, null, key);
	}

	@Override
	public Result doFetchData(Object ob) throws Exception {
		Result r = (Result) ob;
		switch (r.getType()) {
		// 登录
		case 10000:
			r = mUserManage.login(mUser);
			break;
		// 交易记录
		case 10059:
			r = mPayMentManage.getCardList(r);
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
		// 交易记录
		case 10059:
			fillData(r);
			break;
		}
	}

	private void fillData(Result r) {
		if (r != null) {
			@SuppressWarnings("unchecked")
			List<Transaction> msgs = (List<Transaction>) r.getData();
			// A null or zero-size list goes to the empty-view branch rather than setting an empty
			// adapter.
			if (msgs != null && msgs.size() > 0) {
				TransactionsAdapter adapter = new TransactionsAdapter(ct, msgs);
				lv.setAdapter(adapter);
			} else {
				View empty = (View) findViewById(R.id.empty_view);
				TextView empty_tv = (TextView) findViewById(R.id.tv_empty);
				empty_tv.setText("暂无数据哦~");
				lv.setEmptyView(empty);
			}
		}
	}

	@Override
	public void doNext() {
		if (type == 0) {
			doConnection(10059, null, key);
		}
	}
}
