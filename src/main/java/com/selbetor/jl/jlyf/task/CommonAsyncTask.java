/*
 * Runs one background data request per call and routes its outcome to an OnDataListener on the UI
 * thread. The caller sets a listener, then calls doConnection with a request type and optional
 * parameters. The inner DataAsyncTask packs these into a Result and passes it to the listener's
 * doFetchData off the main thread. It then maps the returned code, resultCode, isSucc flag and
 * instance name either to doProcessData with the server Result or to doErrorData with a fresh
 * Result that carries a user-facing message. mTask and mConnectionType are shared by the outer
 * object and the task, and disConnection clears mTask after each delivered result.
 */
package com.selbetor.jl.jlyf.task;

import android.os.AsyncTask;

import com.bridarix.util.ILog;
import com.selbetor.jl.jlyf.listener.OnDataListener;
import com.selbetor.jl.jlyf.model.Result;

/**
 * 异步任务：step1.调用setOnDataListener(OnDataListener dataListener)方法设置监听器对象
 * step2.调用doConnection()方法启动异步任务
 */
public class CommonAsyncTask {
    private static final String TAG = "CommonAsyncTask";
    /**
     * 请求数据类型，对应{@link Result}的type
     */
    private int mConnectionType;
    private OnDataListener mDataListener;
    /**
     * Non-null while a task is in use; the parameterized doConnection refuses to start another
     * until disConnection sets it back to null.
     */
    private DataAsyncTask mTask;

    public CommonAsyncTask() {
    }

    public CommonAsyncTask(OnDataListener listener) {
        this.mDataListener = listener;
    }

    /**
     * 启动异步任务
     *
     * @param type 请求数据类型
     */
    public void doConnection(int type) {
        // Starts a task with an empty parameter array, overwriting whatever mTask held.
        mTask = new DataAsyncTask();
        this.mConnectionType = type;
        mTask.execute();
    }

    /**
     * 启动异步任务
     *
     * @param type   请求数据类型
     * @param params 请求数据时需要的参数
     */
    public void doConnection(int type, Object... params) {
        // Blocks a second request from this object while mTask is set, and blocks negative types;
        // either case only logs and starts nothing.
        if (mTask == null && type >= 0) {
            mConnectionType = type;
            mTask = new DataAsyncTask();
            mTask.execute(params);
        } else {
            ILog.e("AsyncDataTask : ", "doConnection 开启异步任务异常！");
        }
    }

    /**
     * 销毁对象,同时取消网络连接动作
     */
    public void disConnection() {
        // cancel(true) may interrupt the thread running doInBackground, and a cancelled AsyncTask
        // does not deliver onPostExecute, so the listener gets neither callback.
        if (mTask != null && mTask.getStatus() != AsyncTask.Status.FINISHED) {
            mConnectionType = 0;
            mTask.cancel(true);
            ILog.e("disConnection : ", "销毁异步任务对象");
        }
        // Cleared in every case so a finished or cancelled task never blocks the next
        // doConnection(type, params).
        mTask = null;
    }

    /**
     * 设置获取数据监听器
     *
     * @param dataListener 获取数据监听器
     */
    public void setOnDataListener(OnDataListener dataListener) {
        this.mDataListener = dataListener;
    }

    /**
     * 异步任务用来处理后台服务器连接获取数据
     */
    class DataAsyncTask extends AsyncTask<Object, String, Result> {
        @Override
        protected Result doInBackground(Object... params) {
            // The request Result starts with the current type and the raw params; doFetchData is
            // expected to return the response Result.
            Result mResult = new Result();
            mResult.setType(mConnectionType);
            mResult.setParams(params);
            ILog.d(TAG, "mDataListener=" + mDataListener);
            try {
                // Any exception here, including a NullPointerException when no listener is set, is
                // swallowed and the request Result is returned instead, so onPostExecute sees a
                // non-null Result and decides by whatever code it holds.
                mResult = mDataListener.doFetchData(mResult);
                ILog.d(TAG, "result=" + mResult);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mResult;
        }

        @Override
        protected void onPostExecute(Result result) {
            try {
                if (!isCancelled()) {
                    if (mDataListener != null) {
                        // Fresh Result used for error callbacks; it carries only type, code,
                        // resultCode and message, never the server's params or data.
                        Result mResult = new Result();
                        mResult.setType(mConnectionType);
                        // Null arises only when doFetchData returns null; it is reported as a
                        // network failure with code -1.
                        if (result == null) {
                            mResult.setMsg("网络连接失败，请稍后重试");
                            mResult.setCode(-1);
                            mDataListener.doErrorData(mResult);
                        } else {
                            //200 为成功
                            if (result.getCode() == 200) {
                                // The server Result is stamped with the request type before it can
                                // reach doProcessData.
                                result.setType(mConnectionType);
                                //用于判断
                                String resultCode = result.getResultCode();
                                String msg = result.getMsg();
                                boolean isSucc = result.isSucc();
                                mResult.setResultCode(resultCode);
                                //只有返回正确编码和true的标识，才默认为成功
                                if ("000000".equals(resultCode)
                                        && isSucc) {
                                    // For type 10003 the outcome depends on the calling screen:
                                    // forgot-password and login screens turn success into a
                                    // not-registered error, register and change-phone screens get
                                    // the server Result, and any other instance gets no callback.
                                    if (10003 == result.getType()) {
                                        if ("ForgetPasswordActivity"
                                                .equals(result.getInstance())) {
                                            mResult.setMsg("该手机号码尚未注册，请先注册");
                                            mDataListener.doErrorData(mResult);
                                        } else if ("RegisterActivity"
                                                .equals(result.getInstance())
                                                | "AlterPhoneActivity"
                                                .equals(result.getInstance())) {
                                            mDataListener.doProcessData(result);
                                        } else if ("NewLoginActivity"
                                                .equals(result.getInstance())) {
                                            mResult.setMsg("该手机号码尚未注册，请先注册");
                                            mDataListener.doErrorData(mResult);
                                        }
                                    } else {
                                        mDataListener.doProcessData(result);
                                    }
                                } else {
                                    // Reached when resultCode is not 000000 or isSucc is false.
                                    // The server message is kept only if it is present, not OK and
                                    // isSucc is false; the chain below overrides it for known
                                    // codes, and unknown codes keep it. Example: CUS_000004
                                    // replaces any server text with the wrong-password message.
                                    mResult.setResultCode(resultCode);
                                    if (msg != null && !result.isSucc()
                                            && !msg.equals("OK")) {
                                        mResult.setMsg(msg);
                                    }
                                    if ("CUS_000001"
                                            .equals(resultCode)) {
                                        mResult.setMsg("该手机号码尚未注册，请先注册");
                                    } else if ("CUS_000004"
                                            .equals(resultCode)) {
                                        mResult.setMsg("密码错误，请重新输入");
                                    } else if ("CUS_000005"
                                            .equals(resultCode)) {
                                        // For CUS_000005, forgot-password and login screens
                                        // receive the server Result through doProcessData, while
                                        // register and change-phone screens get the
                                        // already-registered error.
                                        if ("ForgetPasswordActivity".equals(result.getInstance())
                                                | "NewLoginActivity".equals(result.getInstance())) {
                                            mDataListener.doProcessData(result);
                                            return;
                                        } else if ("RegisterActivity".equals(result.getInstance())
                                                | "AlterPhoneActivity".equals(result.getInstance())) {
                                            mResult.setMsg("该手机号码已注册，请直接登录");
                                        }
                                    } else if ("CUS_000007"
                                            .equals(resultCode)) {
                                        mResult.setMsg("验证码已失效，请重新获取");
                                    } else if ("CUS_000008"
                                            .equals(resultCode)) {
                                        mResult.setMsg("验证码错误，请重新输入");
                                    } else if ("CUS_000009"
                                            .equals(resultCode)) {
                                        mResult.setMsg("密码重置失败，请再次重置密码");
                                    } else if ("CUS_000010"
                                            .equals(resultCode)) {
                                        mResult.setMsg("验证码已失效，请重新获取");
                                    } else if ("WEI_000001".equals(resultCode)) {
                                        // These codes go to doProcessData and return early,
                                        // skipping the shared doErrorData call at the end of the
                                        // chain.
                                        mDataListener.doProcessData(result);
                                        return;
                                    } else if ("MOV_000001".equals(resultCode)) {
                                        mDataListener.doProcessData(result);
                                        return;
                                    } else if ("MOV_000002".equals(resultCode)
                                            | "WEI_000002"
                                            .equals(resultCode)) {
                                        mResult.setMsg("暂无数据");
                                    } else if ("SYS_000106"
                                            .equals(resultCode)) {
                                        mResult.setMsg("token过期");
                                    } else if ("CUS_000021"
                                            .equals(resultCode)) {
                                        mResult.setMsg("账户余额不足");
                                    } else if ("000000".equals(resultCode)
                                            && !"BloodGlucoseBluetoothMeasurementActivity".equals(result.getInstance())
                                            && !"BloodGlucoseMeasurementActivity".equals(result.getInstance())
                                            && !"XueTangActivity".equals(result.getInstance())
                                            && msg != null) {
                                        // Only reachable with resultCode 000000 and isSucc false
                                        // outside the three blood-glucose screens; known
                                        // fee-related server texts are cut down to their short
                                        // form, and any other copied server message stays.
                                        if (msg.contains("购买胎监报告解读失败")) {
                                            mResult.setMsg("购买胎监报告解读失败");
                                        } else if (msg.contains("当前没有已逾期的胎监服务订单,无需续租!")) {
                                            mResult.setMsg("当前没有已逾期的胎监服务订单,无需续租!");
                                        } else if (msg.contains("查询胎监报告解读价格失败")) {
                                            mResult.setMsg("查询胎监报告解读价格失败");
                                        }
                                    } else if ("000000".equals(resultCode) && ("BloodGlucoseBluetoothMeasurementActivity".equals(result.getInstance())
                                            || "BloodGlucoseMeasurementActivity".equals(result.getInstance())
                                            || "XueTangActivity".equals(result.getInstance()))) {
                                        // The same 000000-but-not-successful case on the
                                        // blood-glucose screens goes to doProcessData instead of
                                        // an error.
                                        mDataListener.doProcessData(result);
                                        return;
                                    } else if ("SYS_000001"
                                            .equals(resultCode)) {
                                        // Forwards the server message as is, even when isSucc is
                                        // true and it was not copied above.
                                        mResult.setMsg(msg);
                                    } else if ("WEI_000003"
                                            .equals(resultCode)) {
                                        mResult.setMsg("您的体重增长异常，如监测方式正确，为了您和宝宝的健康，请及时就诊咨询医生。");
                                    } else if ("REPORT_000003"
                                            .equals(resultCode)) {
                                        mResult.setMsg("该数据持续监测时间小于8分钟，无解读意义，请重新监测数据提交解读。");
                                    } else if ("REPORT_000002"
                                            .equals(resultCode)) {
                                        mResult.setMsg("该数据监测时间已经超过2小时，无解读意义，请重新监测数据提交解读。");
                                    } else if ("CUS_000006"
                                            .equals(resultCode)) {
                                        mResult.setMsg("您好,您本地设备时间不准确，可能导致后面测试结果为无效数据，请校对好设备时间后再次使用app。");
                                    }
                                    // Every path through the chain that does not return early ends
                                    // in this single error callback.
                                    mDataListener.doErrorData(mResult);
                                }
                            } else if (-1 == result.getCode()) {
                                // Any code other than 200 or -1 produces no callback at all.
                                mResult.setCode(-1);
                                mResult.setMsg("网络连接失败，请稍后重试");
                                mDataListener.doErrorData(mResult);
                            }
                        }
                    } else {
                        ILog.e("AsyncDataTask : ", "OnDataListener为空,请设置.");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ILog.y("exception in " + TAG + " =" + e.getCause());
            } finally {
                // Runs even after the early returns above, so mTask is cleared once results are
                // handled and a new parameterized request can start.
                disConnection();
            }
        }
    }

}
