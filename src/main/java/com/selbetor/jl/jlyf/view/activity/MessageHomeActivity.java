/*
 * Shows three message entries (platform messages, read notices, doctor consultations) with
 * unread-count badges taken from the MessageUnNumber in the "unNumber" intent extra. A badge is
 * created only when its count is positive. Opening an entry that has a badge stores the current
 * time under that category's preference key and clears the badge before navigating.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarix.view.activity.BaseActivity;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.model.MessageUnNumber;
import com.selbetor.jl.jlyf.view.activity.doctor.MyConsultingHistoryActivity;

import q.rorbin.badgeview.QBadgeView;

public class MessageHomeActivity extends BaseActivity {
    private MessageUnNumber unNumber;
    /**
     * qBadgeView belongs to consultations (zx), qBadgeView1 to read notices (jd) and qBadgeView2
     * to platform messages (dx).
     */
    private QBadgeView qBadgeView;
    private QBadgeView qBadgeView1;
    private QBadgeView qBadgeView2;
    @BindView(R.id.zxIv)
    ImageView zxIv;
    @BindView(R.id.ptIv)
    ImageView ptIv;
    @BindView(R.id.readNoticeIv)
    ImageView readNoticeIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_home);
        ButterKnife.bind(this);
        unNumber = (MessageUnNumber) getIntent().getSerializableExtra("unNumber");
        initView();
    }

    private void initView() {
        initActionBar("我的消息", -1);
        // Without the extra no badges are created, and clicks then store no timestamps.
        if (unNumber != null) {
            if (unNumber.dxNumber > 0) {
                qBadgeView2 = new QBadgeView(ct);
                qBadgeView2.bindTarget(ptIv);
                qBadgeView2.setBadgeTextSize(7, true);
                qBadgeView2.setGravityOffset(-2, -2, true);
                qBadgeView2.setBadgeNumber(unNumber.dxNumber);
            }

            if (unNumber.jdNumber > 0) {
                qBadgeView1 = new QBadgeView(ct);
                qBadgeView1.bindTarget(readNoticeIv);
                qBadgeView1.setBadgeTextSize(7, true);
                qBadgeView1.setGravityOffset(-2, -2, true);
                qBadgeView1.setBadgeNumber(unNumber.jdNumber);
            }
            if (unNumber.zxNumber > 0) {
                qBadgeView = new QBadgeView(ct);
                qBadgeView.bindTarget(zxIv);
                qBadgeView.setBadgeTextSize(7, true);
                qBadgeView.setGravityOffset(-2, -2, true);
                qBadgeView.setBadgeNumber(unNumber.zxNumber);
            }

        }
    }

    @OnClick({R.id.platformMessageRl, R.id.readNoticeRl, R.id.consultYourDoctorRl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.platformMessageRl://平台消息
                // Non-null only when dxNumber was above zero, so the timestamp is saved only when
                // there were unread items.
                if (qBadgeView2 != null) {
                    // Milliseconds since the epoch, stored as a string under "dxTimes"; the other
                    // rows use "jdTimes" and "zxTimes".
                    WYSp.putString("dxTimes", String.valueOf(System.currentTimeMillis()));
                    qBadgeView2.setBadgeNumber(0);
                }
                readyGo(PlatformMsgListActivity.class);
                break;
            case R.id.readNoticeRl://阅读通知
                if (qBadgeView1 != null) {
                    WYSp.putString("jdTimes", String.valueOf(System.currentTimeMillis()));
                    qBadgeView1.setBadgeNumber(0);
                }
                readyGo(ReportMsgListActivity.class);
                break;
            case R.id.consultYourDoctorRl://咨询您的医生
                if (qBadgeView != null) {
                    qBadgeView.setBadgeNumber(0);
                    WYSp.putString("zxTimes", String.valueOf(System.currentTimeMillis()));
                }
                Bundle bundle = new Bundle();
                // nType 1 is passed to the consultation history screen.
                bundle.putInt("nType", 1);
                readyGo(MyConsultingHistoryActivity.class, bundle);
                break;
        }
    }
}
