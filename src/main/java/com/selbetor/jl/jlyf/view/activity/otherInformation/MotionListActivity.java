/*
 * Lists exercises from the server and lets the user set a duration in minutes for each. Each item
 * with a duration goes into `selectMotions` under its `bloodName`, a map that is shared with
 * `MotionListAdapter`. The launching intent supplies `typeXtOrXy` and optional earlier selections.
 * The save button returns the map under `motions`. The add button opens `AddMotionActivity`, whose
 * result is merged into the map before the list is reloaded through `doConnection(10076)`.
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
import com.selbetor.jl.jlyf.view.adapter.MotionListAdapter;
import com.selbetor.jl.jlyf.view.widget.AddMotionDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MotionListActivity extends YMActivity {

    /**
     * Request code for `AddMotionActivity`; `onActivityResult` reacts to it only together with
     * `RESULT_OK`.
     */
    private static final int ADD_MOTION = 10001;
    @BindView(R.id.mList)
    RecyclerView rvList;
    private List<InstItem> motions;
    /**
     * Holds one entry per `bloodName`, and each entry's `minute` field holds the duration. The
     * adapter receives this same map in `initAdapter`.
     */
    private Map<String, InstItem> selectMotions = new HashMap<>();
    private MotionListAdapter mAnimationAdapter;

    private ProductManage mProductManage;

    private String typeXtOrXy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motion_list);
        ButterKnife.bind(this);
        // Runs after binding but before `initView`, because `initView` builds the adapter and
        // starts the query, both of which need the intent values.
        initIntent();
        mProductManage = new ProductManage(ct);
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADD_MOTION:
                    if (data != null) {
                        Map<String, InstItem> selects = (Map<String, InstItem>) data.getSerializableExtra("selects");
                        if (selects != null) {
                            // Returned exercises replace entries with the same `bloodName`; then
                            // the list is fetched again.
                            selectMotions.putAll(selects);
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

    private void initView() {
        initActionBar("运动列表", -1);
        setRight("保存");
        initAdapter();
        initData();
    }

    private void initData() {
        // Shows a wait dialog, resets `type`, and starts request 10076, which `doFetchData` maps
        // to `getQueryMonth`.
        showDialog("请稍等");
        type = 0;
        doConnection(10076);
    }

    private void initAdapter() {
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(ct));
        mAnimationAdapter = new MotionListAdapter(selectMotions);
        mAnimationAdapter.openLoadAnimation();
        mAnimationAdapter.isFirstOnly(false);
        mAnimationAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The item comes from the adapter's current data, so the position matches the tapped
            // row.
            InstItem drug = (InstItem) adapter.getData().get(position);
            showPopWindow(drug, position);
        });
        mAnimationAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            InstItem drug = (InstItem) adapter.getData().get(position);
            switch (view.getId()) {
                // Deleting removes the exercise from the map and zeroes its minutes, so the
                // refreshed row shows it as unselected.
                case R.id.deleteTv:
                    selectMotions.remove(drug.bloodName);
                    drug.minute = 0;
                    mAnimationAdapter.refreshNotifyItemChanged(position);
                    break;
                default:
                    break;
            }
        });
        rvList.setAdapter(mAnimationAdapter);
    }

    private void showPopWindow(InstItem drug, int position) {
        // The dialog receives the item itself; on confirm, its minutes are written straight onto
        // the item.
        AddMotionDialog dialog = new AddMotionDialog(ct, drug);
        dialog.setAddMotionDialogListener(new AddMotionDialog.AddMotionDialogListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(int minute) {
                drug.minute = minute;
                selectMotions.put(drug.bloodName, drug);
                mAnimationAdapter.notifyItemChanged(position);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void initIntent() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            typeXtOrXy = intent.getStringExtra("typeXtOrXy");
            // When this extra is absent, the map starts empty.
            Map<String, InstItem> selects = (Map<String, InstItem>) intent.getSerializableExtra("selects");
            if (selects != null) {
                selectMotions.putAll(selects);
            }
        }
    }

    @Override
    public Result doFetchData(Object mData) throws Exception {
        Result result = (Result) mData;
        switch (result.getType()) {
            case 10000:
                // After login, `doProcessData` calls `doNext`, which repeats the 10076 query only
                // while `type` is 0.
                result = mUserManage.login(mUser);
                break;
            case 10076:
                result = mProductManage.getQueryMonth(typeXtOrXy);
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
            case 10076:
                motions = (List<InstItem>) result.getData();
                fillData(motions);
                break;
            default:
                break;
        }
    }

    @Override
    protected void doNext() {
        if (type == 0) {
            doConnection(10076);
        }
    }

    private void fillData(List<InstItem> drugs) {
        // Replaces the adapter's rows with whatever the query returned, including null.
        mAnimationAdapter.setNewData(drugs);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.action_bar_layout_right) {
            // Saving is refused while the map is empty. Otherwise the map goes back on the
            // launching intent under `motions`, and the activity closes.
            if (selectMotions != null && selectMotions.size() != 0) {
                Intent intent = getIntent();
                intent.putExtra("motions", (Serializable) selectMotions);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                CommonUtil.makeCustomToast(ct, "请先选中再保存!");
            }
        }
    }

    @OnClick(R.id.add)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        // Passes `typeXtOrXy` on so the add screen works with the same type as this list.
        bundle.putString("typeXtOrXy", typeXtOrXy);
        readyGoForResult(AddMotionActivity.class, ADD_MOTION, bundle);
    }
}
