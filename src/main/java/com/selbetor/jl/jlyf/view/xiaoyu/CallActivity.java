/*
 * Runs one video call through the NemoSDK singleton. onCreate shows the display name, registers as
 * SDK listener, then either answers an incoming call or dials the callId extra. State callbacks
 * update the status label, and the first state other than CONNECTING or CONNECTED counts as the
 * call's end. The ended flag makes the end work run at most once: the request doConnection(10049)
 * when a docId was passed, plus finishing the screen. That work can start from the SDK callback or
 * from onDestroy.
 */
package com.selbetor.jl.jlyf.view.xiaoyu;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.DoctorManage;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.xiaoyu.utils.AlertUtil;
import com.valvirex.sdk.otf.CallState;
import com.valvirex.sdk.otf.NemoSDK;
import com.valvirex.sdk.otf.NemoSDKListener;

/**
 * 视频通话：拨打callId（或接听来电），显示对方名称和通话状态，挂断后结束该医生的视频咨询
 */
public class CallActivity extends YMActivity implements NemoSDKListener {
    private TextView tvState;
    private String docId;
    /**
     * Set by whichever comes first, the end-state callback or onDestroy; the other path then skips
     * its end work.
     */
    private boolean ended;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        ((TextView) findViewById(R.id.tv_display_name)).setText(getIntent().getStringExtra("displayName"));
        tvState = (TextView) findViewById(R.id.tv_call_state);
        findViewById(R.id.bt_hangup).setOnClickListener(this);
        docId = getIntent().getStringExtra("docId");
        NemoSDK.getInstance().addNemoSDKListener(this);
        // An incoming call first silences AlertUtil's ring and vibration, then answers. Otherwise
        // the callId extra is dialled.
        if (getIntent().getBooleanExtra("incoming", false)) {
            AlertUtil.stop();
            NemoSDK.getInstance().answerCall();
        } else {
            NemoSDK.getInstance().makeCall(getIntent().getStringExtra("callId"));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.bt_hangup) {
            NemoSDK.getInstance().hangup();
        }
    }

    @Override
    public void onCallStateChange(CallState state, String reason) {
        if (state == CallState.CONNECTING) {
            tvState.setText("正在呼叫...");
        } else if (state == CallState.CONNECTED) {
            tvState.setText("通话中");
        } else if (!ended) {
            ended = true;
            tvState.setText("通话已结束");
            // No end request is sent when the intent carried no docId.
            if (docId != null) {
                doConnection(10049);
            }
            finish();
        }
    }

    @Override
    public void onIncomingCall(String callNumber, String displayName) {
    }

    /**
     * Gets its result from DoctorManage.endVideo for docId, built with the activity's ct.
     */
    @Override
    public Result doFetchData(Object obj) throws Exception {
        return new DoctorManage(ct).endVideo(docId);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed first, so no state callback reaches an activity being destroyed.
        NemoSDK.getInstance().removeNemoSDKListener(this);
        // Leaving before any end state was seen hangs up and sends the end request. A
        // configuration change skips this block.
        if (!ended && !isChangingConfigurations()) {
            ended = true;
            NemoSDK.getInstance().hangup();
            if (docId != null) {
                doConnection(10049);
            }
        }
        super.onDestroy();
    }
}
