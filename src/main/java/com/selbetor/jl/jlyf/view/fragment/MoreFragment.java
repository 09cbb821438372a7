/*
 * Shows a profile tab whose header holds an avatar, a name, a week count and a day countdown, all
 * read from the shared WYCache, plus a value fetched from the server and a set of entries that
 * open other screens or log out. onCreateView binds the views and fills the header from the cache.
 * It then wires the clicks, registers a receiver that refills the header on a data-update
 * broadcast, and sends two requests. Each result passes through doFetchData, which makes the call
 * chosen by the result type, and then doProcessData, which sends it to the info text or the
 * version check. onDestroy removes the receiver registered here.
 */
package com.selbetor.jl.jlyf.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarix.util.ImageUtil;
import com.bridarix.util.TextUtil;
import com.bridarix.view.widget.CircleImageView;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.engine.JPushEngine;
import com.selbetor.jl.jlyf.api.member.CustomerManage;
import com.selbetor.jl.jlyf.cache.WYCache;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.model.Customer;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.Version;
import com.selbetor.jl.jlyf.util.ActivitySwitcher;
import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.util.Constant;
import com.selbetor.jl.jlyf.view.activity.AccountActivity;
import com.selbetor.jl.jlyf.view.activity.ContactUsActivity;
import com.selbetor.jl.jlyf.view.activity.FeedbackActivity;
import com.selbetor.jl.jlyf.view.activity.HighRiskAssessmentActivity;
import com.selbetor.jl.jlyf.view.activity.MainActivity;
import com.selbetor.jl.jlyf.view.activity.ManualActivity;
import com.selbetor.jl.jlyf.view.activity.PersonalActivity;
import com.selbetor.jl.jlyf.view.activity.ReportActivity;
import com.selbetor.jl.jlyf.view.activity.newTemp.NewLoginActivity;

import java.util.List;

/**
 * 更多
 */
public class MoreFragment extends BaseFragment {
    private View mContentView;
    private RelativeLayout mRlLeft;
    private RelativeLayout mRlRight;
    private TextView mTvTitle;
    private CircleImageView ivHead;
    private TextView mTvName;
    private TextView mTvYunzhou;
    private TextView mTvYuchanqi;
    private TextView mTvInfo;
    private CustomerManage mCustomerManage;
    /**
     * Starts as an empty Customer so it is never null, and is replaced by the object from the info
     * result; only its getYcq value is shown.
     */
    private Customer mCustomer;
    /**
     * Read from preferences under "sp.key" in loadData and passed to the info request; an unset
     * preference gives an empty string.
     */
    private String key;
    /**
     * Made visible only by compareVersion; nothing in this class hides it again.
     */
    private View mViewDot;
    /**
     * Status bar spacer, resized and tinted by setStatusBarView.
     */
    private View mvView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_more, null);
        mCustomerManage = new CustomerManage(getActivity());
        mCustomer = new Customer();
        // The order matters: initView must find the views before fillData and initListener use
        // them, and the receiver is registered before the requests go out.
        initView();
        fillData();
        initListener();
        initFilter();
        loadData();
        return mContentView;
    }

    private void initView() {
        mRlLeft = (RelativeLayout) mContentView.findViewById(R.id.action_bar_layout_left);
        mRlLeft.setVisibility(View.GONE);
        mTvTitle = (TextView) mContentView.findViewById(R.id.action_bar_tv_title);
        mRlRight = (RelativeLayout) mContentView.findViewById(R.id.action_bar_layout_right);
        mRlRight.setVisibility(View.GONE);
        mTvTitle.setText("我的");

        ivHead = (CircleImageView) mContentView.findViewById(R.id.iv_head);
        mTvName = (TextView) mContentView.findViewById(R.id.tv_name);
        mTvYunzhou = (TextView) mContentView.findViewById(R.id.tv_yunzhou);
        mTvYuchanqi = (TextView) mContentView.findViewById(R.id.tv_yuchanqi);
        mTvInfo = (TextView) mContentView.findViewById(R.id.tv_info);
        mViewDot = mContentView.findViewById(R.id.dot);
        mvView = mContentView.findViewById(R.id.statusBar);
        setStatusBarView();
    }

    /**
     * Requires the host to be MainActivity, since both the height and the colour come from it, and
     * any other host fails the cast. The spacer is resized and tinted only when the reported
     * height is positive; otherwise it keeps its layout size.
     */
    private void setStatusBarView() {
        assert getActivity() != null;
        int statusBarHeight = ((MainActivity) getActivity()).getStatusBarHeight(getActivity());
        int colorPrimary = ((MainActivity) getActivity()).getColorPrimary();
        if (statusBarHeight > 0) {
            LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sp_params.height = statusBarHeight;
            mvView.setLayoutParams(sp_params);
            mvView.setBackgroundColor(colorPrimary);
        }
    }

    private void initListener() {
        mContentView.findViewById(R.id.rl_head).setOnClickListener(this);
        mContentView.findViewById(R.id.llayout_manual).setOnClickListener(this);
        mContentView.findViewById(R.id.llayout_report).setOnClickListener(this);
        mContentView.findViewById(R.id.llayout_account).setOnClickListener(this);
        mContentView.findViewById(R.id.llayout_order).setOnClickListener(this);
        mContentView.findViewById(R.id.llayout_tucao).setOnClickListener(this);
        mContentView.findViewById(R.id.llayout_pingce).setOnClickListener(this);
        mContentView.findViewById(R.id.llayout_weiyu).setOnClickListener(this);
        mContentView.findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    /**
     * Sends the version request first, then the info request with the saved key. type is set to 0
     * so that a later login result (10000) makes doNext repeat the info request.
     */
    private void loadData() {
        doConnection(10060);
        type = 0;
        key = WYSp.getString("sp.key", "");
        doConnection(10027, null, key);
    }

    /**
     * Most entries open one activity each; the order entry opens a web page under Constant.HOST
     * instead.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_head:
                ActivitySwitcher.getINSTANCE().gotoActivity(getActivity(), PersonalActivity.class);
                break;
            case R.id.llayout_report:
                startActivity(new Intent(getActivity(), ReportActivity.class));
                break;
            case R.id.llayout_order:
                ActivitySwitcher.getINSTANCE().gotoWebActivity(getActivity(),null, Constant.HOST + "page/oprt/index.html#/myorder");
                break;
            case R.id.llayout_account:
                startActivity(new Intent(getActivity(), AccountActivity.class));
                break;
            case R.id.llayout_manual:
                ActivitySwitcher.getINSTANCE().gotoActivity(getActivity(), ManualActivity.class);
                break;
            case R.id.llayout_pingce:
                ActivitySwitcher.getINSTANCE().gotoActivity(getActivity(), HighRiskAssessmentActivity.class);
                break;
            case R.id.llayout_tucao:
                ActivitySwitcher.getINSTANCE().gotoActivity(getActivity(), FeedbackActivity.class);
                break;
            case R.id.llayout_weiyu:
                ActivitySwitcher.getINSTANCE().gotoActivity(getActivity(), ContactUsActivity.class);
                break;
            // Logging out blanks the stored password and the push alias, opens the login screen
            // and finishes the host so it is not left behind the login screen.
            case R.id.btn_logout:
                WYSp.putString("sp.password", "");
                JPushEngine.getInstance().setAlias(getActivity(), "");
                ActivitySwitcher.getINSTANCE().gotoActivity(getActivity(), NewLoginActivity.class);
                getActivity().finish();
                break;
        }
    }

    /**
     * Runs the server call that matches the type of the incoming Result and returns its Result; a
     * type not listed returns the input unchanged. For 10027 the incoming result is passed to
     * getInfo together with the endpoint path.
     */
    @Override
    public Result doFetchData(Object obj) throws Exception {
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10000:
                result = mUserManage.login(mUser);
                break;
            case 10027:
                result = mCustomerManage.getInfo(result, "/api/customer/info/get/my");
                break;
            case 10060:
                result = mCustomerManage.getVersionCode();
                break;
        }
        return result;
    }

    /**
     * The parent handles the result first, then the type routes it: the login result leads to
     * doNext, the info result fills one text view, and the version list goes to compareVersion.
     */
    @Override
    public void doProcessData(Object obj) throws Exception {
        super.doProcessData(obj);
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10000:
                doNext();
                break;
            case 10027:
                fillData(result);
                break;
            case 10060:
                compareVersion(result);
                break;
        }
    }

    @Override
    public void doErrorData(Object obj) throws Exception {
        super.doErrorData(obj);
    }

    /**
     * 处理下一步事件
     */
    protected void doNext() {
        // Repeats the info request only while type is 0, the value loadData sets.
        if (type == 0) {
            doConnection(10027, null, key);
        }
    }

    /**
     * Replaces mCustomer with the returned data and shows its getYcq value; the cached header
     * fields are left untouched.
     */
    private void fillData(Result result) {
        mCustomer = (Customer) result.getData();
        mTvYuchanqi.setText(mCustomer.getYcq());
    }

    private void initFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selbetor.jl.jlyf.data.update");
        filter.addAction("com.selbetor.jl.jlyf.data.headportrait.save");
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED so other apps cannot
        // deliver to it; older versions take no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, filter);
        }
    }

    /**
     * Both actions are subscribed, but only the data-update action refills the header; the
     * headportrait.save action reaches onReceive and does nothing.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.selbetor.jl.jlyf.data.update".equals(action)) {
                fillData();
            }
        }
    };

    /**
     * Fills the header from WYCache rather than from a server result, so it can run again each
     * time the update broadcast arrives.
     */
    private void fillData() {
        WYCache cache = WYCache.getInstance();
        // A blank small-photo name falls back to the bundled placeholder; otherwise the image is
        // loaded from HOST + "files/" + name.
        if (!TextUtil.fomat(cache.cusZpSmall).equals("")) {
            ImageUtil.setImage(Constant.HOST + "files/" + cache.cusZpSmall,
                    ivHead, 0);
        } else {
            ivHead.setImageResource(R.drawable.ic_pic);
        }
        mTvName.setText(cache.cusName);
        // The week text is set only for a non-empty value, so otherwise the previous text stays.
        if (!"".equals(cache.fetusWeek))
            mTvYunzhou.setText(cache.fetusWeek + "周");
        // Example: birthDays "0" or "-3" gives the welcome text, and "12" gives the countdown with
        // 12 days. An empty value skips the parse and takes the countdown branch.
        if (!TextUtil.isEmpty(cache.birthDays) && Integer.valueOf(cache.birthDays) <= 0) {
            mTvInfo.setText("欢迎宝宝的到来！");
        } else {
            mTvInfo.setText("宝宝还有" + cache.birthDays + "天就来了哦~~");
        }
    }

    /**
     * 版本比较
     */
    private void compareVersion(Result result) {
        if (result != null) {
            List<Version> list = (List<Version>) result.getData();
            // Dots are stripped and the rest is read as one integer: a local "2.1.0" becomes 210
            // and a remote "2.1.1" becomes 211, and since 211 > 210 the dot is shown.
            int localVersionCode = Integer.valueOf(CommonUtil.getVersionName(getActivity()).replace(".", ""));
            int remoteVersionCode = 0;
            // Scans every entry. If several are named api_version the last one wins, and if there
            // is none the remote stays 0, so the dot stays hidden.
            for (Version version : list) {
                if (version.getValEnName().equals("api_version")) {
                    remoteVersionCode = Integer.valueOf(version.getValValue().replace(".", ""));
                }
            }
            if (remoteVersionCode > localVersionCode) {
                mViewDot.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initFilter; the receiver is removed before the parent
        // teardown.
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }
}
