/*
 * Runs the order payment screen: it loads the order total and the user's balance, offers account
 * balance, WeChat Pay or Alipay as mutually exclusive choices, submits the payment and then routes
 * onward by the caller's nType. Each server call is started by doConnection with a numeric code,
 * and doFetchData dispatches on that same code. doProcessData handles successful results and
 * doErrorData handles failed ones. The inherited type field records which call is pending, so that
 * after a re-login (10000) doNext can issue it again. Payment completions reach mHandler as
 * messages, which either return to the main screen or open a consultation session.
 */
package com.selbetor.jl.jlyf.view.activity.newTemp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bridarix.util.AliPayUtil;
import com.bridarix.util.TextUtil;
import com.bridarix.util.WXPayUtil;
import com.bridarix.view.widget.AlertDialogEx;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.WYApp;
import com.selbetor.jl.jlyf.api.member.DoctorManage;
import com.selbetor.jl.jlyf.api.member.PayMentManage;
import com.selbetor.jl.jlyf.api.member.TaixinManage;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.model.PayMent;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.Taixin;
import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.view.activity.ConsultationDetailActivity;
import com.selbetor.jl.jlyf.view.activity.MainActivity;

/**
 * 支付界面
 */
public class MyPaymentActivity extends YMActivity {
    private TextView mTvAccout;
    private TextView mTvPayMoney;
    private TextView mTvNoEnough; // 余额不足文本

    private CheckBox mCbAccount;
    private CheckBox mCbWechat;
    private CheckBox mCbAlipay;
    /**
     * Request body for the 10033 pay call; onClick fills in the order id, the selected payType and
     * the service type just before sending it.
     */
    private PayMent mPayMent;
    private PayMentManage mPayMentManage;
    private TaixinManage mTaixinManage;
    private DoctorManage doctorManage;
    private Taixin mTaixin;
    private String orderId;
    private String serviceType;
    private String id;
    private int nType;
    /**
     * Both values come from the 10032 response. When nType is 2 they are treated as counts, so
     * balance / totalPrice is the number of remaining uses.
     */
    private float totalPrice;
    private float balance;
    /**
     * Read from the "sp.key" preference on every pay tap and passed twice with the 10033 request;
     * it is kept in a field so that doNext can resend the same values.
     */
    private String key;
    private int payType; // 支付类型：1（支付宝）, 2（微信）, 3账户余额 
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            super.dispatchMessage(msg);
            int type = (int) msg.obj;
            switch (type) {
                case 1:// 支付
                    WYApp.getInstance().putLoading(false);
                    // An empty or unrecognised serviceType falls back to the general welcome text.
                    if (TextUtil.isEmpty(serviceType)) {
                        CommonUtil.makeCustomToast(ct, "支付成功，欢迎使用微语服务。");
                    } else if ("FETAL_MONITOR".equals(serviceType)) {
                        CommonUtil.makeCustomToast(ct, "支付成功，欢迎使用胎监服务。");
                    } else if ("FETAL_HEART".equals(serviceType)) {
                        CommonUtil.makeCustomToast(ct, "支付成功，欢迎使用胎心服务。");
                    } else if ("BLOOD_SUGAR".equals(serviceType)) {
                        CommonUtil.makeCustomToast(ct, "支付成功，欢迎使用血糖服务。");
                    } else if ("BLOOD_PRESSURE".equals(serviceType)) {
                        CommonUtil.makeCustomToast(ct, "支付成功，欢迎使用血压服务。");
                    } else {
                        CommonUtil.makeCustomToast(ct, "支付成功，欢迎使用微语服务。");
                    }
                    // CLEAR_TOP returns to an existing MainActivity by removing the screens above
                    // it, and finish() drops this one.
                    Intent intent = new Intent(ct, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    break;
                
                case 3: // 创建会话
                	creatSession();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        mPayMentManage = new PayMentManage(ct);
        mPayMent = new PayMent();
        mTaixinManage = new TaixinManage(ct);
        doctorManage = new DoctorManage(ct);
        mTaixin = new Taixin();

        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
            nType = intent.getIntExtra("type", -1);
            id = intent.getStringExtra("id");
            serviceType = intent.getStringExtra("serviceType");
            // A value of -1 means the caller passed no remaining count, and fillData then computes
            // one from balance and totalPrice.
            lastCount = intent.getIntExtra("lastCount", -1);
            mTaixin.setTjId(id);
            mTaixin.setOrderId(orderId);
        }
        initView();
        initListener();
        
        // Records the amount query as the pending call, so that doNext repeats it if a login has
        // to happen first.
        type = 0;
        showDialog("正在加载中...");
        doConnection(10032);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        initActionBar("支付", -1);
        mTvPayMoney = (TextView) findViewById(R.id.tv_pay_money);
        mTvAccout = (TextView) findViewById(R.id.tv_my_account);
        mTvNoEnough = (TextView) findViewById(R.id.tv_no_enough);
        mCbAccount = (CheckBox) findViewById(R.id.cb_account);
        mCbWechat = (CheckBox) findViewById(R.id.cb_wechat);
        mCbAlipay = (CheckBox) findViewById(R.id.cb_alipay);
        // nType 2 is count mode: labels show uses instead of money, and a single payment always
        // costs "1次".
        if (nType == 2) {
            TextView account = (TextView) findViewById(R.id.account);
            TextView payTv = (TextView) findViewById(R.id.payTv);
            account.setText("剩余次数");
            payTv.setText("支付次数");
            mTvPayMoney.setText("1次");
        }
    }

    private void initListener() {
        findViewById(R.id.rl_account).setOnClickListener(this);
        findViewById(R.id.rl_wechat).setOnClickListener(this);
        findViewById(R.id.rl_alipay).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        mCbAccount.setOnCheckedChangeListener(new AccountCheckListener());
        mCbWechat.setOnCheckedChangeListener(new WechatCheckListener());
        mCbAlipay.setOnCheckedChangeListener(new AlipayCheckListener());
    }

    /**
     * 我的账户额的选择变化
     */
    private class AccountCheckListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        	// A free order (totalPrice 0) must stay on the account option. The nested
        	// setChecked(true) runs this listener again and sets payType 3, after which this outer
        	// call falls into the else branch and re-enables the box.
        	if (totalPrice == 0f) {
        		mCbAccount.setChecked(true);
            }
            // A checked box is disabled so that the user cannot untick it directly. It is
            // re-enabled only when another listener unchecks it. For example, tapping WeChat calls
            // mCbAccount.setChecked(false), which lands in the else branch here.
            if (isChecked) {
                mCbAccount.setEnabled(false);
                mCbWechat.setChecked(false);
                mCbAlipay.setChecked(false);
                payType = 3;
            } else {
                mCbAccount.setEnabled(true);
            }
        }
    }

    /**
     * 微信选择变化
     */
    private class WechatCheckListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        	// Selecting WeChat is refused for a free order. The nested setChecked(false) causes no
        	// further callback, because the box is already unchecked.
        	if (totalPrice == 0f) {
        		mCbWechat.setChecked(false);
            } else if (isChecked) {
                mCbWechat.setEnabled(false);
                mCbAccount.setChecked(false);
                mCbAlipay.setChecked(false);
                payType = 2;
            } else {
                mCbWechat.setEnabled(true);
            }
        }
    }

    /**
     * 支付宝选择变化
     */
    private class AlipayCheckListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        	// Same rule as WechatCheckListener, with payType 1 for Alipay.
        	if (totalPrice == 0f) {
        		mCbAlipay.setChecked(false);
            } else if (isChecked) {
                mCbAlipay.setEnabled(false);
                mCbAccount.setChecked(false);
                mCbWechat.setChecked(false);
                payType = 1;
            } else {
                mCbAlipay.setEnabled(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_account:// 我的账户
                // When the balance cannot cover the price, tapping the row only disables the box
                // and leaves the current method selected.
                if(totalPrice>balance){
                	mCbAccount.setEnabled(false);
                }else{
                	mCbAccount.setChecked(true);
                }
                break;
            case R.id.rl_wechat:// 微信支付
                if(totalPrice == 0f) {
                	mCbWechat.setEnabled(false);
                } else {
                	mCbWechat.setChecked(true);
                }
                break;
            case R.id.rl_alipay:// 支付宝支付
                if(totalPrice == 0f) {
                	mCbAlipay.setEnabled(false);
                } else {
                	mCbAlipay.setChecked(true);
                }
                break;
            case R.id.btn_pay:
                // In count mode, having fewer uses than needed blocks the payment and shows a
                // contact dialog instead of sending a request.
                if(nType==2 && totalPrice>balance){
                	new AlertDialogEx.Builder(ct).setMessage("该报告解读次数已用完，如需增加报告解读次数请联系医院,联系方式：0000-12345678")
    	            .setPositiveButton("呼叫", new View.OnClickListener() {
    					@Override
    					public void onClick(View v) {
    					}
    				},true)
    				.setNegativeButton("取消", null,true)
    				.show();
                	break;
                }
                
                key = WYSp.getString("sp.key", "");
                mPayMent.setOrderId(orderId);
                mPayMent.setpayType(payType);
                mPayMent.setServiceType(serviceType);
                // Type 1 marks payment as the pending call, so that a re-login resends 10033 with
                // the same key.
                type = 1;
                showDialog("正在支付中...");
                doConnection(10033, key, key);
                break;
        }
    }

    @Override
    public Result doFetchData(Object obj) throws Exception {
        Result result = (Result) obj;
        switch (result.getType()) {
        // Re-login with the inherited user data; its success goes through doNext, which resumes
        // the call recorded in type.
        case 10000:
            result = mUserManage.login(mUser);
            break;
        case 10032:
            result = mPayMentManage.getTotalMoneyAndBalance(orderId);
            break;
        case 10033:
            result = mPayMentManage.payOrder(mPayMent, result);
            break;
        case 10035:
        	result = mTaixinManage.analysisReport(mTaixin);
        	break;
        case 10094:
            result = doctorManage.createSession(id);
            break;
        }
        return result;
    }

    @Override
    public void doProcessData(Object obj) throws Exception {
        // The loading dialog is closed first, whatever the code, so no branch can leave it
        // showing.
        closeDialog();
        Result result = (Result) obj;
        switch (result.getType()) {
        case 10000:
            doNext();
            break;
        case 10032:
            fillData(result);
            break;
        case 10033:
            pay(result);
            break;
        case 10035:
        	CommonUtil.makeCustomToast(ct, "支付成功，请等待医生解读");
        	Intent intent = new Intent(this,TaixinDataActivity.class);
        	intent.putExtra("type", 4);
        	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	startActivity(intent);
        	finish();
        	break;
        // The 10094 result data is the new session id; the doctor id is the "id" extra this screen
        // received.
        case 10094:
            Intent it = new Intent(ct, ConsultationDetailActivity.class);
            it.putExtra("id", (String) result.getData());
            it.putExtra("docId", id);
            it.putExtra("readOnly", false);
            startActivity(it);
            finish();
            break;
        }
    }

    @Override
    public void doErrorData(Object obj) throws Exception {
        closeDialog();
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10032:
                CommonUtil.makeCustomToast(ct, result.getMsg());
                break;
            case 10033:
                CommonUtil.makeCustomToast(ct, result.getMsg());
                break;
            case 10035:
                CommonUtil.makeCustomToast(ct, result.getMsg());
                break;
        }
    }
    @Override
    public void doNext() {
    	if (type == 0) {
    		doConnection(10032);
    	} else if (type == 1) {
    		doConnection(10033, key, key);
    	} else if (type == 2) {
    		doConnection(10035);
    	} else if (type == 3) {
    		doConnection(10094);
    	}
    }
    
    /**
     * 	创建会话
     */
    private void creatSession(){
    	// Type is set before the request so that a re-login retries session creation and not the
    	// payment.
    	type=3;
		doConnection(10094);
    }
    private int lastCount=-1;

    /**
     * 填充数据
     *
     * @param result
     */
    private void fillData(Result result) {
        // Shows the amounts and preselects a payment method. Selecting a box fires the listeners
        // above, which set payType.
        if (result != null) {
            PayMent payMent = (PayMent) result.getData();
            totalPrice = payMent.getTotalPrice();
            balance = payMent.getBalance();
            if (nType == 2) {
            	// A count passed by the caller takes precedence over the computed one.
            	if(lastCount>=0){
            		mTvAccout.setText("(" + lastCount + "次)");
            	} else {
	            	if(totalPrice>0){
	                	// Float division: with balance 30 and totalPrice 10 the label reads
	                	// "(3.0次)". The totalPrice > 0 check avoids dividing by zero.
	                	mTvAccout.setText("(" + balance / totalPrice + "次)");
	                }else{
	                	mTvAccout.setText("(0次)");
	                }
            	}
            } else {
                mTvPayMoney.setText(totalPrice + "元");
                mTvAccout.setText("(剩余" + balance + "元)");
            }
            // Example: with total 50 and balance 20 the account box is disabled and WeChat is
            // checked, which sets payType to 2. With total 20 and balance 50 the account box is
            // chosen instead.
            if (totalPrice != 0) {
                if (totalPrice > balance) {
                	if (nType == 2) {
                		mTvNoEnough.setText("剩余次数不足");
                	}
                    mTvNoEnough.setVisibility(View.VISIBLE);
                    mCbAccount.setChecked(false);
                    mCbAccount.setEnabled(false);
                    mCbWechat.setChecked(true);
                } else {
                    mCbAccount.setChecked(true);
                    // setChecked(true) has just disabled the box via AccountCheckListener, and
                    // this call turns it back on.
                    mCbAccount.setEnabled(true);
                }
            } else {
            	// For a free order only the account option is accepted, which makes payType 3.
            	mCbAccount.setChecked(true);
            }
        }
    }

    /**
     * 支付
     *
     * @param result
     */
    private void pay(final Result result) {
        // Completes a 10033 response by the method the server echoes back. A balance payment (3)
        // is already done; WeChat (2) and Alipay (any other value) first hand payInfo to their SDK
        // and act on its callback.
        if (result != null) {
            PayMent payMent = (PayMent) result.getData();
            // This local payType shadows the field and comes from the server response, not from
            // the user's selection.
            int payType = payMent.getpayType();
            String payInfo = TextUtil.fomat(payMent.getPayInfo());
            if(payType==3){
            	// For every nType the success path ends the same way whether payment was by
            	// balance, WeChat or Alipay: 2 opens TaixinDataActivity with type 4, 3 creates a
            	// session, 4 only closes the screen, and any other value goes through handler
            	// message 1.
            	if (nType == 2) {
                    type=2;
            		CommonUtil.makeCustomToast(ct, "支付成功，请等待医生解读");
                	Intent intent = new Intent(this,TaixinDataActivity.class);
                	intent.putExtra("type", 4);
                	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                	startActivity(intent);
                	finish();
                } else if (nType == 3) {
                	// Session creation is posted through mHandler rather than called directly; the
                	// handler then calls creatSession.
                	Message message = new Message();
                    message.obj = 3;
                    mHandler.sendMessage(message);
                } else if (nType == 4) {
                	CommonUtil.makeCustomToast(ct, "支付成功，重新点击视频咨询");
                	finish();
                } else {
                	Message message = new Message();
                    message.obj = 1;
                    mHandler.sendMessage(message);
                }
            } else {
	            if (payType == 2) {
	                // The WeChat callback reports 0 for success and -3 when the client is not
	                // installed. Any other code is shown as a payment failure, and the screen
	                // stays open so the user can retry.
	                WXPayUtil.pay(this, payInfo, new WXPayUtil.WXPayListener() {
	                    @Override
	                    public void result(int respCode, String errStr) {
	                        if (respCode == 0) {
	                            if (nType == 2) {
	                            	type=2;
	                            	CommonUtil.makeCustomToast(ct, "支付成功，请等待医生解读");
	    	                    	Intent intent = new Intent(MyPaymentActivity.this,TaixinDataActivity.class);
	    	                    	intent.putExtra("type", 4);
	    	                    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	                    	MyPaymentActivity.this.startActivity(intent);
	    	                    	MyPaymentActivity.this.finish();
	                            } else if (nType == 3) {
	                            	Message message = new Message();
	                                message.obj = 3;
	                            	mHandler.sendMessage(message);
	                            } else if (nType == 4) {
	    	                    	CommonUtil.makeCustomToast(ct, "支付成功，重新点击视频咨询");
	                            	MyPaymentActivity.this.finish();
	                            } else {
	                            	Message message = new Message();
	                                message.obj = 1;
	                                mHandler.sendMessage(message);
	                            }
	                        } else if (respCode == -3) {
	                            CommonUtil.makeCustomToast(ct, "微信客户端未安装");
	                        } else {
	                            CommonUtil.makeCustomToast(ct, "支付失败，请重新支付。");
	                        }
	                    }
	                });
	            } else {
	                // Every payType other than 2 and 3 is sent to Alipay.
	                AliPayUtil.pay(this, payInfo, new AliPayUtil.AlipayListener() {
	                    @Override
	                    public void result(String respCode, String errStr) {
	                        // Alipay reports its result as a string code, and only "9000" counts
	                        // as success here.
	                        if (respCode.equals("9000")) {
	                            if (nType == 2) {
	                            	type=2;
	                            	CommonUtil.makeCustomToast(ct, "支付成功，请等待医生解读");
	    	                    	Intent intent = new Intent(MyPaymentActivity.this,TaixinDataActivity.class);
	    	                    	intent.putExtra("type", 4);
	    	                    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	                    	MyPaymentActivity.this.startActivity(intent);
	    	                    	MyPaymentActivity.this.finish();
	                            } else if (nType == 3) {
	                            	Message message = new Message();
	                                // nType is 3 in this branch, so the message is the same as the
	                                // literal 3 used in the other branches and reaches the session
	                                // case.
	                                message.obj = nType;
	                            	mHandler.sendMessage(message);
	                            } else if (nType == 4) {
	    	                    	CommonUtil.makeCustomToast(ct, "支付成功，重新点击视频咨询");
	                            	MyPaymentActivity.this.finish();
	                            } else {
	                            	Message message = new Message();
	                                message.obj = 1;
	                                mHandler.sendMessage(message);
	                            }
	                        } else {
	                            CommonUtil.makeCustomToast(ct, "支付失败，请重新支付。");
	                        }
	                    }
	                });
	            }
	        }
        }
    }
}
