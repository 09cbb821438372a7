/*
 * Shared base for screens that talk to the server. doConnection hands a request type to a new
 * CommonAsyncTask built with this activity, and the OnDataListener callbacks receive Result
 * objects. The type field records the pending step, so that after a SYS_000106 error triggers
 * getLogin, a subclass's doNext can resume that step. A single progress dialog is shared by
 * showDialog and closeDialog.
 */
package com.selbetor.jl.jlyf.view.activity.newTemp;

import android.app.Dialog;
import android.os.Bundle;

import com.bridarix.util.TextUtil;
import com.bridarix.view.activity.BaseActivity;
import com.bridarix.view.widget.ProgressDialog;
import com.selbetor.jl.jlyf.api.member.UserManage;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.listener.OnDataListener;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.User;
import com.selbetor.jl.jlyf.task.CommonAsyncTask;
import com.selbetor.jl.jlyf.util.CommonUtil;

public abstract class YMActivity extends BaseActivity implements OnDataListener {
    /**
     * Subclasses set and read this before and after requests; this class itself never reads it.
     */
    protected int type;//执行下一步动作
    protected UserManage mUserManage;
    private CommonAsyncTask task;
    protected ProgressDialog mDialog;
    /**
     * Filled with stored credentials by getLogin and reused for every login attempt.
     */
    protected User mUser;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserManage = new UserManage(this);
        mUser = new User();
    }

    @Override
    public abstract Result doFetchData(Object obj) throws Exception;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void doProcessData(Object obj) throws Exception {
        closeDialog();
    }

    @Override
    public void doErrorData(Object obj) throws Exception {
        closeDialog();
        Result r = (Result) obj;
        // SYS_000106 starts a silent re-login, WEI_000003 is ignored, and any other code shows its
        // message as a toast when the message is not empty.
        if ("SYS_000106".equals(r.getResultCode())) {
            getLogin();
        } else if ("WEI_000003".equals(r.getResultCode())) {
        } else {
            if (TextUtil.isNotEmpty(r.getMsg())) {
                CommonUtil.makeCustomToast(this, r.getMsg());
            }
        }
    }

    protected void getLogin() {
        // Credentials come from WYSp; missing keys give empty strings, which are still sent.
        String accout = WYSp.getString("sp.accout", "");
        String pwd = WYSp.getString("sp.password", "");

        mUser.setUsername(accout);
        mUser.setPassword(pwd);
        mUser.setTimestamp(System.currentTimeMillis());

        doConnection(10000);
    }

    protected void doNext() {

    }


    /**
     * 访问服务器
     */
    protected void doConnection(int type) {
        // A new task is created for each call, so this field holds only the latest request.
        task = new CommonAsyncTask(this);
        task.doConnection(type);
    }

    protected void doConnection(int type, Object... param) {
        task = new CommonAsyncTask(this);
        task.doConnection(type, param);
    }

    /**
     * 显示加载框
     */
    protected void showDialog(String msg) {
        // An existing dialog is reused as is, so a later msg or cancelable value has no effect
        // until closeDialog clears it.
        if (mDialog == null) {
            mDialog = ProgressDialog.createDialog(ct, msg, true);
        }
        mDialog.show();
    }

    protected void showDialog(String msg, boolean cancelable) {
        if (mDialog == null) {
            mDialog = ProgressDialog.createDialog(ct, msg, cancelable);
        }
        mDialog.show();
    }

    /**
     * 关闭加载框
     */
    protected void closeDialog() {
        // Skipped while the activity is finishing; onDestroy dismisses the dialog instead.
        if (mDialog != null && !this.isFinishing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        super.onDestroy();
    }
}
