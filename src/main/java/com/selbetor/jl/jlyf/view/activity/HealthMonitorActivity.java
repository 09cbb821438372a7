/*
 * Builds the health self-test home screen: five rows, each showing a latest value and the date of
 * the last test, plus click handling for each kind of measurement. Each request code passed to
 * doConnection is matched twice: doFetchData makes the manager call, and doProcessData handles the
 * reply. Code 10007 loads the row list, and fillData writes it into the rows. Code 10030 checks
 * the service state for the tapped item. Code 10079 queries blood pressure or blood sugar use. The
 * fields type, param and xtOrXy are shared state: a click sets them, and later callbacks and
 * retries read them.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridarix.util.TextUtil;
import com.bridarix.util.TimeUtils;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.ProductManage;
import com.selbetor.jl.jlyf.api.member.TaixinManage;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.model.FetalMonitorCheck;
import com.selbetor.jl.jlyf.model.Health;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.util.ActivitySwitcher;
import com.selbetor.jl.jlyf.util.Constant;
import com.selbetor.jl.jlyf.view.activity.health.weight.WeightActivity;
import com.selbetor.jl.jlyf.view.activity.health.weight.WeightMonitorActivity;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.activity.newXueTang.NewXueTangActivity;
import com.selbetor.jl.jlyf.view.activity.newXueTang.UserBloodSugarInfoActivity;
import com.selbetor.jl.jlyf.view.activity.newXueYa.NewXueyaMainActivity;
import com.selbetor.jl.jlyf.view.activity.taidong.NewTaidongActivity;
import com.selbetor.jl.jlyf.view.activity.taxin.NewTaixinActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
健康自测首页
 */
public class HealthMonitorActivity extends YMActivity {
    private ProductManage mProductManage;
    private List<Health> healthList;
    private TextView mTvWeight;
    private TextView mTvWeightTime;
    private TextView mTvTaidong;
    private TextView mTvTdTime;
    private TextView mTvTaixin;
    private TextView mTvTaixinTime;
    private TextView mTvXueya;
    private TextView mTvXyTime;
    private TextView mTvXueTang;
    private TextView mTvXtTime;
    private TaixinManage taixinManage;
    /**
     * Request parameters for the 10030 check; each click clears the map and puts a single "type"
     * key in it.
     */
    private Map<String, String> param;
    /**
     * Holds "/xy" or "/xt". It is written only by the blood pressure and blood sugar clicks, and
     * stays null until one of them runs.
     */
    private String xtOrXy;
    /**
     * Rows of {value view, time view}. fillData indexes this array by list position, so entry i of
     * the list fills row i.
     */
    private TextView[][] tv = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitoring);
        param = new HashMap<String, String>();
        mProductManage = new ProductManage(this);
        taixinManage = new TaixinManage(ct);
        // The list is optional. When the starter passes one, the rows fill at once without a
        // network call.
        healthList = (List<Health>) getIntent().getSerializableExtra("healthList");
        initView();
        initListener();
        initFilter();
        initData();
    }

    /**
     * Uses the list from the intent if there is one, and fetches it otherwise. onResume still
     * calls loadData afterwards, so the rows are refreshed from the server anyway.
     */
    private void initData() {
        if (healthList == null) {
            loadData();
        } else {
            fillData(healthList);
        }
    }

    private void loadData() {
        showDialog("正在加载中...");
        // type records which request doNext reissues; 0 maps to 10007.
        type = 0;
        doConnection(10007);
    }

    private void initListener() {
        findViewById(R.id.llayout_weight).setOnClickListener(this);
        findViewById(R.id.llayout_taidong).setOnClickListener(this);
        findViewById(R.id.llayout_taixin).setOnClickListener(this);
        findViewById(R.id.llayout_xueya).setOnClickListener(this);
        findViewById(R.id.llayout_xuetang).setOnClickListener(this);
    }

    private void initFilter() {

    }

    /**
     * Runs on every return to this screen, so the rows reflect tests taken in the activities
     * opened from here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void initView() {
        initActionBar("健康自测", -1);
        mTvWeight = (TextView) findViewById(R.id.tv_weight);
        mTvWeightTime = (TextView) findViewById(R.id.tv_weight_time);
        mTvTaidong = (TextView) findViewById(R.id.tv_taidong);
        mTvTdTime = (TextView) findViewById(R.id.tv_td_time);
        mTvTaixin = (TextView) findViewById(R.id.tv_taixin);
        mTvTaixinTime = (TextView) findViewById(R.id.tv_taixin_time);
        mTvXueya = (TextView) findViewById(R.id.tv_xueya);
        mTvXyTime = (TextView) findViewById(R.id.tv_xueya_time);
        mTvXueTang = (TextView) findViewById(R.id.tv_xuetang);
        mTvXtTime = (TextView) findViewById(R.id.tv_xuetang_time);
        // The row order is mTvTaixin, mTvTaidong, mTvXueya, mTvXueTang, mTvWeight, so the server
        // list must arrive in the same order to land in the right rows.
        tv = new TextView[][]{{mTvTaixin, mTvTaixinTime}, {mTvTaidong, mTvTdTime}, {mTvXueya, mTvXyTime}, {
                mTvXueTang, mTvXtTime}, {mTvWeight, mTvWeightTime}};
    }

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);
        switch (arg0.getId()) {
            case R.id.llayout_weight:
                // The stored flag picks the screen: when "ifFirstTestWeight" is true it opens
                // WeightActivity, and when it is false or unset it opens WeightMonitorActivity.
                if (WYSp.getBoolean("ifFirstTestWeight", false)) {
                    ActivitySwitcher.getINSTANCE().gotoActivity(this, WeightActivity.class);
                } else {
                    ActivitySwitcher.getINSTANCE().gotoActivity(this, WeightMonitorActivity.class);
                }
                break;
            case R.id.llayout_taidong:
                ActivitySwitcher.getINSTANCE().gotoActivity(this, NewTaidongActivity.class);
                break;
            case R.id.llayout_taixin:
                // Clearing first keeps a type left over from an earlier tap out of this request.
                param.clear();
                param.put("type", "FETAL_HEART");
                type = 0;
                doConnection(10030);
                break;
            case R.id.llayout_xueya:
                // xtOrXy must be set before the check, because onUseStateChecked and the status query
                // both read it. The fetal heart branch leaves it unchanged.
                xtOrXy = "/xy";
                param.clear();
                param.put("type", "BLOOD_PRESSURE");
                // type 2 makes doNext reissue the 10030 check.
                type = 2;
                doConnection(10030);
                break;
            case R.id.llayout_xuetang:
                xtOrXy = "/xt";
                param.clear();
                param.put("type", "BLOOD_SUGAR");
                type = 2;
                doConnection(10030);
                break;
        }
    }

    /**
     * Runs the manager call for the request code. Any other code returns the incoming Result
     * unchanged.
     */
    @Override
    public Result doFetchData(Object obj) throws Exception {
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10000:
                // Code 10000 logs in again with the base class's mUser. Its reply goes to doNext,
                // which repeats the request recorded in type.
                result = mUserManage.login(mUser);
                break;
            case 10007:
                result = mProductManage.getTimes();
                break;
            case 10030:
                result = taixinManage.fetalMonitorCheck(param);
                break;
            case 10079:
                result = taixinManage.queryStatus(xtOrXy);
                break;
        }
        return result;
    }

    @Override
    public void doProcessData(Object obj) throws Exception {
        // Closing the dialog first means every handled reply dismisses the loading dialog opened
        // by loadData.
        closeDialog();
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10000:
                doNext();
                break;
            case 10007:
                // Keeps the fetched list in healthList so the field stays in step with what is
                // shown.
                healthList = (List<Health>) result.getData();
                fillData(healthList);
                break;
            case 10030:
                onServiceChecked(result);
                break;
            case 10079:
                onUseStateChecked(result);
                break;
        }
    }

    @Override
    public void doErrorData(Object obj) throws Exception {
        super.doErrorData(obj);
    }

    /**
     * Called after a successful re-login. type 0 repeats the 10007 list load, type 2 repeats the
     * 10030 check, and any other value does nothing.
     */
    @Override
    public void doNext() {
        if (type == 0) {
            doConnection(10007);
        } else if (type == 2) {
            doConnection(10030);
        }
    }

    /**
     * Routes on the 10079 reply. State "1" opens the main activity for the chosen item. Any other
     * state opens UserBloodSugarInfoActivity, with dataType 1 for "/xy" and 0 otherwise.
     */
    private void onUseStateChecked(Result result) {
        if (result != null) {
            String state = (String) result.getData();
            // xtOrXy still holds the value set by the click that started this chain.
            if (xtOrXy.equals("/xy")) {
                if (state.equals("1")) {
                    readyGo(NewXueyaMainActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("dataType", 1);
                    readyGo(UserBloodSugarInfoActivity.class, bundle);
                }
            } else {
                if (state.equals("1")) {
                    readyGo(NewXueTangActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("dataType", 0);
                    readyGo(UserBloodSugarInfoActivity.class, bundle);
                }
            }
        }
    }

    /**
     * Routes on the 10030 reply by its status and type. Statuses 1, 2 and 4 open web pages built
     * from Constant.HOST plus a fixed page path. Any other status leads to the native flow.
     */
    private void onServiceChecked(Result result) {
        if (result != null) {
            FetalMonitorCheck check = (FetalMonitorCheck) result.getData();
            // status 为 1 打开 index 页，2 或 4 打开 relet 页，其余进入检测流程
            int status = check.status;
            // This local String shadows the int field type, so the field that doNext reads is not
            // changed here.
            String type = check.type;
            if (status == 1) {
                if (type.equals(FetalMonitorCheck.Type.BLOOD_PRESSURE.toString())) {
                    ActivitySwitcher.getINSTANCE().gotoWebActivity(ct, null, Constant.HOST + "page/oprt/index.html#/xyindex");
                } else if (type.equals(FetalMonitorCheck.Type.BLOOD_SUGAR.toString())) {
                    ActivitySwitcher.getINSTANCE().gotoWebActivity(ct, null, Constant.HOST + "page/oprt/index.html#/xtindex");
                } else if (type.equals(FetalMonitorCheck.Type.FETAL_HEART.toString())) {
                    ActivitySwitcher.getINSTANCE().gotoWebActivity(ct, null, Constant.HOST + "page/oprt/index.html#/txindex");
                }
            } else if (status == 2 || status == 4) {
                if (type.equals(FetalMonitorCheck.Type.BLOOD_PRESSURE.toString())) {
                    ActivitySwitcher.getINSTANCE().gotoWebActivity(ct, null, Constant.HOST + "page/oprt/index.html#/xyrelet");
                } else if (type.equals(FetalMonitorCheck.Type.BLOOD_SUGAR.toString())) {
                    ActivitySwitcher.getINSTANCE().gotoWebActivity(ct, null, Constant.HOST + "page/oprt/index.html#/xtrelet");
                } else if (type.equals(FetalMonitorCheck.Type.FETAL_HEART.toString())) {
                    ActivitySwitcher.getINSTANCE().gotoWebActivity(ct, null, Constant.HOST + "page/oprt/index.html#/txrelet");
                }
            } else {
                // Blood pressure and blood sugar take a second step through queryUseState, while
                // fetal heart opens NewTaixinActivity directly.
                if (type.equals(FetalMonitorCheck.Type.BLOOD_PRESSURE.toString())) {
                    queryUseState();
                } else if (type.equals(FetalMonitorCheck.Type.BLOOD_SUGAR.toString())) {
                    queryUseState();
                } else if (type.equals(FetalMonitorCheck.Type.FETAL_HEART.toString())) {
                    ActivitySwitcher.getINSTANCE().gotoActivity(ct, NewTaixinActivity.class);
                }
            }
        }
    }

    /**
     * Starts the 10079 use-state query. It does nothing while xtOrXy is empty or unset, which is
     * the case until a blood pressure or blood sugar row has been tapped.
     */
    private void queryUseState() {
        if (!TextUtil.isEmpty(xtOrXy)) {
            //查询血压/血糖的使用状态
            type = 3;
            doConnection(10079);
        }
    }

    /**
     * Writes each list entry into the tv row at the same index; the loop count comes from the list
     * size.
     */
    private void fillData(List<Health> list) {
        for (int i = 0; i < list.size(); i++) {
            String time = list.get(i).getLastTest();
            // The last-test time is always shown, even when the value is replaced by "--".
            tv[i][1].setText(time);
            // The value is shown only when times and time are both non-empty and
            // TimeUtils.isLatestWeek accepts the date in "yyyy/MM/dd" format. The "tz" entry
            // passes offset -6 and every other entry passes 0.
            if (list.get(i).getType().equals("tz") && TextUtil.isNotEmpty(list.get(i).getTimes()) && TextUtil.isNotEmpty(time) && TimeUtils.isLatestWeek(time, "yyyy/MM/dd", -6)) {
                tv[i][0].setText(list.get(i).getTimes() + "");
            } else if (!list.get(i).getType().equals("tz") && TextUtil.isNotEmpty(list.get(i).getTimes()) && TextUtil.isNotEmpty(time) && TimeUtils.isLatestWeek(time, "yyyy/MM/dd", 0)) {
                tv[i][0].setText(list.get(i).getTimes() + "");
            } else {
                // Stale or missing readings show "--" instead of an old value.
                tv[i][0].setText("--");
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
