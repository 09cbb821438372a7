/*
 * Shows the prenatal check reminder held in WYCache and lets the user change three things: the
 * check date, the completed flag and the reminder switch. Each edit sets changeType, builds a full
 * record in params with only that one value changed, and sends it as request 10092 through
 * accountSave. doProcessData applies the change to the field, the cache and the views only when
 * the save answers, so a save that gets no answer leaves the screen as it was. A login answer
 * (10000) makes doNext resend the same params.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarix.util.TimeUtils;
import com.bridarix.view.widget.wheelview.XyDatePicker;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.CustomerManage;
import com.selbetor.jl.jlyf.cache.WYCache;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.util.SpannableStringUtils;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;

import java.util.HashMap;
import java.util.Map;

public class TheReminderOfActivity extends YMActivity {

    @BindView(R.id.fetusWeekTv)
    TextView fetusWeekTv;
    @BindView(R.id.testDate)
    TextView testDate;
    @BindView(R.id.switchStateIv)
    ImageView switchStateIv;
    @BindView(R.id.switchStateTv)
    TextView switchStateTv;
    @BindView(R.id.testPromptTv)
    TextView testPromptTv;
    @BindView(R.id.testNoticeTv)
    TextView testNoticeTv;
    @BindView(R.id.testContentTv)
    TextView testContentTv;
    @BindView(R.id.finishBt)
    Button finishBt;
    private CustomerManage customerManage;
    /**
     * 1 means the reminder is on. Any other value counts as off, so toggling it yields 1.
     */
    private int switchState;
    /**
     * 1 means the check is done; any other value counts as not done.
     */
    private int completeState;
    /**
     * Records which edit the pending save belongs to: 1 is the date, 2 the completed flag, 3 the
     * switch. It is set before the request and read in doProcessData, so it must not change while
     * a save is in flight.
     */
    private int changeType;
    /**
     * Shared request body. Each change method clears and refills it, and doNext resends whatever
     * it last held.
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * Starts as the cached date. The date picker overwrites it before the save; the other two
     * saves send the cached date, which changes only after a date save succeeds.
     */
    private String mTime;
    private WYCache cache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_the_reminder_of);
        ButterKnife.bind(this);
        customerManage = new CustomerManage(this);
        initView();
    }

    private void initView() {
        initActionBar("产检提醒", -1);
        setRight("全部产检");
        cache = WYCache.getInstance();
        fetusWeekTv.setText("孕" + cache.getFetusWeek() + "周");
        mTime = cache.getTestDate();
        testDate.setText(cache.getTestDate());
        String testPrompt = "目的:" + cache.getTestPrompt();
        // The number passed with each text equals the length of its label prefix: "目的:" has 3
        // characters, and "注意事项:" and "基础检查:" have 5. It must change with the label.
        testPromptTv.setText(SpannableStringUtils.getReminderStyle1(ct, 3, testPrompt));
        String testNotice = "注意事项:" + cache.getTestNotice();
        testNoticeTv.setText(SpannableStringUtils.getReminderStyle1(ct, 5, testNotice));
        String testContent = "基础检查:" + cache.getTestContent();
        testContentTv.setText(SpannableStringUtils.getReminderStyle1(ct, 5, testContent));
        switchState = cache.getSwitchState();
        completeState = cache.getCompleteState();
        setSwitchState();
        setCompleteState();
    }

    private void setCompleteState() {
        // Completed shows "完成" as a red-outlined button with red text; otherwise the button shows
        // "未完成" on a filled red shape with white text.
        finishBt.setText(completeState == 1 ? "完成" : "未完成");
        finishBt.setBackgroundResource(completeState == 1 ?
                R.drawable.shape_stroke_red8_white_radius20 : R.drawable.shape_red8_radius16);
        finishBt.setTextColor(completeState == 1 ? getColorFromRes(R.color.red8) : getColorFromRes(R.color.white));
    }

    private void setSwitchState() {
        switchStateIv.setSelected(switchState == 1);
        switchStateTv.setText(switchState == 1 ? "提醒开" : "提醒关");
    }

    @Override
    protected void doNext() {
        // Resends request 10092 with the params left by the last change, because save sets type to
        // 0.
        if (type == 0) {
            doConnection(10092);
        }
    }

    /**
     * 返回数据。根据类型操作
     *
     * @param data 数据
     */
    @Override
    public Result doFetchData(Object data) throws Exception {
        Result rd = (Result) data;
        switch (rd.getType()) {
            case 10000:
                rd = mUserManage.login(mUser);
                break;
            case 10092:
                rd = customerManage.accountSave(params);
                break;
            default:
                break;
        }
        return rd;
    }

    /**
     * 操作返回数据
     *
     * @param data 数据
     */
    @Override
    public void doProcessData(Object data) throws Exception {
        super.doProcessData(data);
        Result rd = (Result) data;
        switch (rd.getType()) {
            case 10000:
                doNext();
                break;
            case 10092:
                // Applies the change that was sent. Example: completeState 0 sends remindinState
                // 1; on success the state flips to 1 here, is stored in the cache, and the button
                // shows "完成". The flip is recomputed from the field, so it matches the value sent
                // only if nothing else changed the field in the meantime.
                if (changeType == 1) {
                    testDate.setText(mTime);
                    cache.setTestDate(mTime);
                } else if (changeType == 2) {
                    completeState = completeState == 1 ? 0 : 1;
                    cache.setCompleteState(completeState);
                    setCompleteState();
                } else if (changeType == 3) {
                    switchState = switchState == 1 ? 0 : 1;
                    cache.setSwitchState(switchState);
                    setSwitchState();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The right action-bar item opens the full list of checks.
            case R.id.action_bar_layout_right:
                readyGo(ReminderListActivity.class);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.finishBt, R.id.dayLl, R.id.switchStateIv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finishBt:
                changeType = 2;
                changeCompleteState();

                break;
            case R.id.dayLl:
                // The picker starts at the date shown on screen. Cancel keeps mTime and changeType
                // as they were, so nothing is sent.
                CommonUtil.showXyTimePopupWindow(this, testDate.getText().toString().trim(),
                        new XyDatePicker.DatePickListener() {
                            @Override
                            public void onClick(String time) {
                                changeType = 1;
                                mTime = time;
                                changeTime();
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                break;
            case R.id.switchStateIv:
                changeType = 3;
                changeSwitchState();
                break;
            default:
                break;
        }
    }

    private void changeSwitchState() {
        params.clear();
        // Sends the flipped switch value but the cached completed flag. The cache and the field
        // agree because doProcessData always updates both together.
        params.put("switchState", switchState == 1 ? 0 : 1);
        // The cached date must be in yyyy-MM-dd form to be turned into the long value the server
        // receives.
        params.put("testDate", TimeUtils.getDateLong(cache.getTestDate(), "yyyy-MM-dd"));
        params.put("gestationAlweek", cache.getFetusWeek());
        params.put("remindinState", cache.getCompleteState());
        params.put("fetusDays", cache.getFetusDays());
        params.put("objectIve", cache.getTestPrompt());
        params.put("matter", cache.getTestNotice());
        params.put("basicInspection", cache.getTestContent());
        save();
    }

    private void changeCompleteState() {
        params.clear();
        // Flips the completed flag; every other value is taken from the cache unchanged.
        params.put("remindinState", completeState == 1 ? 0 : 1);
        params.put("testDate", TimeUtils.getDateLong(cache.getTestDate(), "yyyy-MM-dd"));
        params.put("gestationAlweek", cache.getFetusWeek());
        params.put("fetusDays", cache.getFetusDays());
        params.put("switchState", cache.getSwitchState());
        params.put("objectIve", cache.getTestPrompt());
        params.put("matter", cache.getTestNotice());
        params.put("basicInspection", cache.getTestContent());
        save();
    }

    private void changeTime() {
        params.clear();
        // The date string from the picker must also follow yyyy-MM-dd for this conversion.
        params.put("testDate", TimeUtils.getDateLong(mTime, "yyyy-MM-dd"));
        params.put("gestationAlweek", cache.getFetusWeek());
        params.put("remindinState", cache.getCompleteState());
        params.put("fetusDays", cache.getFetusDays());
        params.put("switchState", cache.getSwitchState());
        params.put("objectIve", cache.getTestPrompt());
        params.put("matter", cache.getTestNotice());
        params.put("basicInspection", cache.getTestContent());
        save();
    }

    private void save() {
        // Shows a wait dialog before the request; type 0 lets doNext repeat the request after a
        // login.
        showDialog("请稍等...");
        type = 0;
        doConnection(10092);
    }
}
