/*
 * Runs a one-hour fetal movement count and saves it to the server. The check button starts a
 * 60-minute countdown, and taps on the frame each record a timestamp; after a counted tap, further
 * taps are ignored for five minutes. When the countdown ends or is stopped, the button becomes
 * save. Saving first compares the device clock with a network time, then sends request 10020 to
 * look for an existing measurement, may ask to replace it, and finally uploads with request 10021.
 * A non-null timerAll means a session is running, isOver means a finished session has not been
 * saved yet, and type picks which request doNext sends again after a login.
 */
package com.selbetor.jl.jlyf.view.activity.taidong;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridarix.view.widget.AlertDialogEx;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.ProductManage;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.Taidong;
import com.selbetor.jl.jlyf.util.ActivitySwitcher;
import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版监护的胎动
 */

public class NewTaidongActivity extends YMActivity {
    private FrameLayout mFlTd;
    private TextView mTvTime, mTvTdTimes;
    /**
     * Non-null exactly while a session is running; isRunning and every button handler depend on
     * this.
     */
    private CountDownTimer timerAll;
    // 胎动必须进行的时间
    private static final int TAIDONG_MUST_TIME = 60;
    /**
     * times is the number of accepted taps, allTime is the session length in seconds (3600), and
     * leftTime is the seconds remaining as of the last tick.
     */
    private int times, allTime, leftTime;
    private Button mBtnCheck;
    private ProductManage mProductManage;
    /**
     * Wall-clock milliseconds at session start and stop, sent with the upload.
     */
    private long startTime, endTime;
    /**
     * Timestamps in milliseconds of the accepted taps, in tap order; addTaidong joins them into a
     * string.
     */
    private List<Long> taidong = new ArrayList<>();
    /**
     * Set by stop and cleared by resetAndgoNext; while true, the check button saves and taps on
     * the frame are refused.
     */
    private boolean isOver;
    /**
     * Non-null during the five-minute window after a counted tap; record uses it to ignore taps.
     */
    private CountDownTimer timerFive;
    private Taidong mTaidong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taidong_new);
        // Keeps the screen awake for the whole hour-long countdown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mProductManage = new ProductManage(this);
        mTaidong = new Taidong();
        initView();
        initListener();
    }

    private void initListener() {
        mFlTd.setOnClickListener(this);
        mBtnCheck.setOnClickListener(this);
    }

    private void initView() {
        initActionBar("胎动", R.drawable.icon_td_right);
        mFlTd = (FrameLayout) findViewById(R.id.fl_td);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvTdTimes = (TextView) findViewById(R.id.tv_td_times);
        mBtnCheck = (Button) findViewById(R.id.btn_check);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_check:
                if (isOver) {
                    save();
                } else {
                    start();
                }
                break;
            case R.id.action_bar_layout_left:
                doLeft();
                break;
            case R.id.action_bar_layout_right:
                // The record-list button never leaves a session silently: a running session must
                // be confirmed as stopped (3), and a finished unsaved one prompts to save first.
                if (isRunning()) {
                    showAlertDialog(3);
                } else {
                    if (isOver) {
                        showAlert(3);
                    } else {
                        ActivitySwitcher.getINSTANCE().gotoActivity(this, TaidongRecordActivity.class);
                    }
                }
                break;
            case R.id.fl_td:
                if (isOver) {
                    CommonUtil.makeCustomToast(this,"妈妈，都测完啦~" );
                } else {
                    record();
                }

                break;
        }

    }

    @Override
    public Result doFetchData(Object data) throws Exception {
        Result result = (Result) data;
        // Request 10000 logs in again; 10020 checks for an existing measurement using mTaidong's
        // start stamp; 10021 uploads mTaidong.
        switch (result.getType()) {
            case 10000:
                result = mUserManage.login(mUser);
                break;
            case 10020:
                result = mProductManage.checkTaidong(mTaidong);
                break;
            case 10021:
                result = mProductManage.addTd(mTaidong);
                break;

            default:
                break;
        }
        return result;
    }

    @Override
    public void doProcessData(Object data) throws Exception {
        Result result = (Result) data;
        switch (result.getType()) {
            case 10000:
                // After a login, doNext sends again whichever request type points to.
                doNext();
                break;
            case 10020:
                checkMeasure(result);
                break;
            case 10021:
                resetAndgoNext();
                break;

            default:
                break;
        }
    }

    @Override
    public void doErrorData(Object data) throws Exception {
        super.doErrorData(data);

    }


    @Override
    public void doNext() {
        // type 0 means the existence check and 1 means the upload; save and addTaidong set it
        // before each request.
        if (type == 0) {
            doConnection(10020);
        } else if (type == 1) {
            doConnection(10021);
        }
    }

    private void checkMeasure(Result result) {
        // With result code MOV_000001, the returned record's time of day and count are shown, and
        // only confirming uploads over it. Any other code uploads directly.
        if ("MOV_000001".equals(result.getResultCode())) {
            Taidong measure = (Taidong) result.getData();
            String timeFrame;
            if (measure.getTimeFrame() == 1) {
                timeFrame = "早上";
            } else {
                if (measure.getTimeFrame() == 2) {
                    timeFrame = "中午";
                } else {
                    timeFrame = "晚上";
                }
            }
            new AlertDialogEx.Builder(this).setMessage(timeFrame + "你已监测了为数" + measure.getFmoveTimes() + "次的胎动" + "，是否替换该数据").setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addTaidong();
                }
            }, true).setNegativeButton("取消", null, true).show();
        } else {
            addTaidong();
        }
    }

    private void addTaidong() {
        mTaidong.setTdJckssjStamp(startTime);
        mTaidong.setTdJcjssjStamp(endTime);
        // Taps at 1000 and 2500 give "1000,2500,", which keeps a trailing comma.
        StringBuffer sb = new StringBuffer();
        for (Long time : taidong) {
            sb.append(time).append(",");
        }
        mTaidong.setTdTdsj(sb.toString());
        type = 1;
        doConnection(10021);
    }

    // type: 1离开，2重新监测，3查看监测记录
    private void showAlertDialog(final int type) {
        // Elapsed seconds: for example, leftTime 3000 gives 600, shown as 10分0秒.
        int time = allTime - leftTime;
        int minute = time / 60;
        int second = time % 60;
        String message = "";
        // Types 1 and 3 share the leave message, and type 2 uses the restart message. Every
        // confirmation stops the session first.
        if (type == 1 | type == 3) {
            message = "离开本页面将中止监测。当前测了" + minute + "分" + second + "秒,确定离开页面中止监测?";
        } else {
            message = "当前已测" + minute + "分" + second + "秒,重新监测当前数据将不保存,确定重新监测?";
        }
        new AlertDialogEx.Builder(this).setMessage(message).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stop();
                if (type == 1) {
                    finish();
                } else if (type == 2) {
                    // A restart relaunches this activity with CLEAR_TOP instead of resetting
                    // fields here.
                    Intent it = new Intent(ct, NewTaidongActivity.class);
                    it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(it);
                } else {
                    resetAndgoNext();
                }
            }
        }, true).setNegativeButton("取消", null, true).show();
    }

    // type: 1完成后离开，其他完成后查看记录
    private void showAlert(final int type) {
        // 好的 only dismisses the dialog so the user can press save. 我就不 drops the unsaved result
        // and then leaves or opens the records.
        new AlertDialogEx.Builder(this).setMessage("监测已完成，不如先去保存数据？").setPositiveButton("好的", null, true).setNegativeButton("我就不", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1) {
                    finish();
                } else {
                    resetAndgoNext();
                }
            }
        }, true).show();
    }

    private void start() {
        if (!isRunning()) {
            startCountTimerAll();
        } else {
            showAlertDialog(2);
        }
    }

    private void record() {
        // A tap counts only while running and outside the lockout. It bumps the count, stores the
        // time, animates the frame and starts the five-minute lockout.
        if (isRunning() && timerFive == null) {
            times++;
            taidong.add(System.currentTimeMillis());
            mTvTdTimes.setText(times + "");
            //放大动画
            Animation animation = AnimationUtils.loadAnimation(ct, R.anim.big_scale);
            mFlTd.startAnimation(animation);
            startTimerFive();
        } else if (isRunning() && timerFive != null) {
            //5分钟内的不算
            CommonUtil.makeCustomToast(this,"5分钟内的都只算一次哦" );
        } else {
            CommonUtil.makeCustomToast(this,"妈妈，开始监测才能记录我的胎动哦" );
        }
    }

    //五分钟内的再次记录不计入
    private void startTimerFive() {
        // Five-minute one-shot timer; only its finish matters, because clearing timerFive lets the
        // next tap count again.
        timerFive = new CountDownTimer(5 * 60 * 1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                stopTimerFive();
            }
        };
        timerFive.start();
    }

    private void stopTimerFive() {
        if (timerFive != null) {
            timerFive.cancel();
            timerFive = null;
        }
    }

    private void startCountTimerAll() {
        // Discards timestamps from any earlier session so the upload holds only this one.
        taidong.clear();
        mBtnCheck.setText("重新开始");
        startTime = System.currentTimeMillis();
        allTime = 60 * 60;
        timerAll = new CountDownTimer(allTime * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // For example, l = 3599000 gives 3599 seconds, shown as "59:59".
                leftTime = (int) (l / 1000);//剩余时间
                mTvTime.setText(String.format("%02d:%02d", leftTime / 60, leftTime % 60));
            }

            @Override
            public void onFinish() {
                stop();
            }
        };

        timerAll.start();
    }

    private void stop() {
        // The check makes repeated calls harmless. It records endTime, marks the session finished
        // and turns the button into save.
        if (timerAll != null) {
            mTvTime.setText("60:00");
            endTime = System.currentTimeMillis();
            timerAll.cancel();
            timerAll = null;
            isOver = true;
            mBtnCheck.setText("保存");
            stopTimerFive();
        }

    }

    private boolean isRunning() {
        return timerAll != null;
    }

    @Override
    protected void onDestroy() {
        // Cancels both timers so their callbacks no longer run after the activity is gone.
        if (timerAll != null) {
            timerAll.cancel();
            timerAll = null;
        }
        stopTimerFive();
        super.onDestroy();
    }

    private void save() {
        long local = System.currentTimeMillis();
        long net = CommonUtil.getNetTimeMillis(false);
        // Saving is refused when the device clock differs from network time by more than 120000 ms
        // (2 minutes). A network time of 0 skips the check.
        if (net != 0 && Math.abs(net - local) > 2 * 60 * 1000) {
            CommonUtil.makeCustomToast(ct,"您好,您本地设备时间不准确，可能导致后面测试结果为无效数据，请校对好设备时间后再次使用app。");
        } else {
            type = 0;
            // The existence check looks up the measurement by this start stamp.
            mTaidong.setTdJckssjStamp(startTime);
            doConnection(10020);
        }

    }

    /**
     * Restores the start-button state after an upload or a discarded result, then opens the record
     * list.
     */
    private void resetAndgoNext() {
        mTvTdTimes.setText("0");
        isOver = false;
        times = 0;
        mBtnCheck.setText("开始监测");
        ActivitySwitcher.getINSTANCE().gotoActivity(this, TaidongRecordActivity.class);
    }


    private void doLeft() {
        // Same rules as the record button: confirm stopping a running session, prompt to save a
        // finished one, otherwise just finish.
        if (isRunning()) {
            showAlertDialog(1);
        } else {
            if (isOver) {
                showAlert(1);
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes through doLeft, and returning true stops the default close.
            doLeft();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
