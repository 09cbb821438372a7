package com.selbetor.jl.jlyf.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarix.common.PubConstant;
import com.bridarix.util.TextUtil;
import com.bridarix.view.widget.ViewPagerAd;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.WYApp;
import com.selbetor.jl.jlyf.cache.WYCache;
import com.selbetor.jl.jlyf.view.activity.MainActivity;
import com.selbetor.jl.jlyf.model.InformationDuringPregnancy;
import com.selbetor.jl.jlyf.model.MessageUnNumber;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.util.ActivitySwitcher;
import com.selbetor.jl.jlyf.util.Constant;
import com.selbetor.jl.jlyf.view.activity.InformationDuringPregnancyDetilAcitvity;
import com.selbetor.jl.jlyf.view.activity.MessageHomeActivity;
import com.selbetor.jl.jlyf.view.activity.RecordActivity;
import com.selbetor.jl.jlyf.view.activity.SelectServiceActivity;
import com.selbetor.jl.jlyf.view.activity.TheReminderOfActivity;
import com.selbetor.jl.jlyf.view.activity.doctor.TheDoctorHomeActivity;
import com.selbetor.jl.jlyf.view.adapter.InformationDuringPregnancyAdapter;

import java.util.List;

/**
 * 首页: 轮播图、孕周信息、功能入口、孕期必读、未读消息数
 */
public class NewHomeFragment extends BaseFragment {
    /** Not yet in the build, so it is opened by name. */
    private static final String HEALTH_MONITOR = "com.selbetor.jl.jlyf.view.activity.HealthMonitorActivity";

    private ViewPagerAd mBanner;
    private TextView tvWeek, tvBirthDays, tvFetus, tvTest, tvUnread;
    private InformationDuringPregnancyAdapter mAdapter;
    private List<ViewPagerAd.ViewPagerItem> mBannerItems;
    private MessageUnNumber unNumber;
    private String loadedWeek;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            fillWeek();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_new_home, container, false);
        mBanner = v.findViewById(R.id.vpa_banner);
        tvWeek = v.findViewById(R.id.tv_week);
        tvBirthDays = v.findViewById(R.id.tv_birth_days);
        tvFetus = v.findViewById(R.id.tv_fetus);
        tvTest = v.findViewById(R.id.tv_test);
        tvUnread = v.findViewById(R.id.tv_unread);
        for (int id : new int[]{R.id.rl_message, R.id.tv_health, R.id.tv_service, R.id.tv_doctor, R.id.tv_record, R.id.tv_reminder}) {
            v.findViewById(id).setOnClickListener(this);
        }
        mBanner.setOnClickListener((position, obj) -> {
            ViewPagerAd.ViewPagerItem item = mBannerItems.get(position);
            ActivitySwitcher.getINSTANCE().gotoWebActivity(ct, item.getTitle(),
                    Constant.HOST + PubConstant.CONSULT_DETAIL + "id=" + item.getId());
        });
        RecyclerView list = v.findViewById(R.id.rv_must_read);
        list.setLayoutManager(new LinearLayoutManager(ct));
        list.setNestedScrollingEnabled(false);
        mAdapter = new InformationDuringPregnancyAdapter();
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("id", mAdapter.getItem(position).infoId);
            readyGo(InformationDuringPregnancyDetilAcitvity.class, bundle);
        });
        list.setAdapter(mAdapter);

        IntentFilter filter = new IntentFilter("com.selbetor.jl.jlyf.data.update");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, filter, getActivity().getPackageName() + ".permission.INTERNAL", null);
        }
        doConnection(Constant.MAIN_LUNBO_TU_TYPE);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        fillWeek();
        doConnection(Constant.CUSTOMER_ACCOUNT_UNREAD);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            doConnection(Constant.CUSTOMER_ACCOUNT_UNREAD);
        }
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(receiver);
        super.onDestroyView();
    }

    /** 孕周信息; the must-read list follows the week, so it is loaded again when the week changes. */
    private boolean nemoLoginStarted;

    private void fillWeek() {
        WYCache cache = WYCache.getInstance();
        if (TextUtil.isEmpty(cache.getFetusWeek())) {
            return;
        }
        // 用户信息已到，登录视频服务（只需一次）
        if (!WYApp.getInstance().isXyLinkStatus() && !nemoLoginStarted && getActivity() instanceof MainActivity) {
            nemoLoginStarted = true;
            ((MainActivity) getActivity()).loginNemoSdk();
        }
        tvWeek.setText("孕" + cache.getFetusWeek() + "周" + TextUtil.fomat(cache.getFetusWeekDay()) + "天");
        tvBirthDays.setText("距预产期还有" + TextUtil.fomat(cache.getBirthDays()) + "天");
        tvFetus.setText("宝宝身长约" + TextUtil.fomat(cache.getFetusHeight()) + "cm，体重约" + TextUtil.fomat(cache.getFetusWight()) + "g");
        tvTest.setText(TextUtil.isEmpty(cache.getTestDate()) ? "" : "下次产检：" + cache.getTestDate() + " " + TextUtil.fomat(cache.getTestPrompt()));
        if (!cache.getFetusWeek().equals(loadedWeek)) {
            loadedWeek = cache.getFetusWeek();
            mUser.setWeek(Integer.parseInt(loadedWeek));
            doConnection(Constant.API_INFO_GET_ID);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_message:
                Bundle bundle = new Bundle();
                bundle.putSerializable("unNumber", unNumber);
                readyGo(MessageHomeActivity.class, bundle);
                break;
            case R.id.tv_health:
                startActivity(new Intent().setClassName(ct, HEALTH_MONITOR));
                break;
            case R.id.tv_service:
                readyGo(SelectServiceActivity.class);
                break;
            case R.id.tv_doctor:
                readyGo(TheDoctorHomeActivity.class);
                break;
            case R.id.tv_record:
                readyGo(RecordActivity.class);
                break;
            case R.id.tv_reminder:
                readyGo(TheReminderOfActivity.class);
                break;
        }
    }

    @Override
    public Result doFetchData(Object obj) throws Exception {
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10000:
                result = mUserManage.login(mUser);
                break;
            case Constant.MAIN_LUNBO_TU_TYPE:
                result = mUserManage.getCarouseList();
                break;
            case Constant.API_INFO_GET_ID:
                result = mUserManage.getInfoId(mUser);
                break;
            case Constant.CUSTOMER_ACCOUNT_UNREAD:
                result = mUserManage.getUnRead();
                break;
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void doProcessData(Object obj) throws Exception {
        super.doProcessData(obj);
        Result result = (Result) obj;
        if (getActivity() == null) {
            return;
        }
        switch (result.getType()) {
            case 10000:
                doConnection(Constant.MAIN_LUNBO_TU_TYPE);
                doConnection(Constant.CUSTOMER_ACCOUNT_UNREAD);
                break;
            case Constant.MAIN_LUNBO_TU_TYPE:
                mBannerItems = (List<ViewPagerAd.ViewPagerItem>) result.getData();
                mBanner.init(mBannerItems);
                break;
            case Constant.API_INFO_GET_ID:
                mAdapter.setNewData((List<InformationDuringPregnancy>) result.getData());
                break;
            case Constant.CUSTOMER_ACCOUNT_UNREAD:
                unNumber = (MessageUnNumber) result.getData();
                int n = unNumber == null ? 0 : unNumber.dxNumber + unNumber.jdNumber + unNumber.zxNumber;
                tvUnread.setText(String.valueOf(n));
                tvUnread.setVisibility(n > 0 ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
