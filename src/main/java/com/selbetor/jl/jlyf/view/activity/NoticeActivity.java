/*
 * Shows one notice as HTML in a web view; the HTML is fetched with request 10051 using the "url"
 * intent extra, and the "title" extra names the action bar and the confirm button. The confirm
 * button appears only when the "first" extra is true, which also clears the left image, and
 * pressing it closes the screen. doNext repeats request 10051 after a 10000 login result.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bridarix.view.widget.PwyWeb;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.CustomerManage;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;

/**
 * 通知详情
 */
public class NoticeActivity extends YMActivity {
    // 控件
    private PwyWeb mWv;
    private CustomerManage mCustomerManage;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        // 初始化业务类
        mCustomerManage = new CustomerManage(ct);
        // 页面跳转信息
        url = getIntent().getStringExtra("url");
        // 初始化
        initView();
        // 加载数据
        loadData();
    }

    private void initView() {
        String title = getIntent().getStringExtra("title");
        initActionBar(title, -1);
        mWv = (PwyWeb) findViewById(R.id.wv_content);
        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setText("我已阅读《" + title + "》");
        btnConfirm.setOnClickListener(this);
        // Defaults to false, so the button stays hidden unless the caller asks for it.
        if (getIntent().getBooleanExtra("first", false)) {
            setLeftImg(-1);
            btnConfirm.setVisibility(View.VISIBLE);
        } else {
            btnConfirm.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        // type 0 tells doNext to reissue 10051.
        type = 0;
        showDialog("正在加载中...");
        doConnection(10051);
    }

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);
        switch (arg0.getId()) {
            case R.id.btn_confirm:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public Result doFetchData(Object obj) throws Exception {
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10000:
                // After this login, doProcessData calls doNext, which requests the notice again.
                result = mUserManage.login(mUser);
                break;
            case 10051:
                result = mCustomerManage.consumeNotice(url);
                break;

            default:
                break;
        }
        return result;
    }

    @Override
    public void doProcessData(Object obj) throws Exception {
        super.doProcessData(obj);
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10000:
                doNext();
                break;
            case 10051:
                // The notice response data is expected to be an HTML string.
                String content = (String) result.getData();
                // The encoding argument is null; the charset is given inside the MIME type
                // instead.
                mWv.loadData(content, "text/html; charset=UTF-8", null);
                break;

            default:
                break;
        }
    }

    @Override
    public void doErrorData(Object obj) throws Exception {
        super.doErrorData(obj);
    }

    @Override
    public void doNext() {
        if (type == 0) {
            doConnection(10051);
        }
    }
}
