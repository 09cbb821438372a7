/*
 * Records one manual blood-glucose reading with its time and meal period, together with optional
 * insulin, oral-drug, diet and exercise selections and a weight and blood-pressure summary.
 * Network work goes through doConnection with a request type; doFetchData makes the call for that
 * type and doProcessData handles its result. Saving validates first with 10040, then uploads with
 * 10041, possibly after an overwrite confirmation. Success opens BloodGlucoseSaveActivity with the
 * record and all selections and closes this screen. A sticky BloodSugarEvent sets the default
 * period, and child list screens return their selections through onActivityResult.
 */
package com.selbetor.jl.jlyf.view.activity.newXueTang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarix.util.TextUtil;
import com.bridarix.view.widget.AlertDialogEx;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.ProductManage;
import com.selbetor.jl.jlyf.listener.event.BloodSugarEvent;
import com.selbetor.jl.jlyf.model.InstAddBody;
import com.selbetor.jl.jlyf.model.InstItem;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.SummaryInformation;
import com.selbetor.jl.jlyf.model.XueTang;
import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.util.XueTangDataUtils;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.activity.otherInformation.DietListActivity;
import com.selbetor.jl.jlyf.view.activity.otherInformation.DrugListActivity;
import com.selbetor.jl.jlyf.view.activity.otherInformation.MotionListActivity;
import com.selbetor.jl.jlyf.view.widget.AddBloodSugarDialog;
import com.selbetor.jl.jlyf.view.widget.ShowGifDialog;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BloodGlucoseMeasurementActivity extends YMActivity {

    /**
     * Passed to validateXt with each validation request.
     */
    private static String TAG = "BloodGlucoseMeasurementActivity";
    @BindView(R.id.mXtZhiTv)
    TextView mTvXtZhi;
    @BindView(R.id.mTvTime)
    TextView mTvTime;
    @BindView(R.id.oralNumTv)
    TextView oralNumTv;
    @BindView(R.id.insulinNumTv)
    TextView insulinNumTv;
    @BindView(R.id.dietNumTv)
    TextView dietNumTv;
    @BindView(R.id.motionNumTv)
    TextView motionNumTv;
    @BindView(R.id.weightNumTv)
    TextView weightNumTv;
    @BindView(R.id.bloodPressureNumTv)
    TextView bloodPressureNumTv;
    /**
     * One record is reused for both requests: saveData fills it for validation, and uploaddata
     * refills it before the upload and hands it to the save screen.
     */
    private XueTang mXueTang;

    private ProductManage mProductManage;

    /**
     * Value and timestamp are cached by saveData so that uploaddata, which may run later from the
     * confirm dialog, sends the same numbers that were validated.
     */
    private float xtValue;
    private long xtJcsjStamp;
    //血糖测试时段
    private int xtJcsjdcurrentType = -1;

    /**
     * Request codes tell onActivityResult which list screen has returned.
     */
    public final static int INSULIN_REQUEST = 101;
    public final static int OHA_REQUEST = 102;
    public final static int DIET_REQUEST = 103;
    public final static int MOTION_REQUEST = 104;
    /**
     * These stay null until the matching list screen returns RESULT_OK, and each is sent back as
     * "selects" so that screen can show the earlier choice.
     */
    private Map<String, InstItem> insulinDrugs;
    private Map<String, InstItem> oraDrugs;
    private Map<String, InstItem> diets;
    private Map<String, InstItem> motions;
    /**
     * Set by the 10077 result and supplies bpreId and weightId for the upload; it is also copied
     * into the save bundle.
     */
    private SummaryInformation information;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_glucose_measurement);
        ButterKnife.bind(this);
        mProductManage = new ProductManage(ct);
        mXueTang = new XueTang();
        initView();
        getData();
        // The subscriber is sticky, so a BloodSugarEvent posted earlier is delivered right at
        // registration and can set the period during onCreate.
        EventBus.getDefault().register(this);
    }

    private void getData() {
        showDialog("请稍等");
        // Records the pending request so that doNext can reissue the summary fetch after a 10000
        // login round.
        type = 3;
        doConnection(10077);
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onBloodSugarEvent(BloodSugarEvent event) {
        List<XueTang> xueTangs = event.controlRangeOfSugar;
        // Picks the current measuring period from the control ranges in the event; this becomes
        // the dialog default and the value saved.
        xtJcsjdcurrentType = XueTangDataUtils.getCurrentJcsjd(ct,xueTangs,null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        initActionBar("血糖记录", -1);
        setRight("操作指引");

        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        // Shows the current time to the minute as the default test time, which getLong later
        // parses back from this view.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String time = sdf.format(date);
        mTvTime.setText(time);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.action_bar_layout_right) {
            ShowGifDialog gifDialog = new ShowGifDialog(this, R.drawable.xuetang_caozuo_zhiyin);
            gifDialog.show();
        }
    }

    @Override
    public Result doFetchData(Object obj) throws Exception {
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10000:
                // Any unmatched type returns the incoming result unchanged.
                result = mUserManage.login(mUser);
                break;
            case 10040:
                result = mProductManage.validateXt(mXueTang, TAG);
                break;
            case 10041:
                result = mProductManage.addXt(mXueTang);// 上传血糖
                break;
            case 10077:
                result = mProductManage.getSummaryInformAction();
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
                // After a re-login, doNext repeats whichever request the current type recorded.
                doNext();
                break;
            case 10040:
                validateXt(result);
                break;
            case 10041:
                Toast.makeText(ct, "已保存", Toast.LENGTH_SHORT).show();
                XueTangDataUtils.saveTheClock(xtJcsjdcurrentType);
                Bundle bundle = new Bundle();
                bundle.putSerializable("xuetang",mXueTang);
                InstAddBody instAddBody = new InstAddBody();
                // The 10041 result data holds the saved record's id as a String.
                instAddBody.id = (String) result.getData();
                // Selections that were never made stay unset on InstAddBody rather than being
                // filled with empty maps.
                if (insulinDrugs != null) {
                    instAddBody.insulinDrugsSave = insulinDrugs;
                }
                if (oraDrugs != null) {
                    instAddBody.oraDrugsSave = oraDrugs;
                }
                if (diets != null) {
                    instAddBody.dietSave = diets;
                }
                if (motions != null) {
                    instAddBody.motionSave = motions;
                }
                if (information != null) {
                    instAddBody.information = information;
                }
                bundle.putSerializable("InstAddBody",instAddBody);
                readyGo(BloodGlucoseSaveActivity.class,bundle);
                // Closing here means backing out of the save screen does not return to this
                // filled-in form.
                finish();
                break;
            case 10077:
                information = (SummaryInformation) result.getData();
                setSummaryInformation(information);
                break;
        }
    }

    private void setSummaryInformation(SummaryInformation information) {
        // If either pressure is 0, the field is blanked: 120/0 shows nothing, while 120/80 shows
        // "120/80".
        if (information.highpressure == 0 || information.lowpressure == 0) {
            bloodPressureNumTv.setText("");
        } else {
            bloodPressureNumTv.setText(information.highpressure + "/" + information.lowpressure);
        }
        if (TextUtil.isNotEmpty(information.testweight)) {
            weightNumTv.setText(information.testweight);
        } else {
            weightNumTv.setText("");
        }
    }

    @Override
    public void doNext() {
        // type 1 means validate, 2 means upload, 3 means summary; any other value does nothing.
        if (type == 1) {
            doConnection(10040);
        } else if (type == 2) {
            doConnection(10041);
        } else if (type == 3) {
            doConnection(10077);
        }
    }

    private void validateXt(Result result) {
        // A null result is ignored, and a successful validation uploads straight away.
        if (result != null) {
            if (result.isSucc()) {
                uploaddata();
            } else {
                // On failure the result data is the record already saved for this period; its
                // value is quoted in the overwrite prompt.
                XueTang xueTang = (XueTang) result.getData();
                String time = null;
                // Maps period indexes 0 to 7 to their labels; any other index leaves time as null.
                if (xtJcsjdcurrentType == 0) {
                    time = "早餐前";
                } else if (xtJcsjdcurrentType == 1) {
                    time = "早餐后";
                } else if (xtJcsjdcurrentType == 2) {
                    time = "午餐前";
                } else if (xtJcsjdcurrentType == 3) {
                    time = "午餐后";
                } else if (xtJcsjdcurrentType == 4) {
                    time = "晚餐前";
                } else if (xtJcsjdcurrentType == 5) {
                    time = "晚餐后";
                } else if (xtJcsjdcurrentType == 6) {
                    time = "睡前";
                } else if (xtJcsjdcurrentType == 7) {
                    time = "凌晨";
                }
                // 当天该时段已有记录，确认后覆盖保存
                new AlertDialogEx.Builder(ct)
                        .setMessage("今天已有记录" + time + "血糖值为" + xueTang.getXtValue() + "，确定覆盖保存？")
                        .setPositiveButton("确定", v -> uploaddata(), true)
                        .setNegativeButton("取消", v -> {
                        }, true)
                        .show();
                return;
            }
        }
    }

    private void uploaddata() {
        // Uses the values cached by saveData rather than rereading the views, and clears the memo
        // before sending 10041.
        type = 2;
        mXueTang.setXtValue(xtValue);
        mXueTang.setXtJcsjStamp(xtJcsjStamp);
        mXueTang.setXtJcsjd(xtJcsjdcurrentType);
        mXueTang.setXtMemo("");
        //血压、体重id
        if(information != null) {
            mXueTang.setBpreId(information.bpreId);
            mXueTang.setWeightId(information.weightId);
        }
        doConnection(10041);
    }

    @OnClick({R.id.timeLl,R.id.saveBt,R.id.addBloodSugarLl,R.id.toBloodGlucoseBluetoothMeasurementIv,R.id.insulinRl,R.id.ohaRl,R.id.dietRl,R.id.motionRl,R.id.weightRl,R.id.bloodPressureRl})
    public void onViewClicked(View view) {
        // One bundle is shared by all cases, but only the list-screen cases fill it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.timeLl:

                CommonUtil.showTimePopupWindow(this, mTvTime, true, false, false);

                break;
            case R.id.saveBt:

                saveData();
                break;
            case R.id.addBloodSugarLl:

                addBloddSugarValue();
                break;
            case R.id.toBloodGlucoseBluetoothMeasurementIv:// 跳转到蓝牙测量

                readyGo(BloodGlucoseBluetoothMeasurementActivity.class);
                break;
            case R.id.insulinRl:// 注射胰岛素

                // Insulin (drugtype 1) and oral drugs (drugtype 2) open the same list screen and
                // are told apart on return only by request code.
                bundle.putInt("drugtype", 1);
                bundle.putString("typeXtOrXy", "xt");
                if (insulinDrugs != null) {
                    // The cast is needed because the map field is declared as Map, and that is not
                    // itself Serializable.
                    bundle.putSerializable("selects", (Serializable) insulinDrugs);
                }
                readyGoForResult(DrugListActivity.class, INSULIN_REQUEST, bundle);
                break;
            case R.id.ohaRl:// 口服药

                bundle.putInt("drugtype", 2);
                bundle.putString("typeXtOrXy", "xt");
                if (oraDrugs != null) {
                    bundle.putSerializable("selects", (Serializable) oraDrugs);
                }
                readyGoForResult(DrugListActivity.class, OHA_REQUEST, bundle);
                break;
            case R.id.dietRl:// 饮食记录

                bundle.putString("typeXtOrXy", "xt");
                if (diets != null) {
                    bundle.putSerializable("selects", (Serializable) diets);
                }
                readyGoForResult(DietListActivity.class, DIET_REQUEST, bundle);
                break;
            case R.id.motionRl:// 运动记录

                bundle.putString("typeXtOrXy", "xt");
                if (motions != null) {
                    bundle.putSerializable("selects", (Serializable) motions);
                }
                readyGoForResult(MotionListActivity.class, MOTION_REQUEST, bundle);
                break;
            case R.id.weightRl:// 体重（重新获取摘要信息）

                // The weight and blood-pressure rows do not open an editor; they only refetch the
                // summary.
                getData();
                break;
            case R.id.bloodPressureRl:// 血压（重新获取摘要信息）

                getData();
                break;
        }
    }

    private void addBloddSugarValue() {
        // The value currently shown becomes the dialog's starting text.
        String xtz = mTvXtZhi.getText().toString().trim();
        if (TextUtil.isEmpty(xtz)) {
            xtz = "";
        }
        AddBloodSugarDialog addBloodSugarDialog = new AddBloodSugarDialog(this,xtJcsjdcurrentType,xtz);
        addBloodSugarDialog.setAddBlodSugarListener(new AddBloodSugarDialog.AddBlodSugarListener() {
            @Override
            public void onCancel() {

                addBloodSugarDialog.dismiss();
            }

            @Override
            public void onConfirm(int type, String data) {

                // Confirming overrides both the period and the shown value; the text is only
                // parsed into a number when saving.
                xtJcsjdcurrentType = type;
                mTvXtZhi.setText(data);
                addBloodSugarDialog.dismiss();
            }
        });
        addBloodSugarDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or non-OK return keeps the previous selection; both drug lists return under
        // "drugs", while diet and exercise use their own keys.
        if (resultCode == RESULT_OK) {
            if (requestCode == INSULIN_REQUEST) {
                insulinDrugs = (Map<String, InstItem>) data.getSerializableExtra("drugs");
                setInsulinDrugs();
            } else if (requestCode == OHA_REQUEST) {
                oraDrugs = (Map<String, InstItem>) data.getSerializableExtra("drugs");
                setOraDrugs();
            } else if (requestCode == DIET_REQUEST) {
                diets = (Map<String, InstItem>) data.getSerializableExtra("diets");
                setDiets();
            } else if (requestCode == MOTION_REQUEST) {
                motions = (Map<String, InstItem>) data.getSerializableExtra("motions");
                setMotions();
            }
        }
    }

    private void setMotions() {
        // An empty or null selection blanks the text, so clearing every item resets the count.
        if (motions != null && motions.size() != 0) {
            int motionNum = 0;
            for (InstItem instItem : motions.values()) {
                // Totals the minutes of all selected items, for example 30 and 15 give 45.
                motionNum += instItem.minute;
            }
            motionNumTv.setText(String.format(getString(R.string.minute_format1), motionNum));
        } else {
            motionNumTv.setText("");
        }
    }

    private void setDiets() {
        if (diets != null && diets.size() != 0) {
            // Food weights are summed as a double and truncated for display, for example 120.5 and
            // 80.7 give 201.2, shown as 201.
            double dietNum = 0;
            for (InstItem instItem : diets.values()) {
                dietNum += instItem.foodWeight;
            }
            dietNumTv.setText(String.format(getString(R.string.weight_format), (int) dietNum));
        } else {
            dietNumTv.setText("");
        }
    }

    private void setInsulinDrugs() {
        if (insulinDrugs != null && insulinDrugs.size() != 0) {
            int insulinNum = 0;
            for (InstItem instItem : insulinDrugs.values()) {
                // Each item's bloodValue is added into an int total, which is shown with the unit
                // format.
                insulinNum += instItem.bloodValue;
            }
            insulinNumTv.setText(String.format(getString(R.string.U_format), insulinNum));
        } else {
            insulinNumTv.setText("");
        }
    }

    private void setOraDrugs() {
        if (oraDrugs != null && oraDrugs.size() != 0) {
            int oralNum = 0;
            // Oral drugs are totalled from the same bloodValue field and shown with the same unit
            // format as insulin.
            for (InstItem instItem : oraDrugs.values()) {
                oralNum += instItem.bloodValue;
            }
            oralNumTv.setText(String.format(getString(R.string.U_format), oralNum));
        } else {
            oralNumTv.setText("");
        }
    }

    private void saveData() {
        long time = System.currentTimeMillis();
        // A network time of 0 skips the clock check; otherwise a gap of more than 120000 ms (two
        // minutes) from the device clock blocks saving.
        long netTimeMillis = CommonUtil.getNetTimeMillis(false);
        if (netTimeMillis != 0) {
            if (Math.abs(netTimeMillis - time) > 1000 * 60 * 2) {
                CommonUtil.makeCustomToast(ct, "您好,您本地设备时间不准确，可能导致后面测试结果为无效数据，请校对好设备时间后再次使用app。");
                return;
            }
        }
        xtValue = getFloat();
        xtJcsjStamp = getLong();

        // A value of 0 covers both the "——" placeholder and an actual 0 reading, and both are
        // refused.
        if (xtValue == 0) {
            CommonUtil.makeCustomToast(ct,
                    "你的血糖还没记录呢");
            return;
        } else if (xtJcsjStamp == 0) {
            CommonUtil.makeCustomToast(ct,"测试时间不能为空");
            return;
        }
        // Marks validation as the pending step, so a re-login repeats 10040.
        type = 1;
        mXueTang.setXtValue(xtValue);
        mXueTang.setXtJcsjStamp(xtJcsjStamp);
        mXueTang.setXtJcsjd(xtJcsjdcurrentType);
        doConnection(10040);
    }

    //获取检测时间
    private Long getLong() {
        // Parses the time view with this two-digit-year pattern; empty text or a parse failure
        // leaves 0, which saveData refuses.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yy-MM-dd HH:mm");
        String value = mTvTime.getText().toString().trim();
        value = TextUtil.fomat(value);
        Long l = (long) 0;
        if (value != "") {
            try {
                l = sdf.parse(value).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return l;
    }

    //获取血糖值
    private Float getFloat() {
        // The "——" placeholder means no reading and maps to 0; any other text goes straight to
        // Float.valueOf.
        String value = mTvXtZhi.getText().toString().trim();
        value = TextUtil.fomat(value);
        return value.equals("——") ? 0 : Float.valueOf(value);
    }
}
