/*
 * Shows blood sugar data in four fragments that a bottom bar of FrameLayout tabs switches between,
 * and requests the data list once the screen is created. onCreate binds the bar, attaches one
 * shared click listener to each tab, shows the first fragment and sends request code 10042.
 * doFetchData and doProcessData branch on that same code: the first fetches the list, the second
 * passes it to doWithData. doWithData posts the list as a sticky EventBus event, so a fragment
 * that registers later still gets it. index, childCount and the fragments list are shared between
 * the click path and change. The bar must be set up before the first change call, because changeUi
 * loops over childCount.
 */
package com.selbetor.jl.jlyf.view.activity.newXueTang;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.ProductManage;
import com.selbetor.jl.jlyf.listener.event.BloodSugarDataEvent;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.XtList;
import com.selbetor.jl.jlyf.model.XueTang;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.fragment.BloodSugarDataCurveFragment;
import com.selbetor.jl.jlyf.view.fragment.BloodSugarDataDailyRecordFragment;
import com.selbetor.jl.jlyf.view.fragment.BloodSugarDataStatisticsFragment;
import com.selbetor.jl.jlyf.view.fragment.BloodSugarDataTableFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BloodSugarDataActivity extends YMActivity {
    @BindView(R.id.main_switcher_container)
    LinearLayout mainSwitcherContainer;
    /**
     * Tab positions index straight into this list, so the bar's child order must match: 0 daily
     * record, 1 table, 2 curve, 3 statistics.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private int index = 0;
    private Fragment fragment;
    /**
     * Set in initMainBottomSwitcher; while it is 0, changeUi updates no tab.
     */
    private int childCount;
    private ProductManage mProductManage;//产品
    private List<XtList> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_sugar_data);
        ButterKnife.bind(this);
        // Created before initData, since doFetchData uses it for request 10042.
        mProductManage = new ProductManage(ct);
        initActionBar(getString(R.string.the_blood_sugar_data), -1);
        initMainBottomSwitcher();
        initFragment();
        initData();
    }

    private void initData() {
        // doNext only sends the list request again when type is 1, so this setting lets the 10000
        // path fetch again.
        type = 1;
        doConnection(10042);
    }

    private void initFragment() {
        fragments.add(new BloodSugarDataDailyRecordFragment());
        fragments.add(new BloodSugarDataTableFragment());
        fragments.add(new BloodSugarDataCurveFragment());
        fragments.add(new BloodSugarDataStatisticsFragment());
        change(index);
    }

    /**
     * 设置底部菜单的点击事件
     */
    private void initMainBottomSwitcher() {
        childCount = mainSwitcherContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Every child is cast to FrameLayout, so any other child type throws here.
            FrameLayout childAt = (FrameLayout) mainSwitcherContainer.getChildAt(i);
            childAt.setOnClickListener(onClickListener);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The tab's position among its siblings picks the fragment; tapping the third child
            // gives 2, which selects the curve fragment.
            index = mainSwitcherContainer.indexOfChild(view);
            change(index);
        }
    };

    /**
     * 切换UI和fragment
     */
    private void change(int index) {
        changeUi(index);
        changeFragment(index);
    }

    /**
     * 切换UI
     */
    private void changeUi(int index) {
        for (int i = 0; i < childCount; i++) {
            if (index == i) {
                // The current tab is disabled, so it cannot be tapped again, and every other tab
                // is enabled.
                setEnable(mainSwitcherContainer.getChildAt(i), false);
            } else {
                setEnable(mainSwitcherContainer.getChildAt(i), true);
            }
        }
    }

    /**
     * 切换fragment
     */
    private void changeFragment(int index) {
        fragment = fragments.get(index);
        // replace removes whatever fragment is in the container; the instances come from the list,
        // so returning to a tab adds the same object again. commit applies the change
        // asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment_container, fragment).commit();
    }

    /**
     * 设置每个view和view中的子view是否可以点击
     */
    private void setEnable(View v, boolean status) {
        v.setEnabled(status);
        // Recurses so that every nested child gets the same enabled state as its tab.
        if (v instanceof ViewGroup) {
            int childCount = ((ViewGroup) v).getChildCount();
            for (int i = 0; i < childCount; i++) setEnable(((ViewGroup) v).getChildAt(i), status);
        }
    }

    @Override
    public Result doFetchData(Object obj) throws Exception {
        // The incoming Result carries the request code; for 10000 and 10042 it is replaced by the
        // call's result, and for any other code it is returned unchanged.
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10000:
                result = mUserManage.login(mUser);
                break;
            case 10042:
                result = mProductManage.getListXt();
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public void doProcessData(Object obj) throws Exception {
        super.doProcessData(obj);
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10000:
                // After the 10000 call, doNext may request the list again.
                doNext();
                break;
            case 10042:
                doWithData(result);
                break;
            default:
                break;
        }
    }

    @Override
    protected void doNext() {
        if (type == 1)
            doConnection(10042);
    }

    /**
     * 处理血糖数据并发送粘性事件
     */
    private void doWithData(Result result) {
        // Null results are skipped; otherwise getData is cast to XueTang, which throws if it holds
        // another type.
        if (result != null) {
            XueTang xueTang = (XueTang) result.getData();
            datas = xueTang.getDatas();
            // A sticky post keeps the latest event, so fragments shown later, such as after a tab
            // switch, still get the list; each new fetch replaces the earlier event.
            EventBus.getDefault().postSticky(new BloodSugarDataEvent(datas));
        }
    }
}
