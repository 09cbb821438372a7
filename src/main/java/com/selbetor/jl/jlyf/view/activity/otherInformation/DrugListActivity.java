/*
 * Shows drugs of one category from the server and lets the user pick a quantity for each. The
 * quantity is stored in the item's `bloodValue`, and the item goes into `selectDrugs` under its
 * `bloodName`. `drugtype` and `typeXtOrXy` come from the launching intent; they pick the title and
 * the query, and are passed on to `AddDrugActivity`. `countTv` shows how many distinct drugs are
 * selected, and `finishBt` returns the map under `drugs`. The list loads through
 * `doConnection(10071)`, then `doFetchData`, then `doProcessData` and `fillData`.
 */
package com.selbetor.jl.jlyf.view.activity.otherInformation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarix.common.CommonUtil;
import com.bridarix.view.widget.wheelview.NumberPicker;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.ProductManage;
import com.selbetor.jl.jlyf.model.InstItem;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.adapter.DrugListAdapter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrugListActivity extends YMActivity {

    /**
     * Request code for `AddDrugActivity`; it is separate from the 10000 and 10071 connection codes
     * handled in `doFetchData`.
     */
    private static final int ADD_DRUG = 10000;
    @BindView(R.id.countTv)
    TextView countTv;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private java.util.List<InstItem> drugs;

    /**
     * Read from the intent; only 1, 2 and 4 get a title in `initView`, and any other value leaves
     * the title empty.
     */
    private int drugtype = 0;//1.胰岛素 2 OHA
    private DrugListAdapter mAnimationAdapter;

    private ProductManage mProductManage;

    /**
     * This default survives only if `getIntent()` is null. Otherwise the extra replaces it, and
     * becomes null when that extra is missing.
     */
    private String typeXt = "xt";

    private Map<String, InstItem> selectDrugs = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insulin);
        // Runs before `initView`, because the title and the adapter's starting selections depend
        // on these values.
        initIntent();
        mProductManage = new ProductManage(ct);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADD_DRUG:
                    if (data != null) {
                        Map<String, InstItem> selects = (Map<String, InstItem>) data.getSerializableExtra("selects");
                        if (selects != null) {
                            // Returned drugs overwrite entries that have the same `bloodName`.
                            selectDrugs.putAll(selects);
                        }
                    }
                    //重新请求数据
                    initData();
                    break;
                default:
                    break;
            }
        }
    }

    private void initIntent() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            drugtype = intent.getIntExtra("drugtype", 0);
            typeXt = intent.getStringExtra("typeXtOrXy");
            Map<String, InstItem> selects = (Map<String, InstItem>) intent.getSerializableExtra("selects");
            if (selects != null) {
                selectDrugs.putAll(selects);
            }
        }
    }


    private void initData() {
        // Shows a wait dialog, then starts request 10071, which `doFetchData` maps to
        // `getQueryDrugs`.
        showDialog("请稍等");
        type = 0;
        doConnection(10071);
    }

    private void initView() {
        String title = "";
        if (drugtype == 1) {
            title = getString(R.string.insulin);
        } else if (drugtype == 2) {
            title = getString(R.string.OHA);
        } else if (drugtype == 4) {
            title = getString(R.string.hypotensive);
        }
        initActionBar(title, -1);
        setRight(getString(R.string.add));
        initAdapter();
        // Shows the count of selections passed in through the intent before any data arrives.
        refreshSelectNumber();
    }

    private void initAdapter() {
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(ct));
        mAnimationAdapter = new DrugListAdapter(selectDrugs);
        mAnimationAdapter.openLoadAnimation();
        mAnimationAdapter.isFirstOnly(false);
        mAnimationAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Reads from the adapter's current data, so the position matches what is on screen.
            InstItem drug = (InstItem) adapter.getData().get(position);
            showPopWindow(drug, position);
        });
        mAnimationAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            InstItem drug = (InstItem) adapter.getData().get(position);
            switch (view.getId()) {
                // Deleting drops the drug from the map and zeroes its quantity, so the row and the
                // count both show it as unselected.
                case R.id.deleteTv:
                    selectDrugs.remove(drug.bloodName);
                    drug.bloodValue = 0;
                    mAnimationAdapter.refreshNotifyItemChanged(position);
                    refreshSelectNumber();
                    break;
                default:
                    break;
            }
        });
        rvList.setAdapter(mAnimationAdapter);
    }

    private void showPopWindow(InstItem drug, int position) {
        NumberPicker numberPicker = new NumberPicker(ct, 8);
        // The picker opens on the stored quantity for this name, or 0. For example, if "X" is
        // stored with 4, the picker starts at 4; choosing 6 stores 6 and the count stays 1,
        // because the key already exists.
        int defValue = selectDrugs.containsKey(drug.bloodName) ? selectDrugs.get(drug.bloodName).bloodValue : 0;
        numberPicker.initNumberPicker(defValue, 0);
        numberPicker.show(data -> {
            // The picker reports the chosen value as a string, which is parsed here into the
            // item's quantity.
            int number = Integer.valueOf(data);
            drug.bloodValue = number;
            selectDrugs.put(drug.bloodName, drug);
            mAnimationAdapter.notifyItemChanged(position);
            refreshSelectNumber();
        });
    }

    public void refreshSelectNumber() {
        // Counts distinct `bloodName` keys, not the sum of quantities.
        countTv.setText(String.valueOf(selectDrugs.size()));
    }

    @Override
    public Result doFetchData(Object mData) throws Exception {
        Result result = (Result) mData;
        switch (result.getType()) {
            case 10000:
                // After login, `doProcessData` calls `doNext`, which repeats the 10071 query when
                // `type` is 0.
                result = mUserManage.login(mUser);
                break;
            case 10071:
                result = mProductManage.getQueryDrugs(typeXt, drugtype);
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public void doProcessData(Object mData) throws Exception {
        super.doProcessData(mData);
        Result result = (Result) mData;
        switch (result.getType()) {
            case 10000:
                doNext();
                break;
            case 10071:
                fillData(result);
                break;
            default:
                break;
        }
    }

    @Override
    protected void doNext() {
        if (type == 0) {
            doConnection(10071);
        }
    }

    private void fillData(Result result) {
        if (result != null) {
            // Replaces the adapter's rows with the new list; items are matched to saved quantities
            // through the shared map.
            drugs = (List<InstItem>) result.getData();
            mAnimationAdapter.setNewData(drugs);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The bundle is used only when the action bar's right button was clicked; other clicks are
        // left to `super.onClick`.
        Bundle bundle = new Bundle();
        if (v.getId() == R.id.action_bar_layout_right) {
            bundle.putInt("drugtype", drugtype);
            bundle.putString("typeXtOrXy", typeXt);
            readyGoForResult(AddDrugActivity.class, ADD_DRUG, bundle);
        }
    }

    @OnClick(R.id.finishBt)
    public void onViewClicked() {
        // Finishing is refused while the map is empty. Otherwise the selections go back on the
        // launching intent under `drugs`.
        if (selectDrugs != null && selectDrugs.size() != 0) {
            Intent intent = getIntent();
            intent.putExtra("drugs", (Serializable) selectDrugs);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            CommonUtil.makeCustomToast(ct, "请先选中再保存!");
        }
    }
}
