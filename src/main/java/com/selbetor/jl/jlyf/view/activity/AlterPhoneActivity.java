/*
 * Replaces the account's phone number in three server steps: send a code to the new number, check
 * that code, then submit the reset with the old number, the stored password and the code. Each
 * step sets type and sends a request code (10001, 10003 or 10026). doFetchData maps that code to a
 * UserManage call, and doProcessData moves on to the next step when it succeeds. mUser is a single
 * User object that each step fills in further, and type also tells doNext which request to repeat
 * after a 10000 login result.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarix.util.DialogToastUtil;
import com.bridarix.util.TextUtil;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.UserManage;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.User;
import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;

/**
 * 更改手机号
 *
 */
public class AlterPhoneActivity extends YMActivity {
    public static final String TAG = "AlterPhoneActivity";
    /**
     * Length of one countdown tick, in milliseconds.
     */
    private static long delayMillsTime = 1000;
    private static Handler mHandler = new Handler();
    /**
     * Seconds left before a new code may be requested. It goes back to 60 when the countdown ends.
     */
    private int nCount = 60;
    private String mPhone;
    private String mYzm;
    private TextView mTvInfo;
    private EditText mEtPhone;
    private TextView mTvYzm;
    private EditText mEtYzm;
    private Button mBtnConfirm;

    /**
     * Current account phone and password, read from WYSp in initView and sent with the reset
     * request.
     */
    private String oldPhone;
    private String password;
    private long expire;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_phone);
        mUserManage = new UserManage(ct);
        mUser = new User();
        initView();
        initListener();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        initActionBar("更改手机号", -1);
        mTvInfo = (TextView) findViewById(R.id.tv_info);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mTvYzm = (TextView) findViewById(R.id.tv_yzm);
        mEtYzm = (EditText) findViewById(R.id.et_yzm);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);

        oldPhone = WYSp.getString("sp.accout", "");
        password = WYSp.getString("sp.password", "");
        // Masks the stored number by keeping the first three characters and everything from index
        // 7 onward; for 13812345678 this shows 138****5678.
        mTvInfo.setText("您已使用" + oldPhone.substring(0, 3) + "****" + oldPhone.substring(7) + "，如需更换手机号码，请重新验证");
    }

    /**
     * 初始化事件
     */
    private void initListener() {
        mTvYzm.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_yzm://获取验证码
                getYzm();
                break;
            case R.id.btn_confirm://确认
                confirm();
                break;
        }
    }

    @Override
    public Result doFetchData(Object result) throws Exception {
        Result mResult = (Result) result;
        switch (mResult.getType()) {
            case 10000: //登录
                mResult = mUserManage.login(mUser);
                break;
            case 10001: //获取验证码
                mResult = mUserManage.sendYZCode(mUser);
                break;
            case 10003: //校验验证码
                mResult = mUserManage.checkAccount(mUser, "AlterPhoneActivity");
                break;
            case 10026: //重置手机号
                mResult = mUserManage.resetPhone(mUser);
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
            case 10001://获取验证码
                sendCode((Result) result);
                break;
            case 10003://校验验证码
                continueConfirm();
                break;
            case 10026: //重置手机号
                WYSp.putString("sp.accout", mPhone);
                Intent intent = new Intent(ct, PersonalActivity.class);
                // CLEAR_TOP goes back to an existing PersonalActivity and closes the screens above
                // it, including this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void doErrorData(Object result) throws Exception {
        super.doErrorData(result);
        // A failed request re-enables the code label when no countdown is running.
        if (nCount == 60) {
            mTvYzm.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public void doNext() {
        // type holds the last step that was started: 0 is the code request, 1 is the code check,
        // and any other value is the reset.
        // The re-login filled mUser with the stored account, so each step sets its fields again.
        if (type == 0)
            getYzm();
        else if (type == 1)
            confirm();
        else
            continueConfirm();
    }

    /**
     * 获取验证码
     */
    private void getYzm() {
        // The input is trimmed before it is checked, so spaces around the number do not fail
        // validation.
        mPhone = mEtPhone.getText().toString().trim();
        if (TextUtil.isEmpty(mPhone)) {
            CommonUtil.makeCustomToast(ct, "请输入手机号码");
        } else if (!CommonUtil.isMobileNO(mPhone)) {
            CommonUtil.makeCustomToast(ct, "请输入正确的手机号码");
        } else {
            type = 0;
            mTvYzm.setEnabled(false);
            mUser.setUsername(mPhone);
            // Only the new number is set on mUser for this request. The captcha, old phone and
            // password are added later in continueConfirm.
            doConnection(10001);
        }
    }

    /**
     * 发送验证码
     *
     * @param result
     */
    private void sendCode(Result result) {
        if (result != null) {
            User mUser = (User) result.getData();
            DialogToastUtil.showMessage(this, "验证码已发送至手机号:\r\n+86 " + mUser.getUsername());
            // The countdown starts only after the server confirms the code was sent, and the first
            // tick runs one second later.
            mHandler.removeCallbacks(runnable);
            mHandler.postDelayed(runnable, delayMillsTime);
        }
    }

    /**
     * 确认
     */
    private void confirm() {
        mPhone = mEtPhone.getText().toString().trim();
        mYzm = mEtYzm.getText().toString().trim();
        if (TextUtil.isEmpty(mPhone)) {
            CommonUtil.makeCustomToast(ct, "请输入手机号码");
        } else if (!CommonUtil.isMobileNO(mPhone)) {
            CommonUtil.makeCustomToast(ct, "请输入正确的手机号码");
        } else if (TextUtil.isEmpty(mYzm)) {
            CommonUtil.makeCustomToast(ct, "请输入验证码");
        } else {
            // Both fields are read again, so the number that is checked and later submitted is the
            // one in the field now, even if it changed after the code was requested.
            type = 1;
            mUser.setUsername(mPhone);
            doConnection(10003);
        }
    }

    /**
     * 继续确认
     */
    private void continueConfirm() {
        System.currentTimeMillis();
        // This runs only after the code check has succeeded. Setting type to 2 makes doNext resend
        // the reset if a login step comes in between.
        type = 2;
        mUser.setUsername(mPhone);
        mUser.setOldPhone(oldPhone);
        mUser.setPassword(password);
        mUser.setCaptcha(mYzm);
        doConnection(10026);
    }

    // 验证码倒计时
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // The count drops before it is tested, so the label reads 59秒后重发 one second after
            // sending, and the button is enabled again about 60 seconds after the code was sent.
            nCount--;
            if (nCount > 0) {
                mTvYzm.setEnabled(false);
                mTvYzm.setText(nCount + "秒后重发");
                mHandler.postDelayed(runnable, delayMillsTime);
            } else {
                mTvYzm.setEnabled(true);
                mTvYzm.setText("重新获取");
                // Removes any queued tick and restores nCount, so the next send counts down from
                // 60 again.
                mHandler.removeCallbacks(runnable);
                nCount = 60;
            }
        }
    };
}
