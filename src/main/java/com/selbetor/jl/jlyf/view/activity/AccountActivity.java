/*
 * Shows the signed-in user's account balance and opens the top-up, withdrawal and
 * transaction-detail screens for that account. onCreate binds the views and then calls loadData,
 * which reads the stored key and sends request 10010. doFetchData turns that request into a
 * CustomerManage.getCard call, and doProcessData passes the result to setData, which fills in the
 * balance text and the account number. Every button needs that account number, so each click is
 * refused with a toast until a load has succeeded.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridarix.cache.PWYSp;
import com.bridarix.util.DecimalFormatUtils;
import com.bridarix.util.TextUtil;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.CustomerManage;
import com.selbetor.jl.jlyf.model.Customer;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;

import java.text.DecimalFormat;

/**
 * 我的帐户
 */
public class AccountActivity extends YMActivity {

    private TextView tvMoney;

    /**
     * Balance as returned by Customer.getBlance; it is stored as a float and only formatted when
     * shown.
     */
    private float money;

    private String key;
    /**
     * Account number from the last successful load. It is null until then, and the click handlers
     * treat that as not ready.
     */
    private String num;


    private CustomerManage mCustomerManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        mCustomerManage = new CustomerManage(this);
        initView();
        initListener();
        loadData();
    }

    private void initView() {
        initActionBar("我的帐户", -1);
        setRight("明细");
        tvMoney = (TextView) findViewById(R.id.tv_money);
    }

    private void initListener() {
        findViewById(R.id.tv_to_up).setOnClickListener(this);
        findViewById(R.id.tv_withdraw).setOnClickListener(this);
    }

    /**
     * Reads the key saved under sp.key (an empty string if none is saved), shows a loading dialog
     * that cannot be cancelled, and sends request 10010 with that key.
     */
    private void loadData() {
        type = 0;
        key= PWYSp.getString("sp.key", "");
        showDialog("正在加载中...", false);
        doConnection(10010, null, key);
    }

    @Override
    public Result doFetchData(Object result) throws Exception {
        Result mResult = (Result) result;
        switch (mResult.getType()) {
            // Code 10000 runs login again with the inherited mUser. Its success path goes through
            // doNext, which repeats the account request.
            case 10000: //登录
                mResult = mUserManage.login(mUser);
                break;
            case 10010://获取账户信息
                mResult = mCustomerManage.getCard(mResult);
                break;
        }
        return mResult;
    }

    @Override
    public void doProcessData(Object result) throws Exception {
        super.doProcessData(result);
        Result mResult = (Result) result;
        switch (mResult.getType()) {
            case 10000://登录
                doNext();
                break;
            case 10010://获取账户信息
                setData(mResult);
                break;
        }
    }

    @Override
    public void doErrorData(Object result) throws Exception {
        super.doErrorData(result);
        // Closes the dialog opened by loadData so a failed request does not leave the screen
        // blocked, then shows the server's message.
        closeDialog();
        Result mResult = (Result) result;
        CommonUtil.makeCustomToast(ct, mResult.getMsg());
    }

    @Override
    public void doNext() {
        doConnection(10010, null, key);
    }

    /**
     * 设置用户帐户信息
     *
     * @param mResult
     */
    private void setData(Result mResult) {
        if (mResult != null) {
            Customer mCustomer = (Customer) mResult.getData();
            money = mCustomer.getBlance();
            num = mCustomer.getNum();
            // The #0.00 pattern always gives two decimals and at least one integer digit, so 5.5
            // shows as 5.50 and 12 as 12.00.
            tvMoney.setText(DecimalFormatUtils.format(money, new DecimalFormat("#0.00")));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent it;
        switch (v.getId()) {
            case R.id.tv_to_up://充值
                if (TextUtil.isEmpty(num)){
                    CommonUtil.makeCustomToast(ct, "帐户信息异常，请稍候重试");
                    return;
                }
                it = new Intent(ct, ToUpActivity.class);
                it.putExtra("num", num);
                startActivityForResult(it,0);
                break;
            case R.id.tv_withdraw://提现
                if (TextUtil.isEmpty(num)){
                    CommonUtil.makeCustomToast(ct, "帐户信息异常，请稍候重试");
                    return;
                }
                it = new Intent(ct, WithdrawActivity.class);
                it.putExtra("num", num);
                startActivity(it);
                break;
            case R.id.action_bar_layout_right://明细
                if (TextUtil.isEmpty(num)){
                    CommonUtil.makeCustomToast(ct, "帐户信息异常，请稍候重试");
                    return;
                }
                it = new Intent(ct, TransactionsActivity.class);
                it.putExtra("num", num);
                startActivity(it);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads on RESULT_OK whatever the request code. Only the top-up screen is started for a
        // result, so this refreshes the balance after a top-up.
        if (resultCode == RESULT_OK)
            loadData();
        super.onActivityResult(requestCode, resultCode, data);
    }
}
