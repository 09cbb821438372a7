/*
 * Shows the signed-in customer's basic details and a three-column grid of disease items grouped
 * under headers, and lets the user toggle items. It saves the selected items and then opens the
 * blood-pressure or blood-sugar scheme screen. Each onResume starts the chain: 10027 fetches the
 * customer with the stored "sp.key" value, its result fills the details and triggers 10070 for the
 * disease list. The Next button collects the selected items and sends 10075, whose result calls
 * goNext. The inherited type field (0, 1, 2) tracks the current step so doNext can repeat it after
 * a 10000 relogin, and dataType picks the title, the queries and the next screen.
 */
package com.selbetor.jl.jlyf.view.activity.newXueTang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.CustomerManage;
import com.selbetor.jl.jlyf.api.member.ProductManage;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.model.Customer;
import com.selbetor.jl.jlyf.model.IllInfoItem;
import com.selbetor.jl.jlyf.model.IllInfoSection;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.activity.newXueYa.SugarPressureControlSchemeActivity;
import com.selbetor.jl.jlyf.view.adapter.IllInfoAdapter;
import com.selbetor.jl.jlyf.view.widget.GridAverageGapSectionItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class UserBloodSugarInfoActivity extends YMActivity {
    @BindView(R.id.theNameTv)
    TextView theNameTv;
    @BindView(R.id.gestationalAgeTv)
    TextView gestationalAgeTv;
    @BindView(R.id.weightTv)
    TextView weightTv;
    @BindView(R.id.heightTv)
    TextView heightTv;
    @BindView(R.id.dateOfBirthTv)
    TextView dateOfBirthTv;
    @BindView(R.id.nextBt)
    Button nextBt;
    @BindView(R.id.mList)
    RecyclerView mList;
    /**
     * Set in onCreate and cleared in onDestroy when it still points at this activity and that
     * activity is finishing; the scheme screens call finish() on it.
     */
    public static UserBloodSugarInfoActivity instance;
    private CustomerManage mCustomerManage;
    private ProductManage mProductManage;
    /**
     * Read once in onCreate from WYSp under "sp.key", with an empty default, and passed with every
     * 10027 request.
     */
    private String key;
    /**
     * Set from the 10027 result and forwarded under "mCustomer", the key that
     * SugarControlSchemeActivity reads.
     */
    private Customer mCustomer;
    /**
     * Flattened grid model in which each header section is followed by its items. The adapter is
     * built on this same list.
     */
    private List<IllInfoSection> illInfoSections = new ArrayList<>();
    private IllInfoAdapter adapter;
    /**
     * A value of 1 selects the blood-pressure variant. The intent default 0 and any other value
     * use blood sugar.
     */
    private int dataType = 0;
    /**
     * Selected items, captured by setSaveData just before the 10075 request sends them.
     */
    private List<IllInfoItem> infoItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_blood_sugar_info);
        ButterKnife.bind(this);
        instance = this;
        mCustomerManage = new CustomerManage(ct);
        mProductManage = new ProductManage(ct);

        key = WYSp.getString("sp.key", "");

        initIntent();
        initView();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            dataType = intent.getIntExtra("dataType", 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so the customer details and the grid, including
        // any unsaved toggles, are rebuilt from the server.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this && isFinishing()) {
            instance = null;
        }
    }

    private void initView() {
        String title = getString(R.string.basic_information_of_personal_blood_glucose);
        if (dataType == 1) {
            title = getString(R.string.basic_information_of_personal_blood_pressure);
        }
        initActionBar(title, -1);
        initListView();
    }

    private void initListView() {
        mList.setHasFixedSize(true);
        mList.setLayoutManager(new GridLayoutManager(this, 3));
        mList.setNestedScrollingEnabled(false);
        adapter = new IllInfoAdapter(R.layout.item_thediseaseinformationitem, R.layout.illinfo_head, illInfoSections);
        // Toggles an item's state between 1 (selected) and 0, and any state other than 1 becomes
        // 1. Header taps change nothing but still refresh the whole list.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            IllInfoSection item = illInfoSections.get(position);
            if (!item.isHeader) {
                item.t.state = item.t.state == 1 ? 0 : 1;
            }
            adapter.notifyDataSetChanged();
        });
        mList.addItemDecoration(new GridAverageGapSectionItemDecoration(9f, 8f, 15f, 15f));
        mList.setAdapter(adapter);
    }

    private void loadData() {
        // type 0 lets a relogin repeat this load.
        type = 0;
        doConnection(10027, null, key);
    }

    private void initInfo() {
        type = 1;
        doConnection(10070);
    }

    @Override
    public Result doFetchData(Object o) throws Exception {
        Result mResult = (Result) o;
        switch (mResult.getType()) {
            case 10000:
                mResult = mUserManage.login(mUser);
                break;
            case 10027:
                mResult = mCustomerManage.getInfo(mResult, "/api/customer/info/get/my");
                break;
            case 10070:
                mResult = mProductManage.getQueryDiseaseXt(dataType);
                break;
            case 10075:
                mResult = mProductManage.saveDisease(infoItems, dataType);
                break;
        }
        return mResult;
    }

    /**
     * Collects the non-header sections whose state is 1, in grid order. With nothing selected, the
     * saved list is empty rather than null.
     */
    private void setSaveData() {
        infoItems = new ArrayList<>();
        for (IllInfoSection vos : illInfoSections) {
            if (!vos.isHeader && vos.t.state == 1) {
                infoItems.add(vos.t);
            }
        }
    }

    @Override
    public void doProcessData(Object o) throws Exception {
        super.doProcessData(o);
        Result mResult = (Result) o;
        switch (mResult.getType()) {
            case 10000:
                doNext();
                break;
            case 10027:
                fillMyData(mResult);
                // The disease list is requested only after the customer details arrive, which
                // keeps the two calls in order.
                initInfo();
                break;
            case 10070:
                fillListData(mResult);
                break;
            case 10075:
                goNext();
                break;
        }
    }

    /**
     * Passes mCustomer on. dataType 1 opens the blood-pressure scheme, and every other value opens
     * SugarControlSchemeActivity.
     */
    private void goNext() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCustomer", mCustomer);
        if (dataType == 1) {
            readyGo(SugarPressureControlSchemeActivity.class, bundle);
        } else {
            readyGo(SugarControlSchemeActivity.class, bundle);
        }
    }


    /**
     * Each server group becomes a header built from valName, followed by one section per entry in
     * its illnessList. For group A with items a1 and a2 and group B with b1, the grid holds five
     * sections: A, a1, a2, B, b1.
     */
    private void fillListData(Result result) {
        if (result != null) {
            illInfoSections.clear();
            List<IllInfoItem> datas = (List<IllInfoItem>) result.getData();
            for (IllInfoItem infoItem : datas) {
                illInfoSections.add(new IllInfoSection(true, infoItem.valName, true));
                for (IllInfoItem item : infoItem.illnessList) {
                    illInfoSections.add(new IllInfoSection(item));
                }
            }
            if (illInfoSections.size() > 0) {
                // The first section is a header whenever the list is non-empty, and its separator
                // line is hidden.
                illInfoSections.get(0).setShowLine(false);
            }
            adapter.setNewData(illInfoSections);
        }
    }

    @Override
    protected void doNext() {
        // Runs after a 10000 relogin and repeats the step recorded in type: 0 customer details, 1
        // disease list, 2 save.
        if (type == 0) {
            doConnection(10027, null, key);
        } else if (type == 1) {
            doConnection(10070);
        } else if (type == 2) {
            doConnection(10075);
        }
    }

    private void fillMyData(Result result) {
        if (result != null) {
            // The Customer fetched here is the one goNext later forwards.
            mCustomer = (Customer) result.getData();
            theNameTv.setText(mCustomer.getXm());
            gestationalAgeTv.setText(mCustomer.getYz());
            weightTv.setText(mCustomer.getYqtz() + "kg");
            heightTv.setText(mCustomer.getYqsg() + "cm");
            dateOfBirthTv.setText(mCustomer.getCsrq());
        }
    }

    @OnClick(R.id.nextBt)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nextBt:
                saveDisease();
                break;
        }
    }

    private void saveDisease() {
        // setSaveData must run before the request so that 10075 sends the current selection. type
        // 2 makes a relogin repeat the save.
        setSaveData();
        showDialog("保存中");
        type = 2;
        doConnection(10075);
    }
}
