/*
 * Records one blood pressure and heart rate reading with a time, saves it with request 100018,
 * then opens BloodPressureSaveActivity and closes. On creation it loads summary information for
 * the blood sugar and weight rows with request 10077. Each time the screen resumes, getNumber
 * reads the on-screen values into lists that seed the number pickers. Tapping the reading opens a
 * pressure picker, which recolors the oval background and then chains a heart rate picker. Drug,
 * diet and motion selections come back through onActivityResult, are summed for display, and are
 * passed on with the saved id and the summary.
 */
package com.selbetor.jl.jlyf.view.activity.newXueYa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarix.common.PubConstant;
import com.bridarix.util.TextUtil;
import com.bridarix.view.widget.wheelview.NumberPicker;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.ProductManage;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.model.InstAddBody;
import com.selbetor.jl.jlyf.model.InstItem;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.SummaryInformation;
import com.selbetor.jl.jlyf.model.Xueya;
import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.activity.otherInformation.DietListActivity;
import com.selbetor.jl.jlyf.view.activity.otherInformation.DrugListActivity;
import com.selbetor.jl.jlyf.view.activity.otherInformation.MotionListActivity;
import com.selbetor.jl.jlyf.view.widget.ShowGifDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BloodPressureMeasurementActivity extends YMActivity {

    @BindView(R.id.addBloodPressureLl)
    LinearLayout addBloodPressureLl;
    @BindView(R.id.mTvXueya)
    TextView mTvXueya;
    @BindView(R.id.mTvTxl)
    TextView mTvTxl;
    @BindView(R.id.mTvTime)
    TextView mTvTime;

    /**
     * Filled from the screen only in save, then sent by request 100018 and passed on under the key
     * "xueya".
     */
    private Xueya mXueya;
    /**
     * onActivityResult matches these request codes to decide which selection map to fill.
     */
    public static final int DRUG_REQUEST = 101;//药品查询
    public static final int DIET_REQUEST = 103;//饮食查询
    public static final int MOTION_REQUEST = 104;//运动查询

    private String txlText, xyText;//心率，血压
    /**
     * Set to true once both pressure and heart rate texts are non-empty, and reset to false only
     * after a save succeeds.
     */
    private boolean canUpload;//是否可以上传

    private GradientDrawable drawable;


    /**
     * Each list holds one value that seeds the pressure picker: systolic in wRoundData, diastolic
     * in wDecimalData. getNumber clears and refills them, so get(0) works only after getNumber has
     * run.
     */
    private List<Integer> wRoundData = new ArrayList<>();//血压
    private List<Integer> wDecimalData = new ArrayList<>();//血压

    private List<Integer> txlData = new ArrayList<>();//心率

    @BindView(R.id.bloodSugarNumTv)
    TextView bloodSugarNumTv;
    @BindView(R.id.dietNumTv)
    TextView dietNumTv;
    @BindView(R.id.weightNumTv)
    TextView weightNumTv;
    @BindView(R.id.motionNumTv)
    TextView motionNumTv;
    @BindView(R.id.drugNumTv)
    TextView drugNumTv;

    private ProductManage mProductManage;
    private String timeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_pressure_measurement);
        ButterKnife.bind(this);
        mProductManage = new ProductManage(ct);
        mXueya = new Xueya();
        initView();
        getData();
    }

    private void initView() {
        initActionBar("血压记录", -1);
        setRight("操作指引");
        // The drawable must exist before setXyColor below, which colors it and sets it as the
        // reading area's background.
        drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);//设置形状为椭圆
        drawable.setSize(10, 10);
        setXyColor(null);
        mTvTime.setText(CommonUtil.getDate(System.currentTimeMillis()));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.action_bar_layout_right://右
                ShowGifDialog gifDialog = new ShowGifDialog(this, R.drawable.xueya_caozuozhiyin);
                gifDialog.show();
                break;
            default:
                break;

        }
    }

    /**
     * Expects text in the form systolic/diastolic. Empty text gives the pink5 resource color. Text
     * without a slash, or with non-numeric parts, throws while parsing.
     */
    private void setXyColor(String xyText) {
        int gy, dy;
        int color;
        if (TextUtil.isEmpty(xyText)) {
            color = getColorFromRes(R.color.pink5);
        } else {
            String[] temp = xyText.split("/");
            gy = Integer.parseInt(temp[0]);
            dy = Integer.parseInt(temp[1]);
            // Systolic 140–179 or diastolic 90–109 picks the first color. Otherwise, both values
            // below 180/110 pick the second color, and anything else picks the third. For example,
            // 150/85 and 185/95 both get the first color, since either condition is enough; 120/80
            // gets the second; 190/115 gets the third.
            if (gy >= 140 && gy < 180 || dy >= 90 && dy < 110) {
                //黄色
                color = Color.parseColor("#ffd571");
            } else if (gy < 180 && dy < 110) {
                //橙色
                color = Color.parseColor("#fad1a1");
            } else {
                //红色
                color = Color.parseColor("#ff7171");
            }
        }
        drawable.setColor(color);
        addBloodPressureLl.setBackground(drawable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs before any tap, so xyText, txlText and the seed lists are filled before
        // onViewClicked or save reads them.
        getNumber();
    }

    private void getData() {
        showDialog("请稍等");
        //加载数据
        type = 3;
        // Type 3 lets doNext repeat 10077 after a 10000 response.
        doConnection(10077);
    }

    @Override
    public Result doFetchData(Object object) throws Exception {
        Result result = (Result) object;
        switch (result.getType()) {
            case 10000:
                result = mUserManage.login(mUser);
                break;
            case 10077:
                result = mProductManage.getSummaryInformAction();
                break;
            case 100018:
                result = mProductManage.addXy(mXueya);
                break;
        }
        return result;
    }

    @Override
    public void doProcessData(Object object) throws Exception {
        super.doProcessData(object);
        Result result = (Result) object;
        switch (result.getType()) {
            case 10000:
                doNext();
                break;
            case 10077:
                // Kept in a field so that a later save can attach it to InstAddBody.
                information = (SummaryInformation) result.getData();
                setSummaryInformation(information);
                break;
            case 100018:
                Toast.makeText(ct, "已保存", Toast.LENGTH_SHORT).show();
                // With canUpload reset, another save checks both values again.
                canUpload = false;
                //计算点击次数
                int measureCount = WYSp.getInt(PubConstant.BLOOD_PRESSURE_CLOCK_COUNT, 0);
                // Adds one to the count stored in WYSp, which starts from 0 when absent.
                measureCount++;
                WYSp.putInt(PubConstant.BLOOD_PRESSURE_CLOCK_COUNT, measureCount);
                Bundle extras = new Bundle();
                extras.putSerializable("xueya", mXueya);
                InstAddBody instAddBody = new InstAddBody();
                // The 100018 response data is read as a String id and sent to the next screen
                // together with the selections.
                instAddBody.id = (String) result.getData();
                if (drugs != null) {
                    instAddBody.xyDrugsSave = drugs;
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
                extras.putSerializable("InstAddBody", instAddBody);
                readyGo(BloodPressureSaveActivity.class, extras);
                finish();
                break;
        }
    }

    @Override
    public void doNext() {
        // Only type 3 repeats request 10077; any other type does nothing here.
        if (type == 3) {
            doConnection(10077);
        }
    }

    private void setSummaryInformation(SummaryInformation information) {
        // Blood sugar is shown as received, while an empty weight becomes blank text.
        bloodSugarNumTv.setText(information.xtvalue);
        if (TextUtil.isNotEmpty(information.testweight)) {
            weightNumTv.setText(information.testweight);
        } else {
            weightNumTv.setText("");
        }
    }

    @OnClick({R.id.timeLl, R.id.saveBt, R.id.addBloodPressureLl, R.id.toBloodPressureBluetoothMeasurementIv, R.id.dietRl,
            R.id.motionRl, R.id.weightRl, R.id.drugRl, R.id.bloodSugarRl})
    public void onViewClicked(View view) {
        Bundle extras = new Bundle();
        switch (view.getId()) {
            case R.id.timeLl:
                // mTvTime goes to the popup, and save later parses whatever text it holds into the
                // timestamp.
                CommonUtil.showTimePopupWindow(this, mTvTime, true, false, false);
                break;
            case R.id.saveBt:
                save();
                break;
            case R.id.addBloodPressureLl:
                //添加血压
                showPoPupWindow(mTvXueya, 5, wRoundData.get(0), wDecimalData.get(0));
                break;
            case R.id.toBloodPressureBluetoothMeasurementIv:
                //蓝牙配对体检
                readyGo(BloodPressureBluetoothMeasurementActivity.class);
                break;
            case R.id.dietRl:
                //饮食
                extras.putString("typeXtOrXy", "xy");
                if (diets != null) {
                    extras.putSerializable("selects", (Serializable) diets);
                }
                readyGoForResult(DietListActivity.class, DIET_REQUEST, extras);
                break;
            case R.id.motionRl:
                extras.putString("typeXtOrXy", "xy");
                if (motions != null) {
                    extras.putSerializable("selects", (Serializable) motions);
                }
                readyGoForResult(MotionListActivity.class, MOTION_REQUEST, extras);
                break;
            case R.id.weightRl:
                //体重
                getData();
                break;
            case R.id.drugRl:
                //药品
                extras.putInt("drugtype", 4);
                extras.putString("typeXtOrXy", "xy");
                if (drugs != null) {
                    extras.putSerializable("selects", (Serializable) drugs);
                }
                readyGoForResult(DrugListActivity.class, DRUG_REQUEST, extras);
                break;
            case R.id.bloodSugarRl:
                //血糖点击
                getData();
                break;
        }
    }

    private void save() {
        // selectedTime is the phone's current time passed through getDate and then getTime, the
        // same conversion applied to the chosen time.
        long selectedTime = CommonUtil.getTime(CommonUtil.getDate(System.currentTimeMillis()));//手机时间
        long netTime = CommonUtil.getNetTimeMillis(false);//获取网络时间
        // A network time of 0 skips this check. Otherwise a gap over 2 × 60 × 1000 = 120000 ms
        // blocks saving: a phone 3 minutes off gives 180000 ms and only shows the warning.
        if (netTime != 0 && Math.abs(netTime - selectedTime) > 2 * 60 * 1000) {
            CommonUtil.makeCustomToast(ct, "您好,您本地设备时间不准确，可能导致后面测试结果为无效数据，请校对好设备时间后再次使用app。");
        } else {
            // getNumber also treats "—" as no heart rate, so a dash text here stops the save with
            // a prompt to measure.
            if (xyText.equals("——") || txlText.equals("—")) {
                toastShort("请测试血压!");
            } else {
                if (!TextUtil.isEmpty(xyText) && !TextUtil.isEmpty(txlText)) {
                    canUpload = true;
                }
                //判断值是否正确
                if (canUpload) {
                    showDialog("正在上传中...");
                    //血压记录
                    String[] temps = xyText.split("/");
                    timeText = mTvTime.getText().toString().trim();
                    // The timestamp comes from the time text, not from the moment the button is
                    // pressed.
                    mXueya.setXyJcsjStamp(CommonUtil.getTime(timeText));
                    mXueya.setXyGy(Integer.valueOf(temps[0]));
                    mXueya.setXyDy(Integer.valueOf(temps[1]));
                    mXueya.setXyMb(Integer.valueOf(txlText));
                    // The response comes back in doProcessData under 100018.
                    doConnection(100018);
                } else {
                    CommonUtil.makeCustomToast(this, "妈妈，你血压和心率是多少呀？");
                }
            }
        }


    }


    /**
     * Filled only in onActivityResult; each stays null until its list screen returns RESULT_OK.
     */
    private Map<String, InstItem> drugs;
    private Map<String, InstItem> motions;
    private Map<String, InstItem> diets;

    private SummaryInformation information;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code keeps the earlier selection unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == DRUG_REQUEST) {
                drugs = (Map<String, InstItem>) data.getSerializableExtra("drugs");
                setDrugs();
            } else if (requestCode == DIET_REQUEST) {
                diets = (Map<String, InstItem>) data.getSerializableExtra("diets");
                setDiets();
            } else if (requestCode == MOTION_REQUEST) {
                motions = (Map<String, InstItem>) data.getSerializableExtra("motions");
                setMotions();
            }
        }
    }

    /**
     * An empty or missing selection clears the total on screen. For example, 20 + 15
     * minutes shows 35.
     */
    private void setMotions() {
        if (motions == null || motions.size() == 0) {
            motionNumTv.setText("");
            return;
        }
        int time = 0;
        for (InstItem item : motions.values()) {
            time += item.minute;
        }
        motionNumTv.setText(String.format(getString(R.string.minute_format1), time));
    }

    private void setDiets() {
        if (diets == null || diets.size() == 0) {
            dietNumTv.setText("");
            return;
        }
        // Each food weight is added as a float, and the total is truncated to int once at the
        // end.
        double wet = 0;
        for (InstItem item : diets.values()) {
            wet += item.foodWeight;
        }
        dietNumTv.setText(String.format(getString(R.string.weight_format), (int) wet));
    }

    /**
     * An empty map here shows a total of 0.
     */
    private void setDrugs() {
        if (drugs == null) {
            return;
        }
        int drugValue = 0;
        for (InstItem item : drugs.values()) {
            // bloodValue is summed as an int; two items of 4 and 6 show 10 through U_format.
            drugValue += item.bloodValue;
        }
        drugNumTv.setText(String.format(getString(R.string.U_format), drugValue));
    }

    // type 5 选择血压，选完后接着选择心率（type 6）
    private void showPoPupWindow(final TextView tv, final int type, int wRoundValue, int wDecimalValue) {
        // The seed values go to initNumberPicker before the picker is shown.
        NumberPicker pickerUtil = new NumberPicker(this, type);
        pickerUtil.initNumberPicker(wRoundValue, wDecimalValue);
        pickerUtil.show(new NumberPicker.AddValueListener() {//设置返回值的回调
            @Override
            public void details(String number) {
                tv.setText(number);
                if (type == 5) {//选择血压值
                    setXyColor(number);
                    // getNumber runs before the next picker, so xyText and the seed lists match
                    // the value just set.
                    getNumber();
                    // The heart rate picker opens right after the pressure is chosen, seeded from
                    // the refilled txlData.
                    showPoPupWindow(mTvTxl, 6, txlData.get(0), 0);
                } else {
                    getNumber();
                }
            }
        });
    }

    /**
     * Reads both readings back from the screen. Empty pressure text, or text without a slash,
     * falls back to 120/80, and empty or "—" heart rate falls back to 70. For example, "135/85"
     * and "72" give 135, 85 and 72.
     */
    public void getNumber() {
        wRoundData.clear();
        wDecimalData.clear();
        xyText = mTvXueya.getText().toString().trim();
        if (TextUtil.isEmpty(xyText) || !xyText.contains("/")) {
            wRoundData.add(120);
            wDecimalData.add(80);
        } else {
            String[] xy = xyText.split("/");
            wRoundData.add(Integer.valueOf(xy[0]));
            wDecimalData.add(Integer.valueOf(xy[1]));
        }
        txlData.clear();
        txlText = mTvTxl.getText().toString().trim();
        if (TextUtil.isEmpty(txlText) || txlText.equals("—")) {
            txlData.add(70);
        } else {
            txlData.add(Integer.valueOf(txlText));
        }
    }
}
