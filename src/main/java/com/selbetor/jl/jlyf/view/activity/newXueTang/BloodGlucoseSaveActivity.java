/*
 * Shows one blood glucose reading with a hint measured against control targets, and lets the user
 * attach symptoms, insulin, oral drugs, diet, exercise and a note, then post them as an update to
 * an existing record. onCreate reads the intent extras before building views, because the grid
 * preselection, the note field and the four totals are all seeded from the incoming InstAddBody;
 * the sticky BloodSugarEvent then supplies target ranges for the hint. The drug, diet and exercise
 * rows open list screens for a result, and each returned map replaces the matching field and
 * refreshes its total. Network work runs through doConnection: the type field picks which request
 * doNext repeats after an automatic login, doFetchData performs the call and doProcessData applies
 * the reply. Saving packs the maps, the grid and the note into newInstAddBody, which the fetch
 * step for request 10072 sends.
 */
package com.selbetor.jl.jlyf.view.activity.newXueTang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarix.util.DecimalFormatUtils;
import com.bridarix.util.ILog;
import com.bridarix.util.TextUtil;
import com.bridarix.util.TimeUtils;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.ProductManage;
import com.selbetor.jl.jlyf.listener.event.BloodSugarEvent;
import com.selbetor.jl.jlyf.model.BloodGlucoseGridItem;
import com.selbetor.jl.jlyf.model.InstAddBody;
import com.selbetor.jl.jlyf.model.InstItem;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.SummaryInformation;
import com.selbetor.jl.jlyf.model.XueTang;
import com.selbetor.jl.jlyf.util.XueTangDataUtils;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.activity.otherInformation.DietListActivity;
import com.selbetor.jl.jlyf.view.activity.otherInformation.DrugListActivity;
import com.selbetor.jl.jlyf.view.activity.otherInformation.MotionListActivity;
import com.selbetor.jl.jlyf.view.adapter.BloodGlucoseSaveGridAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 血糖箱
 * 血糖记录保存
 */
public class BloodGlucoseSaveActivity extends YMActivity {

    /**
     * Request codes passed to readyGoForResult; onActivityResult matches them to decide which
     * selection map the returned extra replaces.
     */
    public static final int INSULIN_REQUEST = 101;//胰岛素
    public static final int OHA_REQUEST = 102;//口服药
    public static final int DIET_REQUEST = 103;//饮食
    public static final int MOTION_REQUEST = 104;//运动

    /**
     * Reading shown on screen, taken from the "xuetang" extra; when it is null the title, value,
     * time and hint are not filled in.
     */
    private XueTang xueTang;
    /**
     * Record being edited, taken from the "InstAddBody" extra; it seeds the grid, the note and the
     * totals, and saveAll copies its id and the weight and blood pressure ids from it.
     */
    private InstAddBody instAddBody;
    /**
     * Body built by saveAll and read by doFetchData for request 10072, so it only holds data once
     * a save has started.
     */
    private InstAddBody newInstAddBody;

    @BindView(R.id.mXtZhiTv)
    TextView mXtZhiTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.toastTv)
    TextView toastTv;
    @BindView(R.id.toast1Tv)
    TextView toast1Tv;
    @BindView(R.id.insulinNumTv)
    TextView insulinNumTv;
    @BindView(R.id.oralNumTv)
    TextView oralNumTv;
    @BindView(R.id.dietNumTv)
    TextView dietNumTv;
    @BindView(R.id.motionNumTv)
    TextView motionNumTv;
    @BindView(R.id.weightNumTv)
    TextView weightNumTv;
    @BindView(R.id.bloodPressureNumTv)
    TextView bloodPressureNumTv;
    @BindView(R.id.mList)
    RecyclerView mList;
    @BindView(R.id.remakeEt)
    EditText remakeEt;
    @BindView(R.id.saveBt)
    Button saveBt;
    @BindView(R.id.addBloodSugarLl)
    LinearLayout addBloodSugarLl;

    @BindView(R.id.insulinRl)
    RelativeLayout insulinRl;
    @BindView(R.id.ohaRl)
    RelativeLayout ohaRl;
    @BindView(R.id.dietRl)
    RelativeLayout dietRl;
    @BindView(R.id.motionRl)
    RelativeLayout motionRl;
    @BindView(R.id.weightRl)
    RelativeLayout weightRl;
    @BindView(R.id.bloodPressureRl)
    RelativeLayout bloodPressureRl;

    private BloodGlucoseSaveGridAdapter gridAdapter;

    private ProductManage mProductManage;

    /**
     * Set from the "isRead" extra; when true, initView disables every input and grid clicks are
     * ignored.
     */
    private boolean isRead = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_glucose_save);
        ButterKnife.bind(this);
        mProductManage = new ProductManage(ct);
        // iniIntent must run before initView, because initView and getGridDatas read xueTang,
        // instAddBody and isRead.
        iniIntent();
        initView();
        // Registering last means the sticky BloodSugarEvent arrives after xueTang is set, so
        // setXwToast can build the hint; without such an event nothing in this class fills
        // toast1Tv.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    //控糖目标值更新
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBloodSugarEvent(BloodSugarEvent event) {
        ILog.y("onBloodSugarEvent");
        List<XueTang> mData = event.controlRangeOfSugar;
        // Lists with one, two or more than three entries pass unchanged; exactly three entries get
        // the default range added for types 4 and 3 when isNotHaveThisType reports them absent, so
        // a list holding types 1, 2 and 3 ends with four. A null list reaches setXwToast, which
        // falls back to the defaults.
        if (mData!=null&&mData.size() <= 3) {
            if (mData.size() == 3) {
                //补齐缺少的类型 4 和 3，使用默认范围
                if (XueTangDataUtils.isNotHaveThisType(mData, 4)) {
                    mData.add(new XueTang(4, 3.3F, 5.6F));
                }
                if (XueTangDataUtils.isNotHaveThisType(mData, 3)) {
                    mData.add(new XueTang(3, 3.3F, 5.6F));
                }
            }
        }
        setXwToast(mData);
    }

    private void initView() {
        if (isRead) {//是否可编辑
            insulinRl.setEnabled(false);
            ohaRl.setEnabled(false);
            dietRl.setEnabled(false);
            motionRl.setEnabled(false);
            weightRl.setEnabled(false);
            bloodPressureRl.setEnabled(false);
            // INVISIBLE hides the save button but keeps its space in the layout.
            saveBt.setVisibility(View.INVISIBLE);
            remakeEt.setEnabled(false);
        }
        if (instAddBody != null && TextUtil.isNotEmpty(instAddBody.remark)) {
            // The remark stores symptoms, then "//", then free text; only the part after the first
            // "//" is restored, so "乏力/头痛//饭后" gives "饭后", and a remark without "//" leaves the
            // field empty.
            String[] remarks = instAddBody.remark.split("//");
            if (remarks.length > 1) {
                remakeEt.setText(remarks[1]);
            }
        }
        // Six columns lay the twelve symptom buttons out in two rows; nested scrolling is off so
        // the grid moves with the page.
        mList.setHasFixedSize(true);
        mList.setLayoutManager(new GridLayoutManager(this, 6));
        mList.setNestedScrollingEnabled(false);
        // getGridDatas marks saved symptoms from instAddBody, which works because iniIntent has
        // already run.
        gridAdapter = new BloodGlucoseSaveGridAdapter(getGridDatas());
        gridAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!isRead) {
                BloodGlucoseGridItem item = (BloodGlucoseGridItem) adapter.getItem(position);
                // The toggle flips the item inside the adapter's own list, which saveAll reads
                // later, then redraws only that cell.
                item.select = !item.select;

                adapter.refreshNotifyItemChanged(position);
            }
        });
        mList.setAdapter(gridAdapter);

        if (xueTang != null) {
            // The title comes from the measurement period code of the reading.
            initActionBar(XueTangDataUtils.transForJcsjd(xueTang.getXtJcsjd()), -1);
            mXtZhiTv.setText(DecimalFormatUtils.format(xueTang.getXtValue()));
            timeTv.setText(TimeUtils.transForDate(xueTang.getXtJcsjStamp()));
            //如果是编辑页面
            if(instAddBody != null) {
                // In edit mode the saved maps become the current selections, so an unchanged save
                // sends them back; each setter also fills its total.
                insulinDrugs = instAddBody.insulinDrugsSave;
                setInsulinDrugs();
                oraDrugs = instAddBody.oraDrugsSave;
                setOraDrugs();
                diets = instAddBody.dietSave;
                setDiets();
                motions = instAddBody.motionSave;
                setMotions();
                if (instAddBody.information != null&&TextUtil.isNotEmpty(instAddBody.information.testweight)) {
                    weightNumTv.setText(instAddBody.information.testweight);
                }
                if(instAddBody.information != null){
                    // Unlike setSummaryInformation, this shows the pair even when a value is zero,
                    // for example "0/0".
                    bloodPressureNumTv.setText(instAddBody.information.highpressure+"/"+instAddBody.information.lowpressure);
                }
            }
        }
    }

    /**
     * Builds the twelve symptom buttons in a fixed order; msg doubles as the token written into
     * the remark, so renaming one stops older remarks from matching it.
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

        //选择的
        if(instAddBody != null && TextUtil.isNotEmpty(instAddBody.remark)){
            // The -1 limit keeps empty parts, so index 0 is always present; that symptom part is
            // split on "/" and matched exactly against msg. "乏力/头痛//饭后" marks 乏力 and 头痛, while
            // "//饭后" yields an empty part that matches no item.
            List<String> selects = Arrays.asList(instAddBody.remark.split("//", -1)[0].split("/"));
            for(BloodGlucoseGridItem item:list){
                if(selects.contains(item.msg)){
                    item.select = true;
                }
            }
        }
        return list;
    }

    private void iniIntent() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            xueTang = (XueTang) intent.getSerializableExtra("xuetang");
            instAddBody = (InstAddBody) intent.getSerializableExtra("InstAddBody");
            // A missing "isRead" extra defaults to editable.
            isRead = intent.getBooleanExtra("isRead",false);
        }
    }

    @Override
    public void doNext() {
        // type is set to 0 by saveAll or 3 by getData; doNext also runs after an automatic login,
        // so the pending request is sent again.
        if (type == 0) {
            doConnection(10072);
        } else if (type == 3) {
            doConnection(10077);
        }
    }

    @Override
    public Result doFetchData(Object r) throws Exception {
        // The result type selects the call: 10000 logs in with mUser, 10072 posts newInstAddBody
        // tagged "xt", 10077 loads the summary; any other type returns the input unchanged.
        Result result = (Result) r;
        switch (result.getType()) {
            case 10000://自动登录
                result = mUserManage.login(mUser);
                break;
            case 10072:
                result = mProductManage.addInstAdd(newInstAddBody,"xt");
                break;
            case 10077:
                result = mProductManage.getSummaryInformAction();
                break;
        }
        return result;
    }

    @Override
    public void doProcessData(Object o) throws Exception {
        super.doProcessData(o);
        Result result = (Result) o;
        switch (result.getType()) {
            case 10000://自动登录
                // After a successful automatic login, doNext resends the request that was waiting
                // on it.
                doNext();
                break;
            case 10072:
                toastShort(R.string.save_success);
                Bundle bundle = new Bundle();
                // The displayed glucose value is passed as "xtz" when readyGoClean opens
                // NewXueTangActivity.
                bundle.putString("xtz", mXtZhiTv.getText().toString().trim());
                readyGoClean(NewXueTangActivity.class, bundle);
                break;
            case 10077:
                SummaryInformation info = (SummaryInformation) result.getData();
                setSummaryInformation(info);
                break;
        }
    }

    private void setXwToast(List<XueTang> mData) {
        // The hint needs the reading's period and value plus a target list; a null or empty list
        // falls back to getSugarControlTargetDefaultValue.
        if (xueTang != null) {
            List<XueTang> list;

            if (mData == null || mData.size() == 0) {
                list = XueTangDataUtils.getSugarControlTargetDefaultValue();
            } else {
                list = mData;
            }
            String str = XueTangDataUtils.getToastFromXtJcsjdAndXtValue(ct, xueTang.getXtJcsjd(), xueTang.getXtValue(), list);
            toast1Tv.setText(str);
        }
    }

    /**
     * 得到基本信息,主要是为了刷新体重和血压
     */
    private void getData() {
        showDialog("请稍等");
        // Setting type 3 before the call lets doNext repeat the summary request if an automatic
        // login happens first.
        type = 3;
        doConnection(10077);
    }

    /**
     * 显示基本信息
     */
    private void setSummaryInformation(SummaryInformation info) {
        // Blood pressure shows only when both values are non-zero, so 120 and 80 give "120/80"
        // while 120 and 0 clear the text; an empty weight clears its text too.
        if (info.highpressure != 0 && info.lowpressure != 0) {
            bloodPressureNumTv.setText(info.highpressure + "/" + info.lowpressure);
        } else {
            bloodPressureNumTv.setText("");
        }
        if (TextUtil.isNotEmpty(info.testweight)) {
            weightNumTv.setText(info.testweight);
        } else {
            weightNumTv.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled screens leave the current maps untouched. Both drug screens return under
        // "drugs", diet and exercise under their own keys, and each unchecked cast expects a
        // Map<String, InstItem>.
        if (resultCode == RESULT_OK) {
            if (requestCode == INSULIN_REQUEST) {//胰岛素
                insulinDrugs = (Map<String, InstItem>) data.getSerializableExtra("drugs");
                setInsulinDrugs();
            } else if (requestCode == OHA_REQUEST) {//口服药
                oraDrugs = (Map<String, InstItem>) data.getSerializableExtra("drugs");
                setOraDrugs();
            } else if (requestCode == DIET_REQUEST) {//饮食
                diets = (Map<String, InstItem>) data.getSerializableExtra("diets");
                setDiets();
            } else if (requestCode == MOTION_REQUEST) {//运动
                motions = (Map<String, InstItem>) data.getSerializableExtra("motions");
                setMotions();
            }
        }
    }

    /**
     * 设置运动
     */
    private void setMotions() {
        // An empty or null map clears the text and returns early. Otherwise the
        // minutes are summed, for example 30 + 20 gives 50.
        if(motions==null||motions.size()==0){
            motionNumTv.setText("");
            return;
        }
        int motionNum = 0;
        for (InstItem instItem : motions.values()) {
            motionNum += instItem.minute;
        }
        motionNumTv.setText(String.format(getString(R.string.minute_format1), motionNum));
    }

    /**
     * 设置饮食
     */
    private void setDiets() {
        // Food weights are summed and the total is truncated to int, for example 150 + 100 gives
        // 250. An empty map clears the text.
        if(diets==null||diets.size()==0){
            dietNumTv.setText("");
            return;
        }
        double dietNum = 0;
        for (InstItem instItem : diets.values()) {
            dietNum += instItem.foodWeight;
        }
        dietNumTv.setText(String.format(getString(R.string.weight_format), (int) dietNum));
    }

    /**
     * 设置胰岛素
     */
    private void setInsulinDrugs() {
        // bloodValue of every selected insulin is added up, for example 4 + 6 gives 10 U. An empty
        // map clears the text.
        if(insulinDrugs==null||insulinDrugs.size()==0){
            insulinNumTv.setText("");
            return;
        }
        int insulinNum = 0;
        for (InstItem instItem : insulinDrugs.values()) {
            insulinNum += instItem.bloodValue;
        }
        insulinNumTv.setText(String.format(getString(R.string.U_format), insulinNum));
    }

    /**
     * 设置口服药
     */
    private void setOraDrugs() {
        // Oral drug doses are summed from bloodValue and shown in the same U format as insulin,
        // for example 1 + 2 gives 3; an empty or null map clears the text.
        if(oraDrugs==null||oraDrugs.size()==0){
            oralNumTv.setText("");
            return;
        }
        int oralNum = 0;
        for (InstItem instItem : oraDrugs.values()) {
            oralNum += instItem.bloodValue;
        }
        oralNumTv.setText(String.format(getString(R.string.U_format), oralNum));
    }

    /**
     * Current selections per category, keyed by String as returned by the list screens; each stays
     * null until loaded from instAddBody or returned, and is passed back as "selects" when its
     * list screen is opened again.
     */
    private Map<String, InstItem> insulinDrugs;
    private Map<String, InstItem> oraDrugs;
    private Map<String, InstItem> diets;
    private Map<String, InstItem> motions;

    @OnClick({R.id.saveBt, R.id.insulinRl, R.id.ohaRl, R.id.dietRl, R.id.motionRl, R.id.weightRl, R.id.bloodPressureRl})
    public void onViewClicked(View view) {
        // A fresh bundle per click; drugtype 1 (insulin) and 2 (oral) share DrugListActivity,
        // every list screen gets typeXtOrXy "xt", and "selects" is added only when a map exists.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.saveBt:
                saveAll();
                break;
            case R.id.insulinRl://胰岛素
                bundle.putInt("drugtype",1);
                bundle.putString("typeXtOrXy","xt");
                if(insulinDrugs!=null) {
                    bundle.putSerializable("selects", (Serializable) insulinDrugs);
                }
                readyGoForResult(DrugListActivity.class, INSULIN_REQUEST, bundle);
                break;
            case R.id.ohaRl://口服药
                bundle.putInt("drugtype",2);
                bundle.putString("typeXtOrXy","xt");
                if(oraDrugs!=null) {
                    bundle.putSerializable("selects", (Serializable) oraDrugs);
                }
                readyGoForResult(DrugListActivity.class, OHA_REQUEST, bundle);
                break;
            case R.id.dietRl://饮食
                bundle.putString("typeXtOrXy","xt");
                if(diets!=null) {
                    bundle.putSerializable("selects", (Serializable) diets);
                }
                readyGoForResult(DietListActivity.class, DIET_REQUEST, bundle);
                break;
            case R.id.motionRl://运动
                bundle.putString("typeXtOrXy","xt");
                if(motions!=null) {
                    bundle.putSerializable("selects", (Serializable) motions);
                }
                readyGoForResult(MotionListActivity.class, MOTION_REQUEST, bundle);
                break;
            case R.id.weightRl://体重
                // The weight and blood pressure rows open no editor; both reload the summary from
                // the server to refresh those two values.
                getData();
                break;
            case R.id.bloodPressureRl://血压
                getData();
                break;
        }
    }

    private void saveAll() {
        newInstAddBody = new InstAddBody();
        // optType 2 with the incoming record's id; instAddBody is read directly here, so saving
        // needs the "InstAddBody" extra. The weight and blood pressure ids are copied only when
        // information is present.
        newInstAddBody.optType = 2;
        newInstAddBody.id = instAddBody.id;//data id
        if(instAddBody.information!=null) {
            newInstAddBody.weightId = instAddBody.information.weightId;//体重表id
            newInstAddBody.bpreId = instAddBody.information.bpreId;//血压表id
        }
        // Insulin and oral drugs go into one drugs list; drugs, diet and motion are assigned only
        // when non-empty, otherwise they keep whatever a new InstAddBody holds.
        List<InstItem> drugs = new ArrayList<>();
        if(insulinDrugs!=null && insulinDrugs.size()>0) {
            drugs.addAll(insulinDrugs.values());
        }
        if(oraDrugs!=null && oraDrugs.size()>0) {
            drugs.addAll(oraDrugs.values());
        }
        if(drugs.size()>0){
            newInstAddBody.drugs = drugs;
        }
        if(diets!=null && diets.size()>0) {
            newInstAddBody.diet = new ArrayList<>();
            newInstAddBody.diet.addAll(diets.values());
        }
        if(motions!=null && motions.size()>0) {
            newInstAddBody.motion = new ArrayList<>();
            newInstAddBody.motion.addAll(motions.values());
        }

        List<BloodGlucoseGridItem> items = gridAdapter.getData();
        // The remark joins selected symptoms in grid order with "/", then adds "//" and the
        // trimmed note: 乏力 and 头痛 with note "饭后" give "乏力/头痛//饭后", a note alone gives "//饭后", and
        // nothing gives "". initView and getGridDatas parse this same layout.
        String remake = "";
        for (BloodGlucoseGridItem item : items) {
            if (item.select) {
                if (TextUtil.isNotEmpty(remake)) {
                    remake += "/";
                }
                remake += item.msg;
            }
        }
        String remake1 = remakeEt.getText().toString().trim();
        if(TextUtil.isNotEmpty(remake1)){
            remake += "//";
            remake += remake1;
        }
        newInstAddBody.remark = remake;
        showDialog("保存中");
        // type 0 makes doNext resend request 10072 if an automatic login happens first.
        type = 0;
        doConnection(10072);
    }
}
