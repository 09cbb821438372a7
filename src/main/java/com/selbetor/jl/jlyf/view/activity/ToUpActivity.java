/*
 * Tops up an account. The user enters an amount and picks WeChat or Alipay, and pay fills the
 * shared PayMent and sends request 10037 with the stored key. doFetchData answers it through
 * recharge, and doProcessData passes the result to doWithData. doWithData sends the server's pay
 * info to WXPayUtil or AliPayUtil, depending on the current choice. A successful payment shows a
 * dialog whose button returns RESULT_OK and closes the screen; a failure shows the SDK's message.
 * A login answer (10000) makes doNext resend the request with the same key.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bridarix.cache.PWYSp;
import com.bridarix.util.AliPayUtil;
import com.bridarix.util.DialogToastUtil;
import com.bridarix.util.TextUtil;
import com.bridarix.util.WXPayUtil;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.PayMentManage;
import com.selbetor.jl.jlyf.model.PayMent;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;

public class ToUpActivity extends YMActivity {

    /**
     * Payment channel choice; wechat is the default set in onCreate.
     */
    enum TYPE {
        wechat, alipay
    }

    private ImageView ivWechat;
    private ImageView ivAlipay;
    private EditText edtMoney;
    /**
     * Taken from the "num" intent extra; null when the caller sets none.
     */
    private String num;
    private TYPE nType;

    private PayMentManage mPayMentManage;
    /**
     * A single PayMent is reused; each pay call overwrites its num, money, detail and memo.
     */
    private PayMent mPayMent;
    /**
     * Read from PWYSp in pay, so doNext retries with the key of the last attempt.
     */
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_up);

        mPayMentManage = new PayMentManage(ct);
        mPayMent = new PayMent();

        num = getIntent().getStringExtra("num");
        nType = TYPE.wechat;

        initView();
    }

    private void initView() {
        initActionBar("金额充值", -1);

        edtMoney = (EditText) findViewById(R.id.edt_money);
        ivWechat = (ImageView) findViewById(R.id.iv_wechat);
        ivAlipay = (ImageView) findViewById(R.id.iv_alipay);
        // These two check marks show the choice: exactly one is visible, starting with WeChat to
        // match nType.
        ivWechat.setVisibility(View.VISIBLE);
        ivAlipay.setVisibility(View.INVISIBLE);

        findViewById(R.id.llayout_wechat).setOnClickListener(this);
        findViewById(R.id.llayout_alipay).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_confirm:
                pay();
                break;
            case R.id.llayout_wechat:
                nType = TYPE.wechat;
                ivWechat.setVisibility(View.VISIBLE);
                ivAlipay.setVisibility(View.INVISIBLE);
                break;
            case R.id.llayout_alipay:
                nType = TYPE.alipay;
                ivWechat.setVisibility(View.INVISIBLE);
                ivAlipay.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 返回数据。根据类型操作
     *
     * @param data 数据
     */
    @Override
    public Result doFetchData(Object data) throws Exception {
        Result rd = (Result) data;

        switch (rd.getType()) {
            case 10000:
                rd = mUserManage.login(mUser);
                break;
            case 10037:
                rd = mPayMentManage.recharge(mPayMent, rd);
                break;
            default:
                break;
        }
        return rd;
    }

    /**
     * 操作返回数据
     *
     * @param data 数据
     */
    @Override
    public void doProcessData(Object data) throws Exception {
        super.doProcessData(data);
        Result rd = (Result) data;

        switch (rd.getType()) {
            case 10000:
                doNext();
                break;
            case 10037:
                doWithData(rd);
                break;
            default:
                break;
        }
    }

    @Override
    public void doErrorData(Object data) throws Exception {
        super.doProcessData(data);
    }

    @Override
    public void doNext() {
        // type 1 is set only by pay, so only a pending recharge is resent.
        if (type == 1) {
            doConnection(10037, key);
        }
    }

    /**
     * 支付
     */
    private void pay() {
        String strMount = edtMoney.getText().toString().trim();
        // An empty amount stops here with a prompt and sends nothing.
        if (TextUtil.isEmpty(strMount)) {
            DialogToastUtil.showMessage(ct, "您好！请输入充值金额。");
            return;
        }

        // Text that is not a number asks for the amount again; zero and negative values are
        // not rejected here.
        float money;
        try {
            money = Float.parseFloat(strMount);
        } catch (NumberFormatException e) {
            DialogToastUtil.showMessage(ct, "您好！请输入充值金额。");
            return;
        }

        // The key is read on each attempt, so a key stored after the screen opened is used.
        key = PWYSp.getString("sp.key", "");

        mPayMent.setNum(num);
        mPayMent.setMoney(money);
        // Detail carries the channel: "2" for WeChat, "1" for Alipay.
        if (nType == TYPE.wechat)
            mPayMent.setDetail("2");
        else
            mPayMent.setDetail("1");
        mPayMent.setMemo("");

        type = 1;
        showDialog("正在充值中...", false);
        doConnection(10037, key);
    }

    private void doWithData(Result rd) {
        if (null == rd) {
            return;
        }

        // The server's pay info string is passed unchanged to the chosen SDK.
        PayMent record = (PayMent) rd.getData();
        String strInfo = record.getPayInfo();

        // The channel is read when the answer arrives, so switching it while the request is in
        // flight changes which SDK gets the pay info.
        if (nType == TYPE.wechat) {
            WXPayUtil.pay(ct, strInfo, new WXPayUtil.WXPayListener() {
                @Override
                public void result(int code, String msg) {
                    // WeChat reports success as code 0; any other code shows its message as a
                    // toast and keeps the screen open.
                    if (0 == code) {
                        DialogToastUtil.showMessage(ct, "充值成功", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The caller gets RESULT_OK with an empty Intent only after the
                                // user dismisses the success dialog.
                                setResult(RESULT_OK, new Intent());
                                finish();
                            }
                        });
                    } else {
                        CommonUtil.makeCustomToast(ct, msg);
                    }
                }
            });
        } else {
            AliPayUtil.pay(this, strInfo, new AliPayUtil.AlipayListener() {
                @Override
                public void result(String resultStatus, String resultInfo) {
                    // Alipay reports success as the status "9000"; any other status shows
                    // resultInfo as a toast and keeps the screen open.
                    if ("9000".equals(resultStatus)) {
                        DialogToastUtil.showMessage(ct, "充值成功", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setResult(RESULT_OK, new Intent());
                                finish();
                            }
                        });
                    } else {
                        CommonUtil.makeCustomToast(ct, resultInfo);
                    }
                }
            });
        }
    }

}
