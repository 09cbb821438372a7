/*
 * Runs a three-page record form: each tab view in mainSwitcherContainer selects one of three form
 * fragments for main_fragment_container, and the selected tab is disabled while the others stay
 * enabled. On create it also issues request type 10098. doFetchData fetches the address entries
 * through CustomerManage, and doProcessData flattens them into three parallel nested lists. A
 * 10000 result leads to doNext, which repeats the pending request. showPickerView opens a two- or
 * three-level picker over those lists, passes the chosen entries to the first or second fragment,
 * and remembers the positions for the next opening.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.CustomerManage;
import com.selbetor.jl.jlyf.model.AddressModel;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.fragment.HusbandInformationFragment;
import com.selbetor.jl.jlyf.view.fragment.TheBasicInformationFragment;
import com.selbetor.jl.jlyf.view.fragment.TheInformationOfFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：孕册建档
 */
public class RecordActivity extends YMActivity {

    @BindView(R.id.main_switcher_container)
    LinearLayout mainSwitcherContainer;

    /**
     * Form pages in tab order. Tab i shows fragments.get(i), and showPickerView casts entries 0
     * and 1 to their concrete types, so this order must stay fixed.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private Fragment fragment;
    /**
     * Position of the selected tab. It starts at 0, so the first page shows on create.
     */
    private int index = 0;

    /**
     * Number of tab views, cached by initMainBottomSwitcher and read by changeUi. It stays 0 until
     * that method runs.
     */
    private int childCount;

    private CustomerManage mCustomerManage;

    /**
     * Filled by fillAddressData. options2Items.get(i) holds the second-level entries under
     * options1Items.get(i), and options3Items.get(i).get(j) holds the third-level entries under
     * options2Items.get(i).get(j).
     */
    private List<AddressModel> options1Items = new ArrayList<>();
    private List<List<AddressModel>> options2Items = new ArrayList<>();
    private List<List<List<AddressModel>>> options3Items = new ArrayList<>();
    /**
     * Last confirmed picker positions {first, second, third}, keyed by fgType and pvType joined as
     * a string. For example, fgType 0 and pvType 1 give "01".
     */
    private Map<String,int[]> selectPosions = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        ButterKnife.bind(this);
        mCustomerManage = new CustomerManage(ct);
        initActionBar("建档建册", -1);
        // Must run before initFragment, whose first change call needs childCount to set the tab
        // states.
        initMainBottomSwitcher();
        initFragment();
        getAddressInfo();//获取地址数据源
    }

    private void initFragment() {
        fragments.add(new TheBasicInformationFragment());
        fragments.add(new HusbandInformationFragment());
        fragments.add(new TheInformationOfFragment());
        change(index);
    }


    /**
     * Every direct child of the container is cast to FrameLayout and given the shared listener, so
     * a child of any other type throws ClassCastException.
     */
    private void initMainBottomSwitcher() {
        childCount = mainSwitcherContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            FrameLayout childAt = (FrameLayout) mainSwitcherContainer.getChildAt(i);
            childAt.setOnClickListener(onClickListener);
        }
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tab's position in the container is also the fragment index, so there must be no
            // more tabs than fragments.
            index = mainSwitcherContainer.indexOfChild(view);
            change(index);
        }
    };

    /**
     * 改变fragment和相对应的tab按钮样式
     */
    private void change(int indexOfChild) {
        changeUi(indexOfChild);
        changeFragment(indexOfChild);
    }

    /**
     * 改变tab的点击状态
     *
     * @param index 当前点击的tab下标
     */
    private void changeUi(int index) {

        // Only the selected tab is disabled. A disabled view does not fire its click listener, so
        // tapping the current tab again does nothing.
        for (int i = 0; i < childCount; i++) {
            if (index == i) {
                setEnable(mainSwitcherContainer.getChildAt(i), false);
            } else {
                setEnable(mainSwitcherContainer.getChildAt(i), true);
            }
        }
    }

    /**
     * 改变fragment
     */
    private void changeFragment(int index) {
        fragment = fragments.get(index);
        // The same fragment instances are reused, so returning to a tab shows the same object
        // rather than a new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment_container, fragment).commit();
    }


    /**
     * 设置视图的enable状态，以撤销或恢复对用户事件的侦听器。
     */
    private void setEnable(View item, boolean b) {
        item.setEnabled(b);
        if (item instanceof ViewGroup) {
            int childCount = ((ViewGroup) item).getChildCount();
            for (int i = 0; i < childCount; i++) {
                setEnable(((ViewGroup) item).getChildAt(i), b);
            }
        }
    }

    private void getAddressInfo() {
        // type 1 marks the address request as the one doNext should repeat.
        type= 1;
        showDialog("请稍等...");
        doConnection(10098);
    }

    @Override
    protected void doNext() {
        // Repeats the address request only while type is 1, for example after a 10000 result has
        // been processed.
        if(type==1){
            showDialog("请稍等...");
            doConnection(10098);
        }
    }

    @Override
    public Result doFetchData(Object param) throws Exception {
        Result result = (Result) param;
        // Type 10098 fetches the address entries and 10000 logs in again with mUser. Any other
        // type returns the incoming Result unchanged.
        switch (result.getType()) {
            case 10000:
                result = mUserManage.login(mUser);
                break;
            case 10098:
                result = mCustomerManage.getAddressInfo();
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public void doProcessData(Object param) throws Exception {
        super.doProcessData(param);
        Result result = (Result) param;
        switch (result.getType()) {
            case 10000:
                doNext();
                break;
            case 10098:
                fillAddressData(result);
                break;
        }
    }

    /**
     * Builds the picker lists from a flat list. baseType 1 entries form the first level, baseType
     * 2 and 3 entries are grouped by parentNo, and any other baseType is ignored. Example: A(type
     * 1, baseNo a), B(type 2, parentNo a, baseNo b), C(type 3, parentNo b) and D(type 1, baseNo d)
     * give options1Items [A, D], options2Items [[B], [E]] and options3Items [[[C]], [[E]]], where
     * E is an AddressModel built from "". Results are appended to the existing lists.
     */
    private void fillAddressData(Result result) {
        if(result!=null) {
            List<AddressModel> datas = (List<AddressModel>) result.getData();
            List<AddressModel> shengList = new ArrayList<AddressModel>();
            Map<String,List<AddressModel>> shiMap = new HashMap<String,List<AddressModel>>();
            Map<String,List<AddressModel>> quMap = new HashMap<String,List<AddressModel>>();
            for(AddressModel dataBean:datas){
                if(dataBean.baseType == 2){
                    if(shiMap.containsKey(dataBean.parentNo)){
                        shiMap.get(dataBean.parentNo).add(dataBean);
                    }else{
                        List<AddressModel> shiList = new ArrayList<AddressModel>();
                        shiList.add(dataBean);
                        shiMap.put(dataBean.parentNo,shiList);
                    }
                }else if(dataBean.baseType == 3){
                    if(quMap.containsKey(dataBean.parentNo)){
                        quMap.get(dataBean.parentNo).add(dataBean);
                    }else{
                        List<AddressModel> quList = new ArrayList<AddressModel>();
                        quList.add(dataBean);
                        quMap.put(dataBean.parentNo,quList);
                    }
                }else if(dataBean.baseType == 1){
                    shengList.add(dataBean);
                }
            }
            // Walking options1Items keeps the nested lists in first-level order. Second-level
            // groups whose parentNo matches no first-level baseNo are never reached.
            options1Items.addAll(shengList);
            for(AddressModel option1Item:options1Items){
                if(shiMap.containsKey(option1Item.baseNo)){
                    options2Items.add(shiMap.get(option1Item.baseNo));
                    List<List<AddressModel>> quLists = new ArrayList<List<AddressModel>>();
                    for(AddressModel options2Item:shiMap.get(option1Item.baseNo)){
                        if(quMap.containsKey(options2Item.baseNo)){
                            quLists.add(quMap.get(options2Item.baseNo));
                        }else{
                            // A second-level entry without third-level entries still gets a
                            // one-element list, so options3Items stays aligned with options2Items
                            // and the picker callback can index it.
                            List<AddressModel> quList = new ArrayList<AddressModel>();
                            quList.add(new AddressModel(""));
                            quLists.add(quList);
                        }
                    }
                    options3Items.add(quLists);
                }else{
                    // A first-level entry without second-level entries gets one single-element
                    // list. That same list object also serves as its only third-level list.
                    List<AddressModel> shiList = new ArrayList<AddressModel>();
                    List<List<AddressModel>> quLists = new ArrayList<List<AddressModel>>();
                    shiList.add(new AddressModel(""));
                    quLists.add(shiList);
                    options2Items.add(shiList);
                    options3Items.add(quLists);
                }
            }
        }
    }

    public void showPickerView(int fgType,int pvType) {// 弹出选择器
        String key = fgType+""+pvType;//索引
        int option1 = 0;
        int option2 = 0;
        int option3 = 0;
        // The restored positions are passed to the builder as the initial selection;
        // isRestoreItem only affects the picker's own scrolling.
        if(selectPosions.containsKey(key)){
            int[] poss = selectPosions.get(key);
            option1 = poss[0];
            option2 = poss[1];
            option3= poss[2];
        }
        // Nothing opens while options1Items is empty, for example before fillAddressData has run.
        if(options1Items==null || options1Items.isEmpty()) {
            toastShort("地址信息获取失败!");
            return;
        }
        // The callback saves the chosen positions under key, then passes the chosen entries on.
        // fgType 0 goes to the first fragment and includes the third-level entry only when pvType
        // is not 0. fgType 1 goes to the second fragment without a third level. Any other fgType
        // only saves the positions.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(ct, (options1, options2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                //保存索引
                selectPosions.put(key,new int[]{options1,options2,options3});
                if(fgType==0){
                    if(pvType==0){

                        ((TheBasicInformationFragment)fragments.get(0)).setPickerData(pvType,options1Items.get(options1),options2Items.get(options1).get(options2),null);
                    }else{
                        ((TheBasicInformationFragment)fragments.get(0)).setPickerData(pvType,options1Items.get(options1),options2Items.get(options1).get(options2),options3Items.get(options1).get(options2).get(options3));
                    }
                }else if(fgType==1){
                    ((HusbandInformationFragment)fragments.get(1)).setPickerData(pvType,options1Items.get(options1),options2Items.get(options1).get(options2),null);
                }
        })
                .isRestoreItem(true)
                .setSelectOptions(option1, option2, option3)
                .setTitleText("请选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // pvType 0 shows two levels, matching the callback, which passes null as the third entry
        // for that case.
        if(pvType==0){
            pvOptions.setPicker(options1Items, options2Items);//二级选择器
        }else {
            pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        }
        pvOptions.show();
    }
}
