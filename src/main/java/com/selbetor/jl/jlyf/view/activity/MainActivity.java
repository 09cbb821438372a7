/*
 * Hosts a three-tab bottom bar (news, home, more) that swaps fragments in place, and logs in to
 * the Nemo SDK with the cached customer name and id. A click on a tab's RelativeLayout or on its
 * RadioButton goes through onClick to onHorizontalScrollLayoutPageChanged. That method hides the
 * fragment now shown (tracked in firstFragment), adds or shows the target fragment, and syncs the
 * three radio buttons. After a successful SDK login, the returned call number is kept in callId
 * and sent with request code 10099, which doFetchData and doProcessData below handle in turn.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.log.L;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valvirex.sdk.otf.ConnectNemoCallback;
import com.valvirex.sdk.otf.LoginResponseData;
import com.valvirex.sdk.otf.NemoSDK;
import com.bridarix.PWYApp;
import com.bridarix.util.ILog;
import com.bridarix.util.TextUtil;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.WYApp;
import com.selbetor.jl.jlyf.cache.WYCache;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.view.fragment.MoreFragment;
import com.selbetor.jl.jlyf.view.fragment.NewHomeFragment;
import com.selbetor.jl.jlyf.view.fragment.NewsFragment;

/**
 * 主页面
 */
public class MainActivity extends WYBaseActivity {
    private RelativeLayout mRlNews;
    private RelativeLayout mRlHome;
    private RelativeLayout mRlMore;
    private RadioButton mNewsButton;
    private RadioButton mHomeButton;
    private RadioButton mMoreButton;
    /**
     * Fragment now on screen. Each tab switch hides it first and then points it at the target, so
     * it must refer to a fragment that has already been added.
     */
    private Fragment firstFragment;
    /**
     * Tab fragments are created lazily on first selection, except home, which initUI creates at
     * startup.
     */
    private Fragment newsFragment;
    private Fragment homeFragment;
    private Fragment moreFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        CommonUtil.checkTime(this);
        init();

    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    private void init() {
        initUI();

    }


    private void initUI() {
        // Starts at the home row's id, so clicks on that row are ignored until another tab has
        // been picked.
        mCurrentId = R.id.rl_home;
        initBottomViews();
        homeFragment = new NewHomeFragment();
        firstFragment = homeFragment;
        // Home and More share the tempHomeLayout container, while News gets its own tempNewLayout.
        getSupportFragmentManager().beginTransaction().add(R.id.tempHomeLayout, homeFragment).commit();

        mNewsButton.setChecked(false);
        mHomeButton.setChecked(true);
        mMoreButton.setChecked(false);
    }


    private void initBottomViews() {
        mRlNews = (RelativeLayout) findViewById(R.id.rl_news);
        mRlHome = (RelativeLayout) findViewById(R.id.rl_home);
        mRlMore = (RelativeLayout) findViewById(R.id.rl_more);
        mNewsButton = (RadioButton) findViewById(R.id.newsButton);
        mHomeButton = (RadioButton) findViewById(R.id.homeButton);
        mMoreButton = (RadioButton) findViewById(R.id.moreButton);

        mNewsButton.setOnClickListener(this);
        mHomeButton.setOnClickListener(this);
        mMoreButton.setOnClickListener(this);
        mRlNews.setOnClickListener(this);
        mRlHome.setOnClickListener(this);
        mRlMore.setOnClickListener(this);
    }

    /**
     * Last tab index passed to the switch method (0 to 2), or -1 before any switch; it is only
     * written, never read here.
     */
    private int currentPosition = -1;


    /**
     * Maps 0 to news, 1 to home and 2 to more; any other value only updates currentPosition. For
     * example, the first switch from home to news creates NewsFragment, gives it the container
     * height, hides home, adds news and sets firstFragment to news.
     */
    private void onHorizontalScrollLayoutPageChanged(int pos) {
        currentPosition = pos;
        switch (pos) {
            case 0:
                if (newsFragment == null) {
                    // The height is read from the container only when the fragment is first
                    // created, so later size changes are not passed on.
                    newsFragment = new NewsFragment();
                    ((NewsFragment) newsFragment).setFragmentHeight(findViewById(R.id.tempNewLayout).getHeight());
                }
                // Each fragment is added to the manager once and is afterwards only toggled with
                // hide/show, so its views and state survive tab switches.
                if (!newsFragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().hide(firstFragment)
                            .add(R.id.tempNewLayout, newsFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().hide(firstFragment).show(newsFragment).commit();
                }
                firstFragment = newsFragment;

                mNewsButton.setChecked(true);
                mHomeButton.setChecked(false);
                mMoreButton.setChecked(false);
                break;
            case 1:
                if (homeFragment == null) {
                    homeFragment = new NewHomeFragment();
                }
                if (!homeFragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().hide(firstFragment)
                            .add(R.id.tempHomeLayout, homeFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().hide(firstFragment).show(homeFragment).commit();
                }
                firstFragment = homeFragment;
                mNewsButton.setChecked(false);
                mHomeButton.setChecked(true);
                mMoreButton.setChecked(false);
                break;
            case 2:
                if (moreFragment == null) {
                    moreFragment = new MoreFragment();
                }
                if (!moreFragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().hide(firstFragment)
                            .add(R.id.tempHomeLayout, moreFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().hide(firstFragment).show(moreFragment).commit();
                }
                firstFragment = moreFragment;
                mNewsButton.setChecked(false);
                mHomeButton.setChecked(false);
                mMoreButton.setChecked(true);
                break;
        }
    }

    public void performClick(int pos) {
        mNewsButton.performClick();
    }
    private int mCurrentId;

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);
        int id = arg0.getId();
        if (mCurrentId == id) {
            return;
        }
        switch (id) {
            case R.id.rl_news:
                onHorizontalScrollLayoutPageChanged(0);
                break;
            case R.id.newsButton:
                onHorizontalScrollLayoutPageChanged(0);
                break;
            case R.id.rl_home:
                onHorizontalScrollLayoutPageChanged(1);
                break;
            case R.id.homeButton:
                onHorizontalScrollLayoutPageChanged(1);
                break;
            case R.id.rl_more:
                onHorizontalScrollLayoutPageChanged(2);
                break;
            case R.id.moreButton:
                onHorizontalScrollLayoutPageChanged(2);
                break;
        }
        // Stored after handling, including ids the switch does not match.
        mCurrentId = id;
    }
    /**
     * Time of the previous back press in milliseconds; 0 until the first press.
     */
    private long lastClickBack;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long nowClickBack = System.currentTimeMillis();
            // Two presses within 500 ms exit. For example, presses at 1000 and 1400 (gap 400)
            // exit, while presses at 1000 and 1600 show the toast again and make 1600 the new
            // start.
            if (nowClickBack - lastClickBack < 500) {
                PWYApp.getInstance().putLoading(false);
                WYApp.getInstance().returnToMain();
                this.finish();
            } else {
                Toast.makeText(ct, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            }
            lastClickBack = nowClickBack;

        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        // True for the back key, so the default back handling never runs and the activity closes
        // only through finish() above.
        return flag;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private String callId;
    /**
     * Allows one automatic retry after a failed login; it is true while that retry is in flight.
     */
    private boolean nemoRetrying;

    public void loginNemoSdk() {
        NemoSDK.getInstance().loginExternalAccount(WYCache.getInstance().cusName, WYCache.getInstance().cusId, new ConnectNemoCallback() {
            @Override
            public void onFailed(final int errorCode) {
                L.e("a", "匿名登录失败，错误码：" + errorCode);
                try {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (errorCode == 1) {
                                toastShort("无效参数");
                            } else if (errorCode == 2) {
                                toastShort("网络连接失败,请检测网络");
                            } else if (errorCode == 6) {
                                toastShort("app服务异常,请联系客服");
                            }
                            //失败要重新登录,重新登录非nemo，要重新跑一次loginnemosdk
                            if (!nemoRetrying) {
                                nemoRetrying = true;
                                loginNemoSdk();
                            } else {
                                nemoRetrying = false;
                            }
                        }
                    });
                } catch (Exception e) {

                }
            }

            @Override
            public void onSuccess(final LoginResponseData data, boolean isDetectingNetworkTopology) {
                L.i("a", "登录成功，号码为：" + data);
                try {
                    String tip = "登录成功";
                    if (isDetectingNetworkTopology) {
                        tip += ", 需要探测网络";
                    }
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A success resets the flag, so a later failure gets its own retry.
                            nemoRetrying = false;
                            callId = data.getCallNumber();
                            savecallxiaoyuId();
                        }
                    });
                } catch (Exception e) {

                }
            }


            @Override
            public void onNetworkTopologyDetectionFinished(LoginResponseData loginResponseData) {

            }
        });
    }

    private void savecallxiaoyuId() {
        // Request 10099 is only sent when the SDK returned a non-empty call number.
        if (!TextUtil.isEmpty(callId)) {
            doConnection(10099);
        }
    }

    @Override
    public void doProcessData(Object obj) throws Exception {
        super.doProcessData(obj);
        Result result = (Result) obj;
        ILog.e("WANGLUO-PROCESS-MAIN", "" + result.getType());
        switch (result.getType()) {
            // 10005 marks the link status false; 10099 marks it true once the call id has been
            // saved.
            case 10005:
                ILog.e("WANGLUO-PROCESS-MAIN", "updata-info");
                WYApp.getInstance().setXyLinkStatus(false);

                break;
            case 10099:
                WYApp.getInstance().setXyLinkStatus(true);
                toastShort("连接成功");
                break;
            default:

                break;
        }
    }

    @Override
    public Result doFetchData(Object obj) throws Exception {
        Result result = (Result) obj;
        ILog.e("WANGLUO-FETCH-MAIN", "" + result.getType());
        switch (result.getType()) {
            // 10000 logs in with mUser, 10005 loads user info and 10099 saves callId; unknown
            // types are returned unchanged.
            case 10000:
                result = mUserManage.login(mUser);
                break;
            case 10005:
                result = mUserManage.getUserInfo(result);
                break;
            case 10099:
                result = mUserManage.saveCallXiaoyuId(this.callId);
                break;
            default:

                break;
        }
        return result;
    }

    @Override
    public void doNext() {

    }
}
