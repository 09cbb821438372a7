/*
 * Sends user feedback. On submit, the trimmed text is checked and, if empty, rejected with a toast
 * and the input is focused again. Otherwise the text is stored on a Customer object and sent with
 * request type 10009 through CustomerManage.addAdvice. A successful 10009 result shows a thank-you
 * toast and closes the screen. A type 10000 login result calls doNext, which resends 10009 with
 * the text already stored.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.CustomerManage;
import com.selbetor.jl.jlyf.model.Customer;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;

/**
 * 吐槽帮助，意见反馈
 */
public class FeedbackActivity extends YMActivity {

    private EditText edtFeedback;

    /**
     * Created once per screen; the feedback text set on it in submit is what both the first send
     * and the doNext retry transmit.
     */
    private Customer mCustomer;
    private CustomerManage mCustomerManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        mCustomerManage = new CustomerManage(this);
        mCustomer = new Customer();

        initView();
        initListener();
    }

    private void initView() {
        initActionBar("吐槽帮助", -1);
        edtFeedback = (EditText) findViewById(R.id.edt_feedback);
    }

    private void initListener() {
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);
        switch (arg0.getId()) {
            case R.id.btn_submit:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        String str = edtFeedback.getText().toString().trim();
        // Whitespace-only input counts as empty after trim, so it is never sent.
        if (str.length() == 0) {
            CommonUtil.makeCustomToast(this, "请输入您的宝贵意见。");
            showInput(edtFeedback);
            return;
        }
        mCustomer.setSaContent(str);
        doConnection(10009);
    }

    @Override
    public Result doFetchData(Object arg0) throws Exception {
        Result aResult = (Result) arg0;
        switch (aResult.getType()) {
            case 10000:
                aResult = mUserManage.login(mUser);
                break;
            case 10009:
                aResult = mCustomerManage.addAdvice(mCustomer);
                break;
            default:
                break;
        }
        return aResult;
    }

    @Override
    public void doProcessData(Object obj) throws Exception {
        super.doProcessData(obj);
        Result aResult = (Result) obj;
        switch (aResult.getType()) {
            case 10000:
                // 登录成功，执行下一步动作
                doNext();
                break;
            case 10009:
                CommonUtil.makeCustomToast(this, "感谢您的宝贵意见。");
                // The screen closes only after the server call succeeds, so a failed send leaves
                // the text in place for another try.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void doNext() {
        doConnection(10009);
    }
}
