/*
 * Collects the basic data for a consultation with one doctor before moving on to CaseDataActivity.
 * On start it requests the user's own customer record (code 10027) and shows the name, gestational
 * age and age. It then requests the doctor's consultation data (10080), whose yunQi list fills a
 * three-column grid of toggleable risk factors. For the "tw" consultation type the day and time
 * rows are hidden, while for "sp" both must be chosen before continuing. next() builds a separate
 * Illnessinfo holding the doctor id, the appointment window and copies of the selected factors,
 * and passes it on together with the fetched Illnessinfo.
 */
package com.selbetor.jl.jlyf.view.activity.doctor;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarix.util.TextUtil;
import com.bridarix.util.TimeUtils;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.CustomerManage;
import com.selbetor.jl.jlyf.api.member.DoctorManage;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.model.ConsoleIllnessJson;
import com.selbetor.jl.jlyf.model.Customer;
import com.selbetor.jl.jlyf.model.Illnessinfo;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.RiskFactorsLL;
import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.adapter.HighRiskAdapter;
import com.selbetor.jl.jlyf.view.widget.RecycleViewDivider;
import com.selbetor.jl.jlyf.view.widget.YuyueTimeDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者基本数据
 */
public class CaseBasicDataActivity extends YMActivity {
    @BindView(R.id.theNameTv)
    TextView theNameTv;
    @BindView(R.id.ageTv)
    TextView ageTv;
    @BindView(R.id.gestationalAgeTv)
    TextView gestationalAgeTv;
    @BindView(R.id.yunQiList)
    RecyclerView yunQiList;
    @BindView(R.id.appointmenttimeTv)
    TextView appointmenttimeTv;
    @BindView(R.id.dayTv)
    TextView dayTv;
    @BindView(R.id.dayRl)
    RelativeLayout dayRl;
    @BindView(R.id.appointmenttimeRl)
    RelativeLayout appointmenttimeRl;
    @BindView(R.id.dayLine)
    View dayLine;
    private CustomerManage mCustomerManage;
    private DoctorManage doctorManage;
    private HighRiskAdapter highriskAdapter;

    /**
     * Taken from the consultType extra. "tw" hides the appointment rows in initView, and "sp"
     * makes next() require and parse an appointment.
     */
    private String mType;//咨询类型
    private String doctorId;
    /**
     * Consultation data from request 10080. It stays null until that response arrives, and the
     * appointment time dialog checks for that.
     */
    private Illnessinfo illnessinfo;
    /**
     * Set to the most recently created instance in onCreate and cleared when that instance finishes;
     * CaseDataActivity calls finish() on it.
     */
    public static CaseBasicDataActivity instance;
    /**
     * Read from WYSp under "sp.key" with an empty default and passed along with request 10027.
     */
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_case_basic_data);
        ButterKnife.bind(this);
        mType = getIntent().getStringExtra("consultType");
        doctorId = getIntent().getStringExtra("doctorId");
        mCustomerManage = new CustomerManage(ct);
        doctorManage = new DoctorManage(ct);
        key = WYSp.getString("sp.key", "");
        initView();
        loadData();
    }

    @Override
    protected void onDestroy() {
        if (instance == this && isFinishing()) {
            instance = null;
        }
        super.onDestroy();
    }

    private void initView() {
        initActionBar("选择基本信息", -1);
        // equals is called on mType directly, so the consultType extra must be present. For "tw"
        // the day row, time row and their divider are hidden.
        if (mType.equals("tw")) {
            dayRl.setVisibility(View.GONE);
            appointmenttimeRl.setVisibility(View.GONE);
            dayLine.setVisibility(View.GONE);
        }
        initListView();
    }

    private void initListView() {
        yunQiList.setHasFixedSize(true);
        yunQiList.setLayoutManager(new GridLayoutManager(this, 3));
        yunQiList.setNestedScrollingEnabled(false);
        //给GirdView添加分割线
        yunQiList.addItemDecoration(new RecycleViewDivider(ct, LinearLayoutManager.VERTICAL, 2, getColorFromRes(R.color.new_line)));
        highriskAdapter = new HighRiskAdapter();
        // Tapping a factor flips its state: 0 becomes 1 and any other value becomes 0. Only items
        // with state 1 are picked up later by getYunQis.
        highriskAdapter.setOnItemClickListener((adapter, view, position) -> {
            RiskFactorsLL item = (RiskFactorsLL) adapter.getItem(position);
            if (item.state == 0) {
                item.state = 1;
            } else {
                item.state = 0;
            }
            adapter.refreshNotifyItemChanged(position);
        });
        yunQiList.setAdapter(highriskAdapter);
    }

    private void loadData() {
        // type 1 makes doNext repeat this customer info request after a re-login.
        type = 1;
        doConnection(10027, null, key);
    }

    /**
     * doProcessData calls this after a 10000 login result, and type picks which request to resend.
     */
    @Override
    protected void doNext() {
        if (type == 0) {
            doConnection(10080);
        } else if (type == 1) {
            doConnection(10027, null, key);
        }

    }

    @Override
    public Result doFetchData(Object obj) throws Exception {
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10000:
                result = mUserManage.login(mUser);
                break;
            case 10027:
                //患者信息
                result = mCustomerManage.getInfo(result, "/api/customer/info/get/my");
                break;
            case 10080:
                result = doctorManage.getConsultation(mType, doctorId);
                break;
        }

        return result;
    }

    @Override
    public void doProcessData(Object obj) throws Exception {
        super.doProcessData(obj);
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10000:
                doNext();
                break;
            case 10027:
                // The consultation request is sent only after the customer info has arrived, so
                // the two requests run one after the other.
                fillMyData(result);
                getCaseData();
                break;
            case 10080:
                illnessinfo = (Illnessinfo) result.getData();
                // Replaces the grid contents with the returned yunQi list. illnessinfo and its
                // consoleIllnessJson must be non-null here.
                highriskAdapter.setNewData(illnessinfo.consoleIllnessJson.yunQi);
                break;
        }

    }

    private void getCaseData() {
        type = 0;
        doConnection(10080);
    }

    private void fillMyData(Result result) {
        // The Result's data must be a Customer; its fields are shown as returned.
        if (result != null) {
            Customer mCustomer = (Customer) result.getData();
            theNameTv.setText(mCustomer.getXm());
            gestationalAgeTv.setText(mCustomer.getYz());
            ageTv.setText(mCustomer.getNl());
        }
    }

    @OnClick({R.id.dayRl, R.id.appointmenttimeRl, R.id.nextBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dayRl:
                // Opens the date picker with dayTv passed in. The checks below treat the text
                // "请选择" as meaning no day has been chosen.
                CommonUtil.showTimePopupWindow(this, dayTv, false, true);
                break;
            case R.id.appointmenttimeRl:
                if (illnessinfo != null && illnessinfo.orderTimeList != null) {
                    String day = dayTv.getText().toString().trim();
                    if (day.equals("请选择")) {
                        toastShort("请先选择预约日期");
                        return;
                    }
                    // Whether the picked day is today is passed to the dialog together with the
                    // doctor's orderTimeList.
                    boolean isToday = TimeUtils.isToday(day);
                    YuyueTimeDialog yuyueTimeDialog = new YuyueTimeDialog(ct, illnessinfo.orderTimeList, isToday);
                    yuyueTimeDialog.setYuyueTimeDialogClickListener(new YuyueTimeDialog.YuyueTimeDialogClickListener() {
                        @Override
                        public void onCancel() {
                            yuyueTimeDialog.dismiss();
                        }

                        @Override
                        public void onSave(String data) {
                            // The chosen slot text is shown as it is; next() later splits it on
                            // "至" into a start and an end.
                            appointmenttimeTv.setText(data);
                            yuyueTimeDialog.dismiss();
                        }
                    });
                    yuyueTimeDialog.show();
                } else {
                    toastShort("没有获取到该医生预约时间段数据");
                }
                break;
            case R.id.nextBt:
                next();
                break;
        }

    }

    private void next() {
        Illnessinfo illnessinfoSave = new Illnessinfo();
        // Without a doctor id, only the dialog message is shown and nothing is passed on.
        if (TextUtil.isEmpty(doctorId)) {
            showDialog("医生id不能为空");
        } else {
            illnessinfoSave.docId = doctorId;
            if (mType.equals("sp")) {
                String day = dayTv.getText().toString().trim();
                if (day.equals("请选择")) {
                    toastShort("请选择预约日期");
                    return;
                }
                String appointmenttimeStr = appointmenttimeTv.getText().toString().trim();
                if (appointmenttimeStr.equals("请选择")) {
                    toastShort("请选择预约时间");
                    return;
                }
                // For example, a slot "08:00至09:00" splits into "08:00" and "09:00". Each part is
                // joined to the day text with a space and parsed with the pattern "yyyy-MM-dd
                // HH:mm", giving orderTimeStart and orderTimeEnd.
                String[] appointmenttimeStrs = appointmenttimeStr.split("至");
                illnessinfoSave.orderTimeStart = TimeUtils.getDate(day + " " + appointmenttimeStrs[0], "yyyy-MM-dd HH:mm");
                illnessinfoSave.orderTimeEnd = TimeUtils.getDate(day + " " + appointmenttimeStrs[1], "yyyy-MM-dd HH:mm");
            }
            List<RiskFactorsLL> yunQis = getYunQis();
            // When nothing is selected, getYunQis returns null and consoleIllnessJson stays unset
            // on the saved object.
            if (yunQis != null) {
                ConsoleIllnessJson consoleIllnessJson = new ConsoleIllnessJson();
                consoleIllnessJson.yunQi = yunQis;
                illnessinfoSave.consoleIllnessJson = consoleIllnessJson;
            }
            Bundle bundle = new Bundle();
            // "info" carries the fetched consultation data, and "save" carries the values chosen
            // on this screen.
            bundle.putSerializable("info", illnessinfo);
            bundle.putSerializable("save", illnessinfoSave);
            bundle.putString("mType", mType);
            bundle.putString("doctorId", doctorId);
            readyGo(CaseDataActivity.class, bundle);
        }
    }

    /**
     * 获取选中的条目，没有选中时返回null
     */
    private List<RiskFactorsLL> getYunQis() {
        // Walks every grid item in order and copies the selected ones with only valValue and
        // valzhName set, so state and other fields are left out. For example, states 1, 0, 1 give
        // a list of two copies, and all 0 gives null.
        List<RiskFactorsLL> yunQiAll = highriskAdapter.getData();
        List<RiskFactorsLL> yunQiSelect = null;
        for (RiskFactorsLL riskFactorsLL : yunQiAll) {
            if (riskFactorsLL.state == 1) {
                if (yunQiSelect == null) {
                    yunQiSelect = new ArrayList<RiskFactorsLL>();
                }
                RiskFactorsLL factorsLL = new RiskFactorsLL();
                factorsLL.valValue = riskFactorsLL.valValue;
                factorsLL.valzhName = riskFactorsLL.valzhName;
                yunQiSelect.add(factorsLL);
            }
        }
        return yunQiSelect;
    }
}
