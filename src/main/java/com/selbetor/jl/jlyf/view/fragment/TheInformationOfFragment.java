/*
 * Shows a customer information form loaded from the server, lets the user edit it, and sends the
 * edited values back. onCreateView binds the views and reads a stored key, then getData issues
 * request code 10045. doFetchData turns each request code into a CustomerManage or login call, and
 * doProcessData acts on the returned Result. fillCjData copies the received NewCustomer into the
 * views, and save copies the views into a new NewCustomer before issuing 10028. The inherited type
 * field records the pending request (2 fetch, 3 save), so that after a 10000 login result doNext
 * can repeat that request.
 */
package com.selbetor.jl.jlyf.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.selbetor.jl.jlyf.model.HomeUser;
import com.selbetor.jl.jlyf.model.NewCustomer;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.view.widget.ToastDialog;

/**
 * Each bound input pairs with one NewCustomer property: fillCjData reads it and save writes it
 * back. ymTv and ym1Tv only display HomeUser details and are never saved.
 */
public class TheInformationOfFragment extends BaseFragment {
    @BindView(R.id.syfsTv)
    TextView syfsTv;
    @BindView(R.id.ccsEt)
    EditText ccsEt;
    @BindView(R.id.yjtsEt)
    EditText yjtsEt;
    @BindView(R.id.yjzqEt)
    EditText yjzqEt;
    @BindView(R.id.yjlTv)
    TextView yjlTv;
    @BindView(R.id.ywtjTv)
    TextView ywtjTv;
    @BindView(R.id.cusHycsEt)
    EditText cusHycsEt;
    @BindView(R.id.fwcsEt)
    EditText fwcsEt;
    @BindView(R.id.cusXynhEt)
    EditText cusXynhEt;
    @BindView(R.id.cusXyvhEt)
    EditText cusXyvhEt;
    @BindView(R.id.cusJhnlEt)
    EditText cusJhnlEt;
    @BindView(R.id.gmsEt)
    EditText gmsEt;
    @BindView(R.id.jwsEt)
    EditText jwsEt;
    @BindView(R.id.sswssEt)
    EditText sswssEt;
    @BindView(R.id.jzsEt)
    EditText jzsEt;
    @BindView(R.id.cusSgEt)
    EditText cusSgEt;
    @BindView(R.id.cusDqtzEt)
    EditText cusDqtzEt;
    @BindView(R.id.cusXygyEt)
    EditText cusXygyEt;
    @BindView(R.id.cusXydyEt)
    EditText cusXydyEt;
    @BindView(R.id.fyysTv)
    TextView fyysTv;
    @BindView(R.id.yqydcxTv)
    TextView yqydcxTv;
    @BindView(R.id.taisTv)
    TextView taisTv;
    @BindView(R.id.hqyqjcTv)
    TextView hqyqjcTv;
    @BindView(R.id.ycyyEt)
    EditText ycyyEt;
    @BindView(R.id.yqdpscTv)
    TextView yqdpscTv;
    @BindView(R.id.yqdpycyyEt)
    EditText yqdpycyyEt;
    @BindView(R.id.tsqkEt)
    EditText tsqkEt;
    @BindView(R.id.qmlhTv)
    TextView qmlhTv;
    /**
     * Holds the ButterKnife binding made in onCreateView so that onDestroyView can release it. It
     * is null until onCreateView runs.
     */
    Unbinder unbinder;
    @BindView(R.id.ymTv)
    TextView ymTv;
    @BindView(R.id.ym1Tv)
    TextView ym1Tv;
    @BindView(R.id.cusYcsEt)
    EditText cusYcsEt;
    @BindView(R.id.saveBt)
    Button saveBt;

    @BindView(R.id.tsqkBt)
    ImageButton tsqkBt;

    /**
     * Created in onCreateView from the inherited ct. doFetchData uses it for both the fetch and
     * the save.
     */
    private CustomerManage mCustomerManage;
    /**
     * Read from WYSp under "sp.key", with an empty string when nothing is stored. Both the fetch
     * and the save requests pass it.
     */
    private String key;
    /**
     * The last NewCustomer applied by fillCjData. setYmInfo reads its HomeUser, so this field must
     * be assigned before that call.
     */
    private NewCustomer customer;
    /**
     * Built anew by each save from the current view text and read by doFetchData for code 10028.
     * It stays null until the first save.
     */
    private NewCustomer customerSave;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.fragment_the_information_of, null);
        // Binding happens before getData, so the view fields are set before any fetch result
        // reaches fillCjData.
        unbinder = ButterKnife.bind(this, mContentView);
        // An empty default means a missing stored key is still sent as an empty string, not null.
        key = WYSp.getString("sp.key", "");
        mCustomerManage = new CustomerManage(ct);
        getData();
        return mContentView;
    }

    // 获取产检信息
    private void getData() {
        // Type 2 marks the fetch as pending, so a later 10000 login result makes doNext repeat
        // this same call.
        type = 2;
        doConnection(10045, null, key);
    }

    /**
     * Runs after a 10000 (login) result to resume the request recorded in type. A value of 2
     * reloads with 10045; 3 resubmits with 10028 using the customerSave already built; any other
     * value does nothing.
     */
    private void doNext() {
        if (type == 2) {
            doConnection(10045, null, key);
        } else if (type == 3) {
            doConnection(10028, key);
        }
    }

    @Override
    public Result doFetchData(Object s) throws Exception {
        Result result = (Result) s;
        // Switches on the request code carried by the Result. A code not listed returns the
        // incoming Result unchanged.
        switch (result.getType()) {
            case 10000:
                // Code 10000 replaces the result with the outcome of the inherited login call.
                result = mUserManage.login(mUser);
                break;
            case 10028:                            // 保存当前页面信息
                // Depends on save having filled customerSave first. The constant 2 and the
                // incoming result are passed through as they are.
                result = mCustomerManage.saveCustomerInfo(customerSave, 2, result);
                break;
            case 10045:                            // 获取新的产检信息
                // The endpoint path is fixed here, so this fragment always loads from the same
                // route.
                result = mCustomerManage.getNewInfo(result, "/api/customer/info/get/cj");
                break;
        }
        return result;
    }

    @Override
    public void doProcessData(Object s) throws Exception {
        super.doProcessData(s);
        Result result = (Result) s;
        // Handles the same request codes as doFetchData, now acting on the Result it returned.
        switch (result.getType()) {
            case 10000:
                // The login step finished, so the request that triggered it is replayed.
                doNext();
                break;
            case 10045:          //  获取产检信息
                fillCjData(result);
                break;
            case 10028:
                // Only the toast is shown. The form keeps what the user typed, and no reload
                // follows.
                CommonUtil.makeCustomToast(ct, "保存当前页面成功");
                break;
        }
    }

    // 填写产检信息数据
    private void fillCjData(Result result) {
        // A null result leaves every view unchanged. A non-null one overwrites all the fields
        // below, including edits not yet saved.
        if (result != null) {
            customer = (NewCustomer) result.getData();
            syfsTv.setText(customer.getSyfs());
            ccsEt.setText(customer.getCcs());
            yjtsEt.setText(customer.getYjts());
            yjzqEt.setText(customer.getYjzq());
            yjlTv.setText(customer.getYjl());
            ywtjTv.setText(customer.getYwtj());
            cusHycsEt.setText(customer.getCusHycs());
            fwcsEt.setText(customer.getFwcs());
            cusXynhEt.setText(customer.getCusXynh());
            cusXyvhEt.setText(customer.getCusXyvh());
            cusJhnlEt.setText(customer.getCusJhnl());
            gmsEt.setText(customer.getGms());
            jwsEt.setText(customer.getJws());
            sswssEt.setText(customer.getSswss());
            jzsEt.setText(customer.getJzs());
            cusSgEt.setText(customer.getCusSg());
            // cusDqtzEt shows the CusYqtz property, and save writes it back to the same property.
            cusDqtzEt.setText(customer.getCusYqtz());
            cusXygyEt.setText(customer.getCusXygy());
            cusXydyEt.setText(customer.getCusXydy());
            fyysTv.setText(customer.getFyys());
            yqydcxTv.setText(customer.getYqydcx());
            taisTv.setText(customer.getTais());
            hqyqjcTv.setText(customer.getHqyqjc());
            ycyyEt.setText(customer.getYcyy());
            yqdpscTv.setText(customer.getYqdpsc());
            yqdpycyyEt.setText(customer.getYqdpycyy());
            tsqkEt.setText(customer.getTsqk());
            qmlhTv.setText(customer.getQmlh());
            cusYcsEt.setText(customer.getCusYcs());

            // Called last because it reads the customer field assigned at the top of this block.
            setYmInfo(ymTv, ym1Tv);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setYmInfo(TextView ymTv, TextView ym1Tv) {
        // With no HomeUser the two header lines keep their layout text.
        HomeUser homeUser = customer.getHomeUser();
        if (homeUser != null) {
            // For example, fetusWeek 12 and fetusWeekDay 3 give "孕周：12周3天" after the name.
            ymTv.setText("美丽孕妈：" + homeUser.getCusName() + "，孕周：" + homeUser.getFetusWeek()
                    + "周" + homeUser.getFetusWeekDay() + "天");
            // Both times pass through TimeUtils.transForDate2 before they are shown.
            ym1Tv.setText("末次月经：" + TimeUtils.transForDate2(homeUser.getMoriTime()) + "，预产期：" + TimeUtils.transForDate2(homeUser.getYcqTime()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind clears the bound view fields, so code that runs after this must not
        // use them.
        unbinder.unbind();
    }

    @OnClick({R.id.saveBt, R.id.syfsLl, R.id.ccsBt, R.id.yjtsBt, R.id.yjzqBt, R.id.yjlLl,
            R.id.ywtjLl, R.id.cusHycsBt, R.id.fwcsBt, R.id.cusJhnlBt, R.id.gmsBt, R.id.cusYcsBt,
            R.id.jwsBt, R.id.sswssBt, R.id.jzsBt, R.id.cusDqTzBt, R.id.cusXygyBt, R.id.cusXydyBt,
            R.id.fyysLl, R.id.yqydcxLl, R.id.taisLl, R.id.hqyqjcLl, R.id.yqdpscLl, R.id.tsqkBt,
            R.id.qmlhLl})
    public void onViewClicked(View view) {
        // Shared by every menu case. It holds the string array read for the row that was tapped.
        String[] strings;
        switch (view.getId()) {
            case R.id.saveBt:                       // 保存
                save();
                break;
            case R.id.syfsLl:                        // 生育方式
                // Rows whose IDs end in Ll open a choice menu, and the picked entry replaces the
                // row's TextView text. The choice lives only in that view until save reads it.
                strings = getResources().getStringArray(R.array.sy);
                showMenu(strings, syfsTv);
                break;
            case R.id.ccsBt:
                // Buttons whose IDs end in Bt only show a fixed hint in a ToastDialog and change
                // no data.
                showToast("第一次来月经的年龄，如：14岁，填14");
                break;
            case R.id.yjtsBt:
                showToast("如：3天，填：3");
                break;
            case R.id.yjzqBt:
                showToast("如：28天，填：28");
                break;
            case R.id.yjlLl:                    // 月经量
                strings = getResources().getStringArray(R.array.yjl);
                showMenu(strings, yjlTv);
                break;
            case R.id.ywtjLl:
                strings = getResources().getStringArray(R.array.yw);
                showMenu(strings, ywtjTv);
                break;
            case R.id.cusHycsBt:
                showToast("所有怀孕的总次数包括正常分娩、流产、宫外孕（包括本次）；例如这次怀孕是第1次怀孕，填1；如果以前人流过1次，那么这次就是第2次怀孕，填2；其他依次类推。");
                break;
            case R.id.fwcsBt:
                showToast("包括顺产、剖腹产、大于28周早产次数；例如生过一个小孩就填1；没有生过就填0；");
                break;
            case R.id.cusJhnlBt:
                showToast("如果没有结婚就填未婚");
                break;
            case R.id.gmsBt:
                showToast("如果没有就填未发现；如果有填写名称，如：青霉素");
                break;
            case R.id.cusYcsBt:
                showToast("详细填写每次怀孕的时间、结局例如：2013年顺产1活女婴，体重3200g，建在；2014年因“臀位”行剖宫产1活男婴，体重3500g，建在；2015年人流1次；如有产后出血或者产褥感染请注明；如果第一次怀孕此项不填。");
                break;
            case R.id.jwsBt:
                showToast("如果没有请填写既往体健，否认肝炎、结核等传染病史，否认高血压、糖尿病、心血管病等病史；如果有填写具体情况，例如：糖尿病2年胰岛素治疗等。");
                break;
            case R.id.sswssBt:
                showToast("如果没有请填写，否认手术外伤史，如果有请填写具体情况，如：2014年行剖宫产术；2016年“宫外孕”行腹腔镜手术");
                break;
            case R.id.jzsBt:
                showToast("如果没有请填写否认家族遗传病、传染病等；如果有请填写具体情况，如：母亲患高血压疾病。");
                break;
            case R.id.cusDqTzBt:
                showToast("请注意输入公斤数，不是斤。");
                break;
            case R.id.cusXygyBt:
                showToast("血压计第一行数字（高压），如从未测量过，可以到医院测量后在填写；");
                break;
            case R.id.cusXydyBt:
                showToast("血压计第二行数字（低压），如从未测量过，可以到医院测量后在填写；");
                break;
            case R.id.fyysLl:
                // The sf array serves three rows (fyys, yqydcx, qmlh), and jc serves two (hqyqjc,
                // yqdpsc).
                strings = getResources().getStringArray(R.array.sf);
                showMenu(strings, fyysTv);
                break;
            case R.id.yqydcxLl:
                strings = getResources().getStringArray(R.array.sf);
                showMenu(strings, yqydcxTv);
                break;
            case R.id.taisLl:
                strings = getResources().getStringArray(R.array.ts);
                showMenu(strings, taisTv);
                break;
            case R.id.hqyqjcLl:
                strings = getResources().getStringArray(R.array.jc);
                showMenu(strings, hqyqjcTv);
                break;
            case R.id.yqdpscLl:
                strings = getResources().getStringArray(R.array.jc);
                showMenu(strings, yqdpscTv);
                break;
            case R.id.tsqkBt:
                showToast("孕早期有无药物、毒物、放射性物质接触。");
                break;
            case R.id.qmlhLl:
                strings = getResources().getStringArray(R.array.sf);
                showMenu(strings, qmlhTv);
                break;
        }
    }

    private void showToast(String msg) {
        // A new dialog is built for each tap, with the hint text passed in.
        ToastDialog toastDialog = new ToastDialog(ct, msg);
        toastDialog.show();
    }

    // 保存当前页面填写的信息
    private void save() {
        // A fresh object is made on every save, so properties not copied here, such as HomeUser,
        // are absent from what is sent.
        customerSave = new NewCustomer();
        customerSave.setSyfs(syfsTv.getText().toString());
        customerSave.setCcs(ccsEt.getText().toString());
        customerSave.setYjts(yjtsEt.getText().toString());
        customerSave.setYjzq(yjzqEt.getText().toString());
        customerSave.setYjl(yjlTv.getText().toString());
        customerSave.setYwtj(ywtjTv.getText().toString());
        customerSave.setCusHycs(cusHycsEt.getText().toString());
        customerSave.setFwcs(fwcsEt.getText().toString());
        customerSave.setCusXynh(cusXynhEt.getText().toString());
        customerSave.setCusXyvh(cusXyvhEt.getText().toString());
        customerSave.setCusJhnl(cusJhnlEt.getText().toString());
        customerSave.setGms(gmsEt.getText().toString());
        customerSave.setCusYcs(cusYcsEt.getText().toString());
        customerSave.setJws(jwsEt.getText().toString());
        customerSave.setSswss(sswssEt.getText().toString());
        customerSave.setJzs(jzsEt.getText().toString());
        customerSave.setCusSg(cusSgEt.getText().toString());
        customerSave.setCusYqtz(cusDqtzEt.getText().toString());
        customerSave.setCusXygy(cusXygyEt.getText().toString());
        customerSave.setCusXydy(cusXydyEt.getText().toString());
        customerSave.setFyys(fyysTv.getText().toString());
        customerSave.setYqydcx(yqydcxTv.getText().toString());
        customerSave.setTais(taisTv.getText().toString());
        customerSave.setHqyqjc(hqyqjcTv.getText().toString());
        customerSave.setYcyy(ycyyEt.getText().toString());
        customerSave.setYqdpsc(yqdpscTv.getText().toString());
        customerSave.setYqdpycyy(yqdpycyyEt.getText().toString());
        customerSave.setTsqk(tsqkEt.getText().toString());
        customerSave.setQmlh(qmlhTv.getText().toString());
        // The dialog is opened here. Closing it is left to the inherited request handling.
        showDialog("保存中...");
        // Type 3 marks the save as pending, so a 10000 login result makes doNext resubmit it with
        // this customerSave.
        type = 3;
        doConnection(10028, key);
    }

    private void showMenu(String[] items, TextView tv) {
        new MenuDialog.Builder(ct)
                .setItems(items, (dialogInterface, i) -> {
                    // The picked index i selects from the same array the menu showed, so the
                    // TextView only ever receives one of the offered items.
                    tv.setText(items[i]);
                }).show();
    }
}
