/*
 * Password reset screen. The user enters a phone number, asks for a verification code, then
 * submits the code and a new password. Asking for a code checks the number, disables the button
 * and sends request 10003 (account check). When that succeeds, doProcessData chains request 10001
 * (send code), and its result starts a 60-second countdown run by a Handler runnable. Submitting
 * sends request 10004. On success the returned password is stored under "sp.password" and the
 * login screen opens. doFetchData and doProcessData switch on the same numeric codes passed to
 * doConnection.
 */
package com.selbetor.jl.jlyf.view.activity.newTemp;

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
import com.selbetor.jl.jlyf.util.ActivitySwitcher;
import com.selbetor.jl.jlyf.util.CommonUtil;

public class ForgetPasswordActivity extends YMActivity {

    private static final String TAG = "ForgetPasswordActivity";

    private EditText mEtNumber;
    private EditText mEtYzm;
    private EditText mEtPwd;
    private TextView mTvGetYzm;
    private Button mBtnNext;
    private Handler mHandler = new Handler();
    /**
     * Interval between countdown ticks, one second.
     */
    private static long delayMillsTime = 1000;
    private String phone;
    private String yzm;
    private String pwd;
    private long expire;
    /**
     * Seconds left before the code can be requested again. The value 60 means no countdown is
     * running, and doErrorData relies on this.
     */
    private int nCount = 60;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        mUserManage = new UserManage(this);
        mUser = new User();
        initView();
        initListener();
    }

    private void initListener() {
        mTvGetYzm.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
    }

    private void initView() {
        initActionBar("重置密码", -1);
        mEtNumber = (EditText) findViewById(R.id.edt_phone_number);
        mEtYzm = (EditText) findViewById(R.id.edt_yzm);
        mEtPwd = (EditText) findViewById(R.id.edt_password);
        mTvGetYzm = (TextView) findViewById(R.id.tv_get_yzm);
        mBtnNext = (Button) findViewById(R.id.btn_next);
    }

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);
        switch (arg0.getId()) {
            case R.id.btn_next:
                resetPwd();
                break;
            case R.id.tv_get_yzm:
                getYzm();
                break;

        }
    }

    /***
     * 请求验证
     */
    private void getYzm() {
        phone = mEtNumber.getText().toString().trim();
        if (TextUtil.isEmpty(phone)) {
            CommonUtil.makeCustomToast(ct, "请输入手机号码");
            return;
        }
        if (!CommonUtil.isMobileNO(phone)) {
            CommonUtil.makeCustomToast(ct, "请输入正确的手机号码");
            return;
        }
        // The button is disabled before the request so repeated taps cannot start parallel checks.
        // It is enabled again by doErrorData or when the countdown ends.
        mTvGetYzm.setEnabled(false);
        mUser.setUsername(phone);
        // 先校验账号，成功后再发送验证码
        doConnection(10003);

    }

    /***
     * 重置密码
     */
    private void resetPwd() {
        phone = mEtNumber.getText().toString().trim();
        yzm = mEtYzm.getText().toString().trim();
        pwd = mEtPwd.getText().toString().trim();
        if (TextUtil.isEmpty(phone)) {
            CommonUtil.makeCustomToast(ct, "请输入手机号码");
            return;
        }
        if (!CommonUtil.isMobileNO(phone)) {
            CommonUtil.makeCustomToast(ct, "请输入正确的手机号码");
            return;
        }
        if (TextUtil.isEmpty(yzm)) {
            CommonUtil.makeCustomToast(ct, "请输入验证码");
            return;
        }
        if (TextUtil.isEmpty(pwd)) {
            CommonUtil.makeCustomToast(ct, "请输入密码");
            return;
        }
        if (pwd.length() < 6) {
            CommonUtil.makeCustomToast(ct, "密码要求为6-16位数字或字母组成");
            return;
        }
        // The new password, the code and the phone number all go into the shared mUser that
        // doFetchData sends for type 10004.
        expire = System.currentTimeMillis();
        mUser.setUsername(phone);
        mUser.setPassword(pwd);
        mUser.setCaptcha(yzm);
        doConnection(10004);
    }

    @Override
    public Result doFetchData(Object obj) throws Exception {
        // The incoming Result only carries the request type. Each case replaces it with the
        // manager's response, and an unknown type returns the input unchanged.
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10001:
                result = mUserManage.sendYZCode(mUser);
                break;
            case 10003:
                result = mUserManage.checkAccount(mUser, TAG);
                break;
            case 10004:
                result = mUserManage.resetPwd(mUser);
                break;
        }
        return result;
    }

    @Override
    public void doProcessData(Object obj) throws Exception {
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10001:
                sendCode(result);
                break;
            case 10003:
                // The account check passed, so a second round trip now sends the code itself.
                doConnection(10001);
                break;
            case 10004:
                // The reset response's User supplies the password saved under sp.password.
                // finish() then removes this screen after the login screen opens.
                User user = (User) result.getData();
                String password = user.getPassword();
                WYSp.putString("sp.password", password);
                ActivitySwitcher.getINSTANCE().gotoActivity(this, NewLoginActivity.class);
                finish();
                break;
        }
    }

    @Override
    public void doErrorData(Object obj) throws Exception {
        super.doErrorData(obj);
        // A failed request re-enables "get code" when no countdown is running, so the user can
        // retry after a failed account check or send.
        if (nCount == 60) {
            mTvGetYzm.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing pending ticks stops the countdown from touching views after the activity is
        // destroyed.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    private void sendCode(Result result) {
        // A null result shows no dialog and starts no countdown.
        if (result != null) {
            User user = (User) result.getData();
            DialogToastUtil.showMessage(this, "验证码已发送至手机号:\r\n+86 " + user.getUsername());
            // Pending ticks are cleared before posting so that two countdown chains cannot each
            // decrement nCount every second.
            mHandler.removeCallbacks(runnable);
            mHandler.postDelayed(runnable, delayMillsTime);
        }

    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Trace: the first tick, one second after the send, sets nCount to 59 and shows
            // "59秒后重发". The 60th tick brings it to 0, enables the button and resets it to 60, so
            // the wait lasts 60 seconds in total.
            nCount--;
            if (nCount > 0) {
                mTvGetYzm.setEnabled(false);
                mTvGetYzm.setText(nCount + "秒后重发");
                mHandler.postDelayed(this, delayMillsTime);

            } else {
                mTvGetYzm.setEnabled(true);
                mTvGetYzm.setText("重新获取");
                // This branch posts nothing further. The remove call clears any stray pending copy
                // before nCount goes back to its idle value.
                mHandler.removeCallbacks(runnable);
                nCount = 60;
            }
        }
    };

}
