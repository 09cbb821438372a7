/*
 * Base list adapter that also receives the results of its own background requests. A subclass
 * starts a request with doConnection, which hands this adapter to a new CommonAsyncTask; the
 * outcome then arrives in doProcessData or doErrorData. Both of those close any progress dialog
 * opened with showDialog. On error, one result code starts a fresh login with the credentials
 * saved in WYSp, and every other code except one shows the result message as a toast.
 */
package com.selbetor.jl.jlyf.Base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridarix.view.widget.ProgressDialog;
import com.selbetor.jl.jlyf.api.member.UserManage;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.listener.OnDataListener;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.User;
import com.selbetor.jl.jlyf.task.CommonAsyncTask;
import com.selbetor.jl.jlyf.util.CommonUtil;

public abstract class CommonAdapter extends BaseAdapter implements OnDataListener {
    private CommonAsyncTask task;
    private Context ct;
    protected UserManage mUserManage;
    protected User mUser;
    public CommonAdapter(Context ct) {
        this.ct = ct;
        mUserManage = new UserManage(ct);
        this.mUser = new User();
    }


    protected void doConnection(int type) {
        // A new task is built on every call, and the field keeps only the latest one.
        this.task = new CommonAsyncTask(this);
        this.task.doConnection(type);
    }

    protected void doConnection(int type, Object... param) {
        this.task = new CommonAsyncTask(this);
        this.task.doConnection(type, param);
    }

    protected void doNext() {
    }

    protected int type;

    public abstract Result doFetchData(Object param) throws Exception;

    public void doProcessData(Object param) throws Exception {
        closeDialog();
    }

    public void doErrorData(Object param) throws Exception {
        closeDialog();
        // The error parameter must be a non-null Result; anything else fails here or on the next
        // line.
        Result result = (Result) param;
        if ("SYS_000106".equals(result.getResultCode())) { // 需要重新登录
            getLogin();
        } else if(!"WEI_000003".equals(result.getResultCode())){
            CommonUtil.makeCustomToast(ct, result.getMsg());
        }
    }
    /**
     * 用保存的账号密码重新登录
     */
    protected void getLogin() {
        String accout = WYSp.getString("sp.accout", "");
        String pwd = WYSp.getString("sp.password", "");
        this.mUser.setUsername(accout);
        this.mUser.setPassword(pwd);
        this.mUser.setTimestamp(System.currentTimeMillis());
        // Request type 10000 is sent with no parameters; the credentials travel only in mUser,
        // which is filled just above.
        doConnection(10000);
    }
    private ProgressDialog mDialog;

    public abstract int getCount();

    public abstract Object getItem(int position);

    public abstract long getItemId(int position);

    public abstract View getView(int position, View convertView,
                                 ViewGroup parent);

    private Dialog dialog;

    protected void showDialog(Context ct,String msg, boolean canCancelable) {
        // The dialog is created once and then reused, so msg and canCancelable take effect only on
        // the first call after closeDialog.
        if (mDialog == null) {
            mDialog = ProgressDialog.createDialog(ct, msg,canCancelable);
        }
        mDialog.show();
    }

    protected void closeDialog() {
        // The dialog is dismissed even when the activity is finishing, so its window does not
        // outlive the activity.
        if (mDialog != null) {
            mDialog.dismiss();
            // Clearing the reference lets the next showDialog build a new dialog that shows its
            // own message.
            mDialog = null;
        }
    }

}
