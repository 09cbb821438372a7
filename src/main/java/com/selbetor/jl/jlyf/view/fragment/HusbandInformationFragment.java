/*
 * Edits the husband's details for a customer and saves them back. onCreateView reads the stored
 * key, creates CustomerManage and asks for request 10044. The base class's doConnection passes a
 * Result carrying a request type to doFetchData, which makes the call, and then to doProcessData,
 * which updates the UI. The inherited type field records the pending action (1 = load, 3 = save),
 * so after a 10000 login doNext repeats that action. save collects the form into customerSave
 * before asking for 10028, and doFetchData then submits that object.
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

public class HusbandInformationFragment extends BaseFragment {


    Unbinder unbinder;
    private CustomerManage mCustomerManage;
    /**
     * Read once in onCreateView from WYSp under "sp.key", with an empty default, and passed to
     * every request.
     */
    private String key;
    /**
     * Picker kind sent to RecordActivity and passed back in setPickerData; 0 is the household
     * registration field.
     */
    private int pvType;
    /**
     * Last loaded record; setYmInfo reads its HomeUser, so it must be set before that call.
     */
    private NewCustomer customer;//客户信息
    @BindView(R.id.gjTv)
    TextView gjTv;
    @BindView(R.id.hkdzEt)
    EditText hkdzEt;
    @BindView(R.id.hjTv)
    TextView hjTv;
    @BindView(R.id.jbsEt)
    EditText jbsEt;
    @BindView(R.id.mzTv)
    TextView mzTv;
    @BindView(R.id.sgEt)
    EditText sgEt;
    @BindView(R.id.sjhmEt)
    EditText sjhmEt;
    @BindView(R.id.tzEt)
    EditText tzEt;
    @BindView(R.id.whcdTv)
    TextView whcdTv;
    @BindView(R.id.xmEt)
    EditText xmEt;
    @BindView(R.id.xxTv)
    TextView xxTv;
    @BindView(R.id.ygldbTv)
    TextView ygldbTv;
    @BindView(R.id.ym1Tv)
    TextView ym1Tv;
    @BindView(R.id.ymTv)
    TextView ymTv;
    @BindView(R.id.zjhmEt)
    EditText zjhmEt;
    @BindView(R.id.zjlxTv)
    TextView zjlxTv;
    /**
     * Built fresh by save and read by doFetchData for 10028, so it must be assigned before that
     * request runs.
     */
    private NewCustomer customerSave;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.fragment_husbandin_formation, null);
        unbinder = ButterKnife.bind(this, mContentView);
        key = WYSp.getString("sp.key", "");
        mCustomerManage = new CustomerManage(ct);
        getInfo();
        return mContentView;
    }

    private void getInfo() {
        // Marks the load as pending, so that a login triggered in between re-runs this load
        // through doNext.
        type = 1;
        doConnection(10044, null, key);
    }

    /**
     * Retries the action that was pending when the 10000 login finished; any type other than 1 or
     * 3 does nothing.
     */
    private void doNext() {
        if (type == 1) {
            doConnection(10044, null, key);
        } else if (type == 3) {
            doConnection(10028, key);
        }
    }

    @Override
    public Result doFetchData(Object object) throws Exception {
        Result result = (Result) object;
        switch (result.getType()) {
            case 10000:
                // Logs in with the inherited mUser and mUserManage; doProcessData then continues
                // with doNext.
                result = mUserManage.login(mUser);
                break;
            case 10028:
                result = mCustomerManage.saveCustomerInfo(customerSave, 1, result);
                break;
            case 10044:
                // Uses the husband-specific info endpoint; the returned Result's data is expected
                // to be a NewCustomer, as fillHusbandData casts it.
                result = mCustomerManage.getNewInfo(result, "/api/customer/info/get/husband");
                break;
            default:
                break;
        }
        return result;
    }


    @Override
    public void doProcessData(Object object) throws Exception {
        // Lets the base class handle the result first, before the per-type handling below.
        super.doProcessData(object);
        Result result = (Result) object;
        switch (result.getType()) {
            case 10000:
                doNext();
                break;
            case 10028:
                CommonUtil.makeCustomToast(ct, "保存当前页面成功");
                break;
            case 10044:
                fillHusbandData(result);
                break;
            default:
                break;
        }
    }

    private void fillHusbandData(Result result) {
        if (result != null) {
            // Kept in the field rather than a local variable because setYmInfo reads it.
            customer = (NewCustomer) result.getData();
            xmEt.setText(customer.getXm());
            sjhmEt.setText(customer.getSjhm());
            zjlxTv.setText(customer.getZjlx());
            zjhmEt.setText(customer.getZjhm());
            gjTv.setText(customer.getGj());
            mzTv.setText(customer.getMz());
            hjTv.setText(customer.getHj());
            hkdzEt.setText(customer.getHkdz());
            whcdTv.setText(customer.getWhcd());
            sgEt.setText(customer.getSg());
            tzEt.setText(customer.getTz());
            xxTv.setText(customer.getXx());
            jbsEt.setText(customer.getJbs());
            ygldbTv.setText(customer.getYgldb());
            setYmInfo(ymTv, ym1Tv);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setYmInfo(TextView ymTv, TextView ym1Tv) {
        // If HomeUser is null, both summary lines keep their current text.
        HomeUser homeUser = customer.getHomeUser();
        if (homeUser != null) {
            // For example, fetus week 12 and day 3 give "孕周：12周3天" after the mother's name.
            ymTv.setText("美丽孕妈：" + homeUser.getCusName() + "，孕周：" + homeUser.getFetusWeek() + "周" + homeUser.getFetusWeekDay() + "天");
            ym1Tv.setText("末次月经：" + TimeUtils.transForDate2(homeUser.getMoriTime()) + "，预产期：" + TimeUtils.transForDate2(homeUser.getYcqTime()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.saveBt, R.id.zjlxLl, R.id.gjLl, R.id.mzLl, R.id.hjLl, R.id.hkdzBt, R.id.whcdLl, R.id.tzBt, R.id.xxLl, R.id.jbsBt, R.id.ygldbLl})
    public void onViewClicked(View view) {
        // Filled only by the menu cases, each of which loads one string array and opens a picker
        // on it.
        String[] strings;
        switch (view.getId()) {
            case R.id.saveBt: //保存提交
                save();
                break;
            case R.id.zjlxLl: //证件类型
                // showMenu writes the chosen entry into the TextView, and save later reads that
                // text back, so the menus need no other state.
                strings = getResources().getStringArray(R.array.zjlx);
                showMenu(strings, zjlxTv);
                break;
            case R.id.gjLl: //国籍
                strings = getResources().getStringArray(R.array.gj);
                showMenu(strings, gjTv);
                break;
            case R.id.mzLl: //民族
                strings = getResources().getStringArray(R.array.mz);
                showMenu(strings, mzTv);
                break;
            case R.id.hjLl: //户籍
                // RecordActivity shows the picker and later calls setPickerData with this same
                // pvType.
                pvType = 0;
                ((RecordActivity) getActivity()).showPickerView(1, pvType);
                break;
            case R.id.hkdzBt://户口地址
                // Tip buttons only show a ToastDialog and change no field.
                showToast("外籍、港澳台人士填写现住址");
                break;
            case R.id.whcdLl: //文化程度
                strings = getResources().getStringArray(R.array.xl);
                showMenu(strings, whcdTv);
                break;
            case R.id.tzBt: //填写体重
                showToast("注意填写公斤数，不是斤");
                break;
            case R.id.xxLl: //血型
                strings = getResources().getStringArray(R.array.xx);
                showMenu(strings, xxTv);
                break;
            case R.id.jbsBt: //疾病史
                showToast("无疾病史填无；如有填写疾病名称，如：高血压");
                break;
            case R.id.ygldbLl:
                strings = getResources().getStringArray(R.array.yg);
                showMenu(strings, ygldbTv);
                break;
            default:
                break;
        }
    }

    private void showToast(String s) {
        ToastDialog toastDialog = new ToastDialog(ct, s);
        toastDialog.show();
    }

    private void save() {
        // A new object each time, so only the fields read from the form below are sent; values
        // such as HomeUser from the loaded customer are not copied over.
        customerSave = new NewCustomer();
        customerSave.setXm(xmEt.getText().toString());
        customerSave.setSjhm(sjhmEt.getText().toString());
        customerSave.setZjlx(zjlxTv.getText().toString());
        customerSave.setZjhm(zjhmEt.getText().toString());
        customerSave.setGj(gjTv.getText().toString());
        customerSave.setMz(mzTv.getText().toString());
        customerSave.setHj(hjTv.getText().toString());
        customerSave.setHkdz(hkdzEt.getText().toString());
        customerSave.setWhcd(whcdTv.getText().toString());
        customerSave.setSg(sgEt.getText().toString());
        customerSave.setTz(tzEt.getText().toString());
        customerSave.setXx(xxTv.getText().toString());
        customerSave.setJbs(jbsEt.getText().toString());
        customerSave.setYgldb(ygldbTv.getText().toString());
        showDialog("保存中...");
        // Marks the save as pending, so that if a login happens first, doNext repeats the save
        // with the same customerSave.
        type = 3;
        doConnection(10028, key);
    }

    private void showMenu(String[] items, TextView tv) {
        new MenuDialog.Builder(ct)
                .setItems(items, (dialogInterface, i) -> tv.setText(items[i])).show();
    }

    @SuppressLint("SetTextI18n")
    public void setPickerData(int pvType, AddressModel pModel, AddressModel cModel, AddressModel dModel) {
        // Only type 0 is handled; it writes the province and city names joined by a space, so for
        // example pModel "A" and cModel "B" give "A B". Other types are ignored.
        switch (pvType) {
            case 0:
                hjTv.setText(pModel.baseName + " " + cModel.baseName);
                break;
            default:
                break;
        }

    }
}
