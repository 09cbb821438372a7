/*
 * Lists diets from the server and lets the user toggle which ones are selected, then hands the
 * selection back to the caller. The launching intent supplies `typeXtOrXy` for the query and an
 * optional map of diets that start out selected. Every change goes into `selectDiets`, keyed by
 * `bloodName`, and the adapter shares that map. Loading runs through `doConnection(10074)`, then
 * `doFetchData`, then `doProcessData` and `fillDatas`. A result from `AddUserDietActivity` merges
 * its entries into the map and reloads the list.
 */
package com.selbetor.jl.jlyf.view.activity.otherInformation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarix.common.CommonUtil;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.ProductManage;
import com.selbetor.jl.jlyf.model.InstItem;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.adapter.DietListAdapter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DietListActivity extends YMActivity {
    /**
     * Request code for `AddUserDietActivity`; `onActivityResult` acts on it only when the result
     * is `RESULT_OK`.
     */
    private static final int ADD_DIET = 10000;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private DietListAdapter mAnimationAdapter;

    private ProductManage mProductManage;
    private java.util.List<InstItem> diets;

    private String typeXtOrXy;
    /**
     * Holds one entry per `bloodName`. The same map is passed to `DietListAdapter`, and the click
     * listener and `onActivityResult` change it in place.
     */
    private Map<String, InstItem> selectDiets = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet);
        // Binding has to come before `initView`, which uses `rvList`.
        ButterKnife.bind(this);
        // Must be created before `initView`, because that ends in `initData`, whose 10074 fetch
        // calls `mProductManage`.
        mProductManage = new ProductManage(ct);
        initView();
    }

    private void initView() {
        initActionBar(getString(R.string.add_food), -1);
        setRight("保存");
        // Runs before `initData`, so the query gets `typeXtOrXy` and earlier selections are
        // already in the map when the adapter is built.
        initIntent();
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(ct));
        initAdapter();

        initData();
    }

    private void initIntent() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            typeXtOrXy = intent.getStringExtra("typeXtOrXy");
            // If the caller passed no selections, this is null and the map stays empty.
            Map<String, InstItem> selects = (Map<String, InstItem>) intent.getSerializableExtra("selects");
            if (selects != null) {
                selectDiets.putAll(selects);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.action_bar_layout_right) {
            // Saving is refused while nothing is selected; the activity stays open and shows a
            // toast.
            if (selectDiets != null && selectDiets.size() != 0) {
                // Reuses the launching intent, so its original extras go back together with
                // `diets`.
                Intent intent = getIntent();
                intent.putExtra("diets", (Serializable) selectDiets);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                CommonUtil.makeCustomToast(ct, "请先选中再保存!");
            }
        }
    }

    @OnClick({R.id.addUserDietBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addUserDietBt:
                Bundle bundle = new Bundle();
                bundle.putString("typeXtOrXy", typeXtOrXy);
                readyGoForResult(AddUserDietActivity.class, ADD_DIET, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADD_DIET:
                    if (data != null) {
                        // Entries whose `bloodName` is already in the map are replaced by the
                        // returned items.
                        Map<String, InstItem> selects = (Map<String, InstItem>) data.getSerializableExtra("selects");
                        assert selects != null;
                        selectDiets.putAll(selects);
                    }
                    //重新请求数据
                    initData();
                    break;
                default:
                    break;
            }
        }
    }

    private void initData() {
        // Resets the inherited `type` and starts request 10074, which `doFetchData` turns into the
        // diet query.
        type = 0;
        doConnection(10074);
    }


    private void initAdapter() {
        mAnimationAdapter = new DietListAdapter(selectDiets);
        mAnimationAdapter.openLoadAnimation();
        mAnimationAdapter.isFirstOnly(false);
        mAnimationAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Indexes the `diets` list last stored by `doProcessData`. For example, if the map
            // holds "A" and the row named "A" is tapped, "A" is removed; a second tap adds it back
            // as this list's item.
            InstItem diet = diets.get(position);
            if (selectDiets.containsKey(diet.bloodName)) {
                //包含--移除
                selectDiets.remove(diet.bloodName);
            } else {
                //不包含--添加
                selectDiets.put(diet.bloodName, diet);
            }
            mAnimationAdapter.refreshNotifyItemChanged(position);
        });
        rvList.setAdapter(mAnimationAdapter);
    }


    @Override
    public Result doFetchData(Object mData) throws Exception {
        Result result = (Result) mData;
        switch (result.getType()) {
            case 10000:
                // After login, `doProcessData` calls `doNext`, which requests the diet list again.
                result = mUserManage.login(mUser);
                break;
            case 10074:
                result = mProductManage.getQueryDiets(typeXtOrXy);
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
            case 10074:
                diets = (java.util.List<InstItem>) result.getData();
                fillDatas();
                break;
            default:
                break;
        }
    }

    private void fillDatas() {
        // When the server sends no list, the rows shown before are kept.
        if (diets != null) {
            mAnimationAdapter.setNewData(diets);
        }
    }

    @Override
    protected void doNext() {
        doConnection(10074);
    }
}
