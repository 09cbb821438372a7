/*
 * Shows blood pressure data in three fragments, chosen by a row of bottom buttons, and fetches a
 * list of Xueya with request 10019 once on creation. A click on a button takes that button's
 * position in the row, disables it and its children, enables the others, and puts the fragment at
 * the same position into the container. The fetched list is posted as a sticky EventBus event, so
 * a subscriber receives it whether it registers before or after the data arrives. Requests run
 * through the inherited doConnection, doFetchData and doProcessData chain, keyed by type codes.
 */
package com.selbetor.jl.jlyf.view.activity.newXueYa;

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
import com.selbetor.jl.jlyf.listener.event.BloodPressureDataEvent;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.Xueya;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.fragment.BloodPressureDataCurveFragment;
import com.selbetor.jl.jlyf.view.fragment.BloodPressureDataDailyRecordFragment;
import com.selbetor.jl.jlyf.view.fragment.BloodPressureDataStatisticsFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 血压数据界面
 */
public class BloodPressureDataActivity extends YMActivity {
    @BindView(R.id.main_switcher_container)
    LinearLayout mainSwitcherContainer;
    /**
     * Fragment列表
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * 当前显示的Fragment位置
     */
    private int index = 0;
    /**
     * 当前显示的Fragment
     */
    private Fragment fragment;
    private ProductManage mProductManage;
    private List<Xueya> datas;
    /**
     * 底部改变按钮个数
     */
    private int childCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_pressure_data);
        ButterKnife.bind(this);
        mProductManage = new ProductManage(ct);
        initActionBar("血压数据", -1);
        // The switcher must be set up before initFragment, because change reads childCount; in the
        // other order childCount would still be 0 and no button would change state.
        initMainBottomSwitcher();
        initFragment();
        initData();
    }

    private void initData() {
        //加载数据
        type = 1;
        // With type set to 1, a 10000 response goes through doNext back to this same 10019
        // request.
        doConnection(10019);
    }

    private void initFragment() {
        fragments.add(new BloodPressureDataDailyRecordFragment());
        fragments.add(new BloodPressureDataCurveFragment());
        fragments.add(new BloodPressureDataStatisticsFragment());
        change(index);
    }

    private void initMainBottomSwitcher() {
        childCount = mainSwitcherContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Each child of the row must be a FrameLayout, or this cast throws ClassCastException.
            FrameLayout childAt = (FrameLayout) mainSwitcherContainer.getChildAt(i);
            childAt.setOnClickListener(onClickListener);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //控件在LinearLayout中的位置
            index = mainSwitcherContainer.indexOfChild(v);
            // The button's position doubles as the fragment index, so the row's children and the
            // fragments list must be in the same order, and the row must not have more children
            // than there are fragments.
            change(index);
        }
    };

    private void change(int indexOfChild) {
        changeUi(indexOfChild);
        changeFragment(indexOfChild);
    }

    /**
     * 切换按钮的样式
     */
    private void changeUi(int indexOfChild) {
        for (int i = 0; i < childCount; i++) {
            if (indexOfChild == i) {
                // The selected button is disabled, so clicking it again fires no listener and the
                // current fragment is not replaced a second time.
                setEnable(mainSwitcherContainer.getChildAt(i), false);
            } else {
                setEnable(mainSwitcherContainer.getChildAt(i), true);
            }
        }
    }

    private void changeFragment(int index) {
        fragment = fragments.get(index);
        // replace swaps out whatever fragment is in the container and adds the stored instance, so
        // each tab reuses the object made in initFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment_container, fragment).commit();
    }

    /**
     * 设置按钮及其子控件是否可点击
     */
    private void setEnable(View item, boolean enabled) {
        item.setEnabled(enabled);
        if (item instanceof ViewGroup) {
            int children = ((ViewGroup) item).getChildCount();
            for (int i = 0; i < children; i++) {
                // Recurses so that views nested inside the button take the same enabled state.
                setEnable(((ViewGroup) item).getChildAt(i), enabled);
            }
        }
    }

    @Override
    public Result doFetchData(Object object) throws Exception {
        Result result = (Result) object;
        switch (result.getType()) {
            case 10000:
                result = mUserManage.login(mUser);
                break;
            case 10019:
                result = mProductManage.getListXy();
                break;
        }
        return result;
    }

    @Override
    public void doProcessData(Object object) throws Exception {
        super.doProcessData(object);
        Result result = (Result) object;
        switch (result.getType()) {
            case 10000:
                // doNext repeats the request chosen by type.
                doNext();
                break;
            case 10019:
                doWithData(result);
                break;
        }
    }

    @Override
    protected void doNext() {
        if (type == 1) {
            doConnection(10019);
        }
    }

    /**
     * 将血压数据分发给各Fragment
     */
    private void doWithData(Result result) {
        if (result != null) {
            datas = (List<Xueya>) result.getData();
            // postSticky keeps this event as the latest of its type, so a subscriber that
            // registers later still receives it.
            EventBus.getDefault().postSticky(new BloodPressureDataEvent(datas));
        }
    }
}
