/*
 * Shows one blood pressure reading passed in the launching intent along with its record body. The
 * user can pick drugs, diet and motion items in other screens, tick symptom tiles and type a note,
 * then post the edited record. onCreate binds the views, reads the extras and then fills the
 * screen. The three maps are shared state: picker results write them and saveAll reads them.
 * Server work runs through the superclass cycle, where a type number goes to doConnection,
 * doFetchData makes the matching call and doProcessData applies its result. In read mode every
 * input is disabled and the save button is hidden, so the screen only displays.
 */
package com.selbetor.jl.jlyf.view.activity.newXueYa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarix.util.TextUtil;
import com.bridarix.util.TimeUtils;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.ProductManage;
import com.selbetor.jl.jlyf.model.BloodGlucoseGridItem;
import com.selbetor.jl.jlyf.model.InstAddBody;
import com.selbetor.jl.jlyf.model.InstItem;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.SummaryInformation;
import com.selbetor.jl.jlyf.model.Xueya;
import com.selbetor.jl.jlyf.util.XueYaDataUtils;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.activity.otherInformation.DietListActivity;
import com.selbetor.jl.jlyf.view.activity.otherInformation.DrugListActivity;
import com.selbetor.jl.jlyf.view.activity.otherInformation.MotionListActivity;
import com.selbetor.jl.jlyf.view.adapter.BloodGlucoseSaveGridAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 血压保存页面
 */
public class BloodPressureSaveActivity extends YMActivity {

    @BindView(R.id.mTvXueya)
    TextView mTvXueya;
    @BindView(R.id.mTvTxl)
    TextView mTvTxl;
    @BindView(R.id.mTvTime)
    TextView mTvTime;
    @BindView(R.id.drugNumTv)
    TextView drugNumTv;
    @BindView(R.id.dietNumTv)
    TextView dietNumTv;
    @BindView(R.id.motionNumTv)
    TextView motionNumTv;
    @BindView(R.id.weightNumTv)
    TextView weightNumTv;
    @BindView(R.id.bloodSugarNumTv)
    TextView bloodSugarNumTv;
    @BindView(R.id.toast1Tv)
    TextView toast1Tv;
    @BindView(R.id.mList)
    RecyclerView mList;
    @BindView(R.id.remakeEt)
    EditText remakeEt;
    @BindView(R.id.drugRl)
    RelativeLayout drugRl;
    @BindView(R.id.dietRl)
    RelativeLayout dietRl;
    @BindView(R.id.motionRl)
    RelativeLayout motionRl;
    @BindView(R.id.weightRl)
    RelativeLayout weightRl;
    @BindView(R.id.bloodSugarRl)
    RelativeLayout bloodSugarRl;
    @BindView(R.id.saveBt)
    Button saveBt;

    /**
     * Built in onCreate from the superclass context; doFetchData uses it for the save and summary
     * calls.
     */
    private ProductManage mProductManage;

    /**
     * When this is null, initView sets up nothing at all, including the grid adapter.
     */
    private Xueya xueya;
    /**
     * instAddBody is the record received from the intent and is only read; instAddBody1 is a fresh
     * body built on each save and sent by doFetchData.
     */
    private InstAddBody instAddBody, instAddBody1;

    /**
     * Chosen items, first taken from instAddBody and then replaced wholesale by each picker
     * result; saveAll sends their values.
     */
    private Map<String, InstItem> drugs, diets, motions;
    private BloodGlucoseSaveGridAdapter gridAdapter;
    /**
     * Read from the "isRead" extra with default false. When true, inputs are disabled, tile taps
     * are ignored and the grid and note are filled from the stored remark.
     */
    private boolean isRead = false;

    //请求码
    public static final int DRUG_REQUEST = 101;//用药
    public static final int DIET_REQUEST = 103;//饮食
    public static final int MOTION_REQUEST = 104;//运动

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_pressure_save);
        ButterKnife.bind(this);

        mProductManage = new ProductManage(ct);

        // Extras must be read before initView, which depends on xueya, instAddBody and isRead.
        iniIntent();
        initView();
    }

    private void iniIntent() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            xueya = (Xueya) intent.getSerializableExtra("xueya");
            instAddBody = (InstAddBody) intent.getSerializableExtra("InstAddBody");
            isRead = intent.getBooleanExtra("isRead", false);
        }
    }

    private void initView() {
        if (xueya != null) {
            initActionBar("血压记录", -1);

            if (isRead) {
                drugRl.setEnabled(false);
                dietRl.setEnabled(false);
                motionRl.setEnabled(false);
                weightRl.setEnabled(false);
                bloodSugarRl.setEnabled(false);
                saveBt.setVisibility(View.INVISIBLE);
                remakeEt.setEnabled(false);

                // Read mode and the setup below use instAddBody without a null check, so a caller
                // passing "xueya" must also pass "InstAddBody".
                if (TextUtil.isNotEmpty(instAddBody.remark)) {
                    // The saved remark is "symptom/symptom//free text", so the text after the
                    // first "//" is the free-text part.
                    String[] remarks = instAddBody.remark.split("//");
                    if (remarks.length > 1)
                        remakeEt.setText(remarks[1]);
                }
            }

            // Joins the two pressure values with a slash; for example 120 and 80 show as 120/80.
            mTvXueya.setText(xueya.getXyGy() + "/" + xueya.getXyDy());
            mTvTxl.setText(xueya.getXyMb() + "");
            mTvTime.setText(TimeUtils.transForDate(xueya.getXyJcsjStamp()));

            // Uses the intent body's maps directly, so the first picker launch receives the stored
            // selections as "selects".
            drugs = instAddBody.xyDrugsSave;
            setDrugs();
            diets = instAddBody.dietSave;
            setDiets();
            motions = instAddBody.motionSave;
            setMotions();

            // Weight and blood sugar text is set only when present; otherwise the layout's text
            // stays.
            if (instAddBody.information != null && TextUtil.isNotEmpty(instAddBody.information.testweight))
                weightNumTv.setText(instAddBody.information.testweight);
            if (instAddBody.information != null && TextUtil.isNotEmpty(instAddBody.information.xtvalue))
                bloodSugarNumTv.setText(instAddBody.information.xtvalue);

            mList.setHasFixedSize(true);
            // Six columns, so the twelve tiles form two rows.
            mList.setLayoutManager(new GridLayoutManager(this, 6));
            mList.setNestedScrollingEnabled(false);

            gridAdapter = new BloodGlucoseSaveGridAdapter(getGridDatas());
            // A tap flips the tile's select flag in place. saveAll later reads these flags from
            // the adapter, so no other state records the choice.
            gridAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (!isRead) {
                    BloodGlucoseGridItem item = (BloodGlucoseGridItem) adapter.getItem(position);
                    item.select = !item.select;
                    adapter.refreshNotifyItemChanged(position);
                }
            });
            mList.setAdapter(gridAdapter);


            setXwToast();
        }
    }

    private void setXwToast() {
        if (xueya != null) {
            // The helper picks the message from both pressure values together.
            String str = XueYaDataUtils.getToastFromXyValue(ct, xueya.getXyGy(), xueya.getXyDy());
            toast1Tv.setText(str);
        }
    }


    /**
     * Builds twelve tiles in fixed order, each with a normal drawable, a selected drawable and a
     * label. This order also sets the order of labels in the saved remark.
     */
    private List<BloodGlucoseGridItem> getGridDatas() {
        List<BloodGlucoseGridItem> list = new ArrayList<>();

        BloodGlucoseGridItem item1 = new BloodGlucoseGridItem();
        item1.drawable = R.drawable.button_ok_normal;
        item1.drawableSelect = R.drawable.button_ok_select;
        item1.msg = "无不适";
        list.add(item1);

        BloodGlucoseGridItem item2 = new BloodGlucoseGridItem();
        item2.drawable = R.drawable.button_overproof_normal;
        item2.drawableSelect = R.drawable.button_overproof_select;
        item2.msg = "三多";
        list.add(item2);

        BloodGlucoseGridItem item3 = new BloodGlucoseGridItem();
        item3.drawable = R.drawable.button_tird_normal;
        item3.drawableSelect = R.drawable.button_tird_select;
        item3.msg = "乏力";
        list.add(item3);

        BloodGlucoseGridItem item4 = new BloodGlucoseGridItem();
        item4.drawable = R.drawable.button_ache_normal;
        item4.drawableSelect = R.drawable.button_ache_select;
        item4.msg = "腹泻呕吐";
        list.add(item4);

        BloodGlucoseGridItem item5 = new BloodGlucoseGridItem();
        item5.drawable = R.drawable.button_asp_normal;
        item5.drawableSelect = R.drawable.button_asp_select;
        item5.msg = "呼吸快";
        list.add(item5);

        BloodGlucoseGridItem item6 = new BloodGlucoseGridItem();
        item6.drawable = R.drawable.button_eyes_normal;
        item6.drawableSelect = R.drawable.button_eyes_select;
        item6.msg = "眼下陷";
        list.add(item6);

        BloodGlucoseGridItem item7 = new BloodGlucoseGridItem();
        item7.drawable = R.drawable.button_headache_normal;
        item7.drawableSelect = R.drawable.button_headache_select;
        item7.msg = "头痛";
        list.add(item7);

        BloodGlucoseGridItem item8 = new BloodGlucoseGridItem();
        item8.drawable = R.drawable.button_izzy_normal;
        item8.drawableSelect = R.drawable.button_izzy_select;
        item8.msg = "昏迷";
        list.add(item8);

        BloodGlucoseGridItem item9 = new BloodGlucoseGridItem();
        item9.drawable = R.drawable.button_onvulsion_normal;
        item9.drawableSelect = R.drawable.button_onvulsion_select;
        item9.msg = "抽搐";
        list.add(item9);

        BloodGlucoseGridItem item10 = new BloodGlucoseGridItem();
        item10.drawable = R.drawable.button_weat_normal;
        item10.drawableSelect = R.drawable.button_weat_select;
        item10.msg = "出汗";
        list.add(item10);

        BloodGlucoseGridItem item11 = new BloodGlucoseGridItem();
        item11.drawable = R.drawable.button_hunger_normal;
        item11.drawableSelect = R.drawable.button_hunger_select;
        item11.msg = "饥饿";
        list.add(item11);

        BloodGlucoseGridItem item12 = new BloodGlucoseGridItem();
        item12.drawable = R.drawable.button_palpitation_normal;
        item12.drawableSelect = R.drawable.button_palpitation_select;
        item12.msg = "心悸";
        list.add(item12);

        // In read mode a tile is preselected when its label occurs anywhere in the stored remark,
        // by substring match.
        if (isRead) {
            if (TextUtil.isNotEmpty(instAddBody.remark)) {
                for (BloodGlucoseGridItem item : list) {
                    if (instAddBody.remark.contains(item.msg)) {
                        item.select = true;
                    }
                }
            }
        }

        return list;
    }

    /**
     * Sums minutes across chosen motions, for example 30 and 20 give 50. An empty or null map
     * clears the label.
     */
    private void setMotions() {
        if (motions == null || motions.size() == 0) {
            motionNumTv.setText("");
            return;
        }
        int motionNum = 0;
        for (InstItem item : motions.values()) {
            motionNum += item.minute;
        }
        motionNumTv.setText(String.format(getString(R.string.minute_format1), motionNum));
    }

    /**
     * Sums foodWeight across chosen diet items and truncates the total once, for example 100 and
     * 150 give 250. An empty or null map clears the label.
     */
    private void setDiets() {
        if (diets == null || diets.size() == 0) {
            dietNumTv.setText("");
            return;
        }
        double dietNum = 0;
        for (InstItem item : diets.values()) {
            dietNum += item.foodWeight;
        }
        dietNumTv.setText(String.format(getString(R.string.weight_format), (int) dietNum));
    }

    /**
     * An empty map writes a total of 0, so clearing all drugs resets the label.
     */
    private void setDrugs() {
        if (drugs == null)
            return;
        // Adds up bloodValue of every chosen drug, for example 4 and 6 give 10, and shows it
        // through the U_format string.
        int insulinNum = 0;
        for (InstItem item : drugs.values()) {
            insulinNum += item.bloodValue;
        }
        drugNumTv.setText(String.format(getString(R.string.U_format), insulinNum));
    }

    /**
     * Each picker gets "typeXtOrXy" set to "xy" and, when its map exists, the current selection as
     * "selects". Its result returns to onActivityResult under the matching request code. The
     * weight and blood sugar rows open no screen; both refetch the summary instead.
     */
    @OnClick({R.id.drugRl, R.id.dietRl, R.id.motionRl, R.id.weightRl, R.id.bloodSugarRl, R.id.saveBt})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();

        switch (view.getId()) {
            case R.id.drugRl:
                bundle.putInt("drugtype", 4);
                bundle.putString("typeXtOrXy", "xy");
                if (drugs != null) {
                    bundle.putSerializable("selects", (Serializable) drugs);
                }
                readyGoForResult(DrugListActivity.class, DRUG_REQUEST, bundle);
                break;
            case R.id.dietRl:
                bundle.putString("typeXtOrXy", "xy");
                if (diets != null) {
                    bundle.putSerializable("selects", (Serializable) diets);
                }
                readyGoForResult(DietListActivity.class, DIET_REQUEST, bundle);
                break;
            case R.id.motionRl:
                bundle.putString("typeXtOrXy", "xy");
                if (motions != null) {
                    bundle.putSerializable("selects", (Serializable) motions);
                }
                readyGoForResult(MotionListActivity.class, MOTION_REQUEST, bundle);
                break;
            case R.id.weightRl:
                getData();
                break;
            case R.id.bloodSugarRl:
                getData();
                break;
            case R.id.saveBt:
                saveAll();
                break;
        }
    }

    /**
     * Replays the pending request chosen by the type field, which saveAll sets to 0 and getData
     * sets to 3. doProcessData calls this after the 10000 login, so the interrupted request runs
     * again.
     */
    @Override
    public void doNext() {
        if (type == 0)
            doConnection(10072);
        else if (type == 3)
            doConnection(10077);
    }

    @Override
    public Result doFetchData(Object o) throws Exception {
        Result result = (Result) o;
        switch (result.getType()) {
            case 10000:// 自动登录
                result = mUserManage.login(mUser);
                break;
            case 10072:
                // Sends the body built by saveAll, so saveAll must run before this type is
                // requested.
                result = mProductManage.addInstAdd(instAddBody1, "xy");
                break;
            case 10077:
                result = mProductManage.getSummaryInformAction();
                break;
        }
        return result;
    }

    @Override
    public void doProcessData(Object o) throws Exception {
        // The superclass handles the same result first, before the type switch.
        super.doProcessData(o);
        Result result = (Result) o;
        switch (result.getType()) {
            case 10000:// 自动登录
                doNext();
                break;
            case 10072:
                // After saving, opens NewXueyaMainActivity through readyGoClean with the pressure
                // label text under "xyz" and the mTvTxl text under "txl".
                toastShort(R.string.save_success);
                Bundle bundle = new Bundle();
                bundle.putString("xyz", mTvXueya.getText().toString().trim());
                bundle.putString("txl", mTvTxl.getText().toString().trim());
                readyGoClean(NewXueyaMainActivity.class, bundle);
                break;
            case 10077:// 汇总信息
                // The data is cast to SummaryInformation without a check, so this type must carry
                // that object.
                SummaryInformation summaryInformation = (SummaryInformation) result.getData();
                setSummaryInformation(summaryInformation);
                break;

        }
    }


    /**
     * Shows a waiting dialog and sets type 3 before requesting, so a re-login replays this fetch
     * through doNext.
     */
    private void getData() {
        showDialog("请稍等");
        type = 3;
        doConnection(10077);
    }

    private void saveAll() {
        // Builds a new body rather than editing instAddBody. optType is 2 and id comes from the
        // received record, so the call targets that record.
        instAddBody1 = new InstAddBody();
        instAddBody1.optType = 2;
        instAddBody1.id = instAddBody.id;
        if (instAddBody.information != null) {
            // The weight and blood sugar ids are copied only when the received body has
            // information; otherwise they stay unset.
            instAddBody1.weightId = instAddBody.information.weightId;
            instAddBody1.xtId = instAddBody.information.xtid;
        }
        // Null or empty maps leave the list fields unset instead of sending empty lists.
        if (drugs != null && drugs.size() > 0) {
            instAddBody1.drugs = new ArrayList<>();
            instAddBody1.drugs.addAll(drugs.values());
        }
        if (diets != null && diets.size() > 0) {
            instAddBody1.diet = new ArrayList<>();
            instAddBody1.diet.addAll(diets.values());
        }
        if (motions != null && motions.size() > 0) {
            instAddBody1.motion = new ArrayList<>();
            instAddBody1.motion.addAll(motions.values());
        }

        List<BloodGlucoseGridItem> items = gridAdapter.getData();
        // Joins selected labels in grid order with "/", then appends "//" and the trimmed note
        // when that is non-empty. For example, tiles A and C with note x give "A/C//x", and no
        // tiles with note x give "//x".
        String remake = "";
        for (BloodGlucoseGridItem item : items) {
            if (item.select) {
                if (TextUtil.isNotEmpty(remake))
                    remake += "/";
                remake += item.msg;
            }
        }
        String remake1 = remakeEt.getText().toString().trim();
        if (TextUtil.isNotEmpty(remake1)) {
            // Free text always follows a "//" separator, matching the split done in read mode.
            remake += "//";
            remake += remake1;
        }
        instAddBody1.remark = remake;

        showDialog("保存中");
        // type 0 marks the save as the request doNext replays after a re-login.
        type = 0;
        doConnection(10072);
    }

    //选择的用药、饮食、运动
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled picker, keeps the current maps and
        // labels.
        if (resultCode == RESULT_OK) {
            if (requestCode == DRUG_REQUEST) {
                // The returned map replaces the old one. If the extra is absent the field becomes
                // null, and setDrugs then returns without touching the label, while setDiets and
                // setMotions clear theirs.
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


    private void setSummaryInformation(SummaryInformation summaryInformation) {
        // Blood sugar text is set unconditionally and weight is cleared when empty, so a refetch
        // overwrites any values shown from the intent.
        bloodSugarNumTv.setText(summaryInformation.xtvalue);
        //体重
        if (TextUtil.isNotEmpty(summaryInformation.testweight)) {
            weightNumTv.setText(summaryInformation.testweight);
        } else {
            weightNumTv.setText("");
        }
    }
}
