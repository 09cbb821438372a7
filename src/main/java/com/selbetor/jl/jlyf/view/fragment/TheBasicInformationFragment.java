/*
 * Edits a customer's basic personal record: identity document, nationality, ethnicity, education,
 * job, marriage, native place, registered and current addresses, and household type. On creation
 * it reads a key from WYSp and requests the record with code 10027. doFetchData does the request
 * work for each code, and doProcessData applies the returned result, filling the views. Choice
 * fields open MenuDialog lists built from string arrays, and address fields ask the host
 * RecordActivity for a picker that reports back through setPickerData. The save button copies
 * every view into a new NewCustomer and sends it with code 10028; the inherited type field records
 * which request to repeat after a 10000 login.
 */
package com.selbetor.jl.jlyf.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bridarix.util.TimeUtils;
import com.bridarix.view.widget.MenuDialog;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.CustomerManage;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.model.AddressModel;
import com.selbetor.jl.jlyf.model.HomeUser;
import com.selbetor.jl.jlyf.model.NewCustomer;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.view.activity.RecordActivity;
import com.selbetor.jl.jlyf.view.widget.ToastDialog;

/**
 * 基本信息 0
 */
public class TheBasicInformationFragment extends BaseFragment {


    @BindView(R.id.zjlxTv)
    TextView zjlxTv;
    @BindView(R.id.zjhmEt)
    EditText zjhmEt;
    @BindView(R.id.mzTv)
    TextView mzTv;
    @BindView(R.id.nationalityTv)
    TextView nationalityTv;
    @BindView(R.id.whcdTv)
    TextView whcdTv;
    @BindView(R.id.zyTv)
    TextView zyTv;
    @BindView(R.id.marriageTv)
    TextView marriageTv;
    @BindView(R.id.workUnitEt)
    EditText workUnitEt;
    @BindView(R.id.hjTv)
    TextView hjTv;
    @BindView(R.id.hkdzTv)
    TextView hkdzTv;
    @BindView(R.id.jdEt)
    EditText jdEt;
    @BindView(R.id.mphEt)
    EditText mphEt;
    @BindView(R.id.csdzTv)
    TextView csdzTv;
    @BindView(R.id.jzdzTv)
    TextView jzdzTv;
    @BindView(R.id.xjzjdEt)
    EditText xjzjdEt;
    @BindView(R.id.xjzmphEt)
    EditText xjzmphEt;
    @BindView(R.id.hjlxTv)
    TextView hjlxTv;
    @BindView(R.id.nyhkTv)
    TextView nyhkTv;
    @BindView(R.id.bdhkTv)
    TextView bdhkTv;
    Unbinder unbinder;
    @BindView(R.id.ymTv)
    TextView ymTv;
    @BindView(R.id.ym1Tv)
    TextView ym1Tv;
    /**
     * Record last loaded from the server; setYmInfo reads its HomeUser.
     */
    private NewCustomer customer;
    /**
     * Key read from WYSp under "sp.key", empty when nothing is stored; every request in this
     * fragment sends it.
     */
    private String key;
    private CustomerManage mCustomerManage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.fragment_the_basic_information, null);
        unbinder = ButterKnife.bind(this, mContentView);
        // ct is the inherited context; CustomerManage must exist before loadData, because the
        // 10027 fetch uses it.
        mCustomerManage = new CustomerManage(ct);
        loadData();
        return mContentView;
    }

    private void loadData() {
        key = WYSp.getString("sp.key", "");
        // Marks the load as the request that doNext repeats if a 10000 login round trip comes in
        // between.
        type = 0;
        doConnection(10027, null, key);
    }

    /**
     * Runs after a 10000 login result and resends whichever request type names: 0 reloads the
     * record, 3 resends customerSave, and any other value does nothing.
     */
    private void doNext() {
        if (type == 0) {
            doConnection(10027, null, key);
        } else if (type == 3) {//保存当前页面
            doConnection(10028, key);
        }
    }


    @Override
    public Result doFetchData(Object obj) throws Exception {
        Result result = (Result) obj;
        // Dispatches on the request code carried by result.getType(); a code not listed here
        // returns the incoming Result unchanged.
        switch (result.getType()) {
            case 10000:
                result = mUserManage.login(mUser);
                break;
            case 10027:
                result = mCustomerManage.getNewInfo(result, "/api/customer/info/get/my");
                break;
            case 10028:
                // customerSave must already have been built by save(), otherwise it is null at
                // this point.
                result = mCustomerManage.saveCustomerInfo(customerSave, 3, result);
                break;
        }


        return result;
    }

    @Override
    public void doProcessData(Object obj) throws Exception {
        // The superclass handling runs first; the switch below adds only this page's own
        // reactions.
        super.doProcessData(obj);
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10000:
                doNext();
                break;
            case 10027:
                fillMyData(result);
                break;
            case 10028:
                CommonUtil.makeCustomToast(ct, "保存当前页面成功");
                break;
        }
    }

    /**
     * A null result leaves the views untouched, and result.getData() must be a NewCustomer. The
     * field order here mirrors save(), so a field added to one needs adding to the other.
     */
    private void fillMyData(Result result) {
        if (result != null) {
            customer = (NewCustomer) result.getData();
            zjlxTv.setText(customer.getZjlx());//证件类型
            zjhmEt.setText(customer.getZjhm());//证件号码
            nationalityTv.setText(customer.getNationality());//国籍
            mzTv.setText(customer.getMz());//民族
            whcdTv.setText(customer.getWhcd());//文化程度
            zyTv.setText(customer.getZy());//职业
            marriageTv.setText(customer.getMarriage());//婚姻
            workUnitEt.setText(customer.getWorkUnit());//工作单位

            hjTv.setText(customer.getJg());//籍贯（出生地）-省市
            csdzTv.setText(customer.getCsdz());//出生地-省市区
            hkdzTv.setText(customer.getHkdz());//户口地址-省市区
            jdEt.setText(customer.getJd());//街道

            mphEt.setText(customer.getMph());//门牌号

            jzdzTv.setText(customer.getJzdz());//居住地址-省市区
            xjzjdEt.setText(customer.getXjzjd());//新疆住街道

            xjzmphEt.setText(customer.getXjzmph());//新疆住门牌号

            hjlxTv.setText(customer.getHjlx());//户籍类型(城镇、农村)
            nyhkTv.setText(customer.getNyhk());//农业户口
            bdhkTv.setText(customer.getBdhk());//边疆户口

            setYmInfo(ymTv, ym1Tv);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setYmInfo(TextView ymTv, TextView ym1Tv) {
        HomeUser homeUser = customer.getHomeUser();

        // Without a HomeUser, both summary lines keep their layout text. Otherwise, week 12 and
        // day 3, for example, read as 孕周：12周3天, and both dates are formatted by
        // TimeUtils.transForDate2.
        if (homeUser != null) {
            /**
             * 美丽孕妈：姓名，孕周：X周X天
             */
            ymTv.setText("美丽孕妈：" + homeUser.getCusName() + "，孕周："+ homeUser.getFetusWeek()+"周"+homeUser.getFetusWeekDay() +  "天");

            /**
             * 末次月经：日期，预产期：日期
             */
            ym1Tv.setText("末次月经：" + TimeUtils.transForDate2(homeUser.getMoriTime())
                    + "，预产期：" + TimeUtils.transForDate2(homeUser.getYcqTime()));
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; after this, the @BindView fields no longer
        // refer to live views.
        unbinder.unbind();
    }


    /**
     * Lists items and writes the chosen entry into tv; the choice lives only in that view until
     * save() reads it back.
     */
    private void showMenu(String[] items, TextView tv) {
        new MenuDialog.Builder(ct).setItems(items, (dialog, index) -> {
            tv.setText(items[index]);
        })
                .show();
    }

    /**
     * Says which address field the picker is for: 0 native place, 1 birthplace, 2 registered
     * address, 3 residence. It is passed to showPickerView, and setPickerData takes the same codes
     * as its own parameter.
     */
    private int pvType;

    @OnClick({
            R.id.saveBt,//保存本页
            R.id.zjlxLl,//证件类型
            R.id.mzLl,//民族
            R.id.hjLl,//籍贯
            R.id.hkdzBt,//户口地址
            R.id.whcdLl,//文化程度
            R.id.nationalityLl,//国籍
            R.id.zyLl,//职业
            R.id.marriageLl,//婚姻
            R.id.workUnitBt,//工作单位
            R.id.csdzLl,//出生地
            R.id.hkdzLl,//户口
            R.id.jzdzLl,//地址
            R.id.jzdzBt,//地址

            R.id.hjlxLl,//户籍类型
            R.id.hjlxBt,//户籍类型

            R.id.nyhkLl,//是否农业户口
            R.id.bdhkLl //是否边疆户口

    })
    public void onViewClicked(View view) {
        String[] strings;
        // Choice rows fill their TextView from a string array and address rows open the host's
        // picker; the Bt ids other than saveBt only show a hint dialog.
        switch (view.getId()) {
            case R.id.saveBt:
                save();
                break;
            case R.id.zjlxLl:
                strings = getResources().getStringArray(R.array.zjlx);
                showMenu(strings, zjlxTv);
                break;
            case R.id.mzLl:
                strings = getResources().getStringArray(R.array.mz);
                showMenu(strings, mzTv);
                break;
            // This cast and the ones in the other address cases need the host to be a
            // RecordActivity.
            case R.id.hjLl:
                pvType = 0;
                ((RecordActivity) getActivity()).showPickerView(0, pvType);
                break;
            case R.id.hkdzBt:
                showToast("只需要填写街道后面部分，不需要把省市区再填写一遍。");
                break;
            case R.id.whcdLl:
                strings = getResources().getStringArray(R.array.xl);
                showMenu(strings, whcdTv);
                break;
            case R.id.nationalityLl:
                strings = getResources().getStringArray(R.array.gj);
                showMenu(strings, nationalityTv);
                break;
            case R.id.zyLl:
                strings = getResources().getStringArray(R.array.zy);
                showMenu(strings, zyTv);
                break;
            case R.id.marriageLl:
                strings = getResources().getStringArray(R.array.hy);
                showMenu(strings, marriageTv);
                break;
            case R.id.workUnitBt:
                showToast("无工作单位填写无");
                break;

            case R.id.csdzLl:
                pvType = 1;
                ((RecordActivity) getActivity()).showPickerView(0, pvType);
                break;
            case R.id.hkdzLl:
                pvType = 2;
                ((RecordActivity) getActivity()).showPickerView(0, pvType);
                break;
            case R.id.jzdzLl:
                pvType = 3;
                ((RecordActivity) getActivity()).showPickerView(0, pvType);
                break;
            case R.id.jzdzBt:
                showToast("只需要填写街道后面部分，不需要把省市区再填写一遍。");
                break;

            case R.id.hjlxLl:
                strings = getResources().getStringArray(R.array.hjlx);
                showMenu(strings, hjlxTv);
                break;
            case R.id.hjlxBt:
                showToast("非本地户口1年以上写暂住，1年一下写流动。");
                break;

            case R.id.nyhkLl:
                // Both yes/no fields share the array R.array.sf.
                strings = getResources().getStringArray(R.array.sf);
                showMenu(strings, nyhkTv);
                break;
            case R.id.bdhkLl:
                strings = getResources().getStringArray(R.array.sf);
                showMenu(strings, bdhkTv);
                break;


        }


    }

    /**
     * Shows msg at once in a ToastDialog on ct.
     */
    private void showToast(String msg) {
        ToastDialog toastDialog = new ToastDialog(ct, msg);
        toastDialog.show();
    }


    private void save() {
        // A fresh object is built on every save, holding only what the views show now, so fields
        // of the loaded customer that have no view on this page are not carried over.
        customerSave = new NewCustomer();
        customerSave.setZjlx(zjlxTv.getText().toString());//证件类型
        customerSave.setZjhm(zjhmEt.getText().toString());//证件号码
        customerSave.setNationality(nationalityTv.getText().toString());//国籍
        customerSave.setMz(mzTv.getText().toString());//民族
        customerSave.setWhcd(whcdTv.getText().toString());//文化程度
        customerSave.setZy(zyTv.getText().toString());//职业
        customerSave.setMarriage(marriageTv.getText().toString());//婚姻
        customerSave.setWorkUnit(workUnitEt.getText().toString());//工作单位

        customerSave.setJg(hjTv.getText().toString());//籍贯（出生地）-省市
        customerSave.setCsdz(csdzTv.getText().toString());//出生地-省市区
        customerSave.setHkdz(hkdzTv.getText().toString());//户口地址-省市区
        customerSave.setJd(jdEt.getText().toString());//街道

        customerSave.setMph(mphEt.getText().toString());//门牌号

        customerSave.setJzdz(jzdzTv.getText().toString());//居住地址-省市区
        customerSave.setXjzjd(xjzjdEt.getText().toString());//新疆住街道

        customerSave.setXjzmph(xjzmphEt.getText().toString());//新疆住门牌号

        customerSave.setHjlx(hjlxTv.getText().toString());//户籍类型(城镇、农村)
        customerSave.setNyhk(nyhkTv.getText().toString());//农业户口
        customerSave.setBdhk(bdhkTv.getText().toString());//边疆户口

        // type is set to 3 before the request so that doNext resends this save if a login is
        // needed first.
        showDialog("保存中...");
        type = 3;
        doConnection(10028, key);
    }

    /**
     * Snapshot built by save() and read by doFetchData for code 10028.
     */
    private NewCustomer customerSave;

    /**
     * 设置选中省市县
     *
     * @param pModel
     * @param cModel
     * @param dModel
     */
    @SuppressLint("SetTextI18n")
    public void setPickerData(int pvType, AddressModel pModel, AddressModel cModel, AddressModel dModel) {
        // Case 0 joins only province and city; cases 1 to 3 add the district, with parts separated
        // by spaces, so names A, B and C give "A B C". Any other code changes nothing, and this
        // parameter shadows the pvType field.
        switch (pvType) {
            /**
             * 0  (户口)籍贯
             * 1  出生地
             * 2   户口地址
             * 3   居住地址
             */
            case 0:
                hjTv.setText(pModel.baseName + " " + cModel.baseName);
                break;
            case 1:
                csdzTv.setText(pModel.baseName + " " + cModel.baseName + " " + dModel.baseName);
                break;
            case 2:
                hkdzTv.setText(pModel.baseName + " " + cModel.baseName + " " + dModel.baseName);
                break;
            case 3:
                jzdzTv.setText(pModel.baseName + " " + cModel.baseName + " " + dModel.baseName);
                break;

        }

    }
}
