/*
 * Shows the connecting screen for a video consultation with the doctor passed in the intent,
 * animating a three-frame call icon every second until the screen closes. Billing uses a
 * CountDownTimer over the allowed minutes that sends a pay request (10048) once a minute with the
 * elapsed minute count and the stored key, while 10049 ends the video. The shared type field lets
 * doNext, after a login reply (10000), repeat whichever of the two was in progress. A failed pay
 * or end request cancels the charge timer, and onDestroy cancels both timers.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.sdk.model.User;
import com.bridarix.util.DialogToastUtil;
import com.bridarix.util.ImageUtil;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.DoctorManage;
import com.selbetor.jl.jlyf.cache.WYCache;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.model.Doctor;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.util.Constant;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 连接中
 */
public class InterviewConnectActivity extends YMActivity {
    private DoctorManage mDoctorManage;
    private Doctor mDoctor;
    /**
     * minutes is the billable length from the intent; nemoMinutes counts the ticks already sent to
     * pay.
     */
    private int minutes,nemoMinutes;
    private CountDownTimer countDownTimerCharge;
    private Timer timerChangeImg;
    private int imgIndex;
    private ImageView ivConnect;
    private String id,key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_connect);
        mDoctorManage = new DoctorManage(ct);
        mDoctor = (Doctor) getIntent().getSerializableExtra("doctor");
        // Falls back to 5 minutes when the intent has no time extra.
        minutes = getIntent().getIntExtra("time", 5);
        id = getIntent().getStringExtra("id");
        key = WYSp.getString("sp.key", "");
        initView();
        connect();
    }

    private void initView() {
        initActionBar("微语医生", -1);
        ImageView ivHead = (ImageView) findViewById(R.id.iv_head);
        // The avatar URL is built as the host, then "files/", then the doctor's header name.
        ImageUtil.setImage(Constant.HOST + "files/" + mDoctor.getHeader(), ivHead, 2);
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        tvName.setText(mDoctor.getName());
        ivConnect = (ImageView) findViewById(R.id.iv_connect);
        timerChangeImg = new Timer();
        // First frame change comes after a one-second delay, then one every second.
        timerChangeImg.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the image change is posted to the
                // main looper, where Android requires view updates to happen.
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        imgIndex++;
                        // imgIndex starts at 0, so frames cycle 1, 2, 3, 1, 2, and so on; the
                        // default branch covers frame 3.
                        if (imgIndex > 3) imgIndex = 1;

                        switch (imgIndex) {
                            case 1:
                                ivConnect.setImageResource(R.drawable.ic_interview_call_1);
                                break;
                            case 2:
                                ivConnect.setImageResource(R.drawable.ic_interview_call_2);
                                break;
                            default:
                                ivConnect.setImageResource(R.drawable.ic_interview_call_3);
                                break;
                        }

                    }
                });
            }
        }, 1000, 1000);
        findViewById(R.id.btn_cancle).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancle:
                // Cancel only finishes the screen; onDestroy then stops the timers.
                finish();
                break;
        }
        super.onClick(view);
    }

    @Override
    protected void onDestroy() {
        // Both timers are cancelled here so neither the animation nor billing ticks keep running
        // after the activity is gone.
        if (timerChangeImg != null)
            timerChangeImg.cancel();
        if (countDownTimerCharge != null)
            countDownTimerCharge.cancel();
        super.onDestroy();
    }

    private void connect() {
        //自己的信息
        User me = new User();
        me.setDisplayName(WYCache.getInstance().cusName);
        me.setExternalUserId("");
    }

    /**
     * 开始计费
     */
    private void startCalculatingCharge() {
        if (countDownTimerCharge != null)
            countDownTimerCharge.cancel();
        // Resetting the count makes a restarted billing start again from the first minute.
        nemoMinutes=0;
        // Total length is minutes × 60000 ms with a 60000 ms tick, e.g. 5 minutes gives 300000 ms;
        // Android's CountDownTimer fires its first tick right at start, so the first pay request
        // already carries nemoMinutes 1.
        countDownTimerCharge = new CountDownTimer(minutes * 60 * 1000, 60000) {
            @Override
            public void onTick(long millisUntilFinished) {
                nemoMinutes++;
                // type 0 makes doNext repeat the pay request if a login reply intervenes.
                type = 0;
                doConnection(10048, key);
            }

            @Override
            public void onFinish() {
                // When the allowed time runs out the user is told and the screen closes on
                // confirming.
                DialogToastUtil.showMessage(ct, "时间到", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            }
        };

        countDownTimerCharge.start();
    }

    private void stop() {
        // type 1 makes doNext resend the end request rather than a payment after a login reply.
        type = 1;
        doConnection(10049);
    }

    @Override
    public Result doFetchData(Object object) throws Exception {
        Result r = (Result) object;
        switch (r.getType()) {
            case  10000:
                r = mUserManage.login(mUser);
                break;
            case 10048:
                // pay receives the doctor, the request result, the elapsed minute count and the
                // consultation id from the intent.
                r = mDoctorManage.pay(mDoctor, r,nemoMinutes,id);
                break;
            case 10049:
                r = mDoctorManage.endVideo(id);
                break;
        }

        return r;
    }

    @Override
    public void doProcessData(Object object) throws Exception {
        super.doProcessData(object);
        Result r = (Result) object;
        switch (r.getType()) {
            case  10000:
                doNext();
                break;
        }
    }

    @Override
    public void doErrorData(Object data) throws Exception {
        super.doErrorData(data);
        Result r = (Result) data;
        switch (r.getType()) {
            case 10048:
                // A failed payment stops further billing ticks so no more pay requests are sent.
                if (countDownTimerCharge != null)
                    countDownTimerCharge.cancel();
                break;
            case 10049:
                if (countDownTimerCharge != null)
                    countDownTimerCharge.cancel();
                break;
        }
    }

    @Override
    public void doNext() {
        // type 0 resumes paying; any other value resends the end request.
        if (type == 0) {
            doConnection(10048, key);
        } else {
            doConnection(10049);
        }
    }

}
