/*
 * Hosts a WebView that loads the url from the launching intent and exposes this activity to page
 * scripts as jsCallApp. Pages on the same host stay in the view, links to other hosts are handed
 * to another app, and a load error puts an error view with a retry button above the WebView.
 * Scripts can move to native screens through goTo, get a login token through getToken, and submit
 * an order through getOrder. The last two send requests 10000 and 10031 through the inherited
 * doConnection, and their results come back through doFetchData, doProcessData and doErrorData. A
 * completed order request ends in goToPay, which opens the payment screen for the new order id.
 */
package com.selbetor.jl.jlyf.view.activity.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bridarix.util.TextUtil;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.TaixinManage;
import com.selbetor.jl.jlyf.api.member.UserManage;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.Taixin;
import com.selbetor.jl.jlyf.model.User;
import com.selbetor.jl.jlyf.util.ActivitySwitcher;
import com.selbetor.jl.jlyf.util.AndroidUtils;
import com.selbetor.jl.jlyf.view.activity.newTemp.MyPaymentActivity;
import com.selbetor.jl.jlyf.view.activity.newTemp.TaixinDataActivity;
import com.selbetor.jl.jlyf.view.activity.newTemp.TaixinJianhuActivity;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;

import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends YMActivity {

    private String title = null;
    private String url = null;
    private WebView mWebView;
    private View mErrorView;
    private LinearLayout mWebParentView;
    /**
     * Set when the error view is shown; onPageStarted checks it so the error view is removed as
     * soon as a new load begins.
     */
    private boolean mIsErrorPage;
    private TaixinManage mTaixinManage;
    private String token;
    /**
     * Holds getToken until the login request it started has finished. A fresh count of one
     * replaces it before each login, and doProcessData counts it down on success or doErrorData on
     * failure.
     */
    private CountDownLatch latch = new CountDownLatch(1);
    /**
     * Order JSON text from the page; it is posted in request 10031 and read again in goToPay for
     * its serviceType.
     */
    private String order;
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Intent intent = getIntent();
        if (intent != null){
            title = intent.getStringExtra("title");
            url = intent.getStringExtra("url");
        }
        initView();
    }

    private void initView(){
        // Nine page routes under page/oprt/index.html#/ hide the native title view, and any other
        // url gets an action bar with the intent's title. url is read here, so the intent must
        // carry a "url" extra.
        if(url.contains("page/oprt/index.html#/myorder") || url.contains("page/oprt/index.html#/tjindex") || url.contains("page/oprt/index.html#/txindex") ||
                url.contains("page/oprt/index.html#/xyindex") || url.contains("page/oprt/index.html#/xtindex") || url.contains("page/oprt/index.html#/tjrelet")
                || url.contains("page/oprt/index.html#/txrelet") || url.contains("page/oprt/index.html#/xtrelet") || url.contains("page/oprt/index.html#/xyrelet") ){
            findViewById(R.id.title).setVisibility(View.GONE);
        } else {
            initActionBar(title,-1);
        }
        mWebView = (WebView) findViewById(R.id.webview);
        // The activity itself is the bridge object, so page scripts can call only its
        // @JavascriptInterface methods.
        AndroidUtils.setWebViewSetting(mWebView);
        mWebView.addJavascriptInterface(this, "jsCallApp");

        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if(mIsErrorPage) {// 重新加载且当前为错误页面时
                    hideErrorPage();
                }
                // The dialog stays up until onPageFinished closes it.
                showDialog("正在加载中...");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                closeDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A url with no host, or with a host different from that of the page first loaded,
                // goes to an ACTION_VIEW intent. If no app can handle it, the link is dropped and
                // nothing loads.
                String host = Uri.parse(url).getHost();
                if (host == null || !host.equals(Uri.parse(WebActivity.this.url).getHost())) {
                    // Other sites open in the browser, away from the jsCallApp bridge.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                    }
                    return true;
                }
                // Same-host links fall through to the default handling, which leaves the load to
                // the WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showErrorPage(view);
            }
        });
        mWebView.loadUrl(url);
    }

    // 出错的时候显示错误页面
    protected void showErrorPage(WebView view){
        // Clearing first keeps only the parent's last child, so repeated errors never stack more
        // than one error view.
        hideErrorPage();
        initErrorPage();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        // 将错误页面作为索引0的view添加到它的父级View---也就是加载WebView控件的线性布局
        mWebParentView.addView(mErrorView,0,lp);
        mIsErrorPage = true;
        String data = " ";
        //这里的data是自定义的错误显示页面  
        view.loadUrl("javascript:document.body.innerHTML=\"" + data + "\"");
    }

    // 隐藏错误页面的处理方法
    protected void hideErrorPage(){
        // The parent is looked up on first use and then cached. Removing from index 0 relies on
        // the WebView being the parent's last child.
        if(mWebParentView == null) {
            // 获取WebView的父级View，也就是它的线性布局
            mWebParentView = (LinearLayout)mWebView.getParent();
        }
        // 移除WebView其余的子view，防止移除的索引超出界限
        while(mWebParentView.getChildCount() > 1) {
            mWebParentView.removeViewAt(0);
        }
    }

    // 初始化错误页面的视图
    protected void initErrorPage() {
        // The error view is inflated once and reused. Its retry button reruns initView, which
        // reloads url, and onPageStarted then removes the error view because mIsErrorPage is still
        // set.
        if(mErrorView == null) {
            mErrorView = View.inflate(ct, R.layout.activity_error, null);
            RelativeLayout refreshBtn =  (RelativeLayout) mErrorView.findViewById(R.id.online_error_btn_retry);
            refreshBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initView();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) { //表示按返回键 时的操作  
            mWebView.goBack(); //后退  
            return true; //已处理  
        }
        return super.onKeyDown(keyCode, event);
    }

    /**JS函数回调处理*/
    @JavascriptInterface
    public void goTo(String id) {
        // Unknown ids do nothing. "history" opens TaixinDataActivity with type 4 and keeps this
        // page open, while "monitor" opens TaixinJianhuActivity and closes this one.
        if ("home".equals(id)){
            finish();
        } else if ("history".equals(id)){
            Intent intent = new Intent(ct,TaixinDataActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("type",4);
            ct.startActivity(intent);
        } else if ("monitor".equals(id)){
            ActivitySwitcher.getINSTANCE().gotoActivity(ct, TaixinJianhuActivity.class);
            finish();
        }
    }

    @JavascriptInterface
    public String getToken(){
        // sp.expire is treated as seconds, and the token is renewed when it expires within ten
        // minutes (600000 ms) or has already passed. For example, expire 1000 gives 1000000 -
        // 600000 = 400000 ms, which is below any current time, so a login runs. A missing value
        // (-1) always triggers a login.
        long expire = WYSp.getLong("sp.expire",-1L);
        long now = System.currentTimeMillis();
        if (((expire*1000) - 600000) < now){
            mUserManage = new UserManage(ct);
            mUser = new User();
            String account = WYSp.getString("sp.accout", "");
            String password = WYSp.getString("sp.password", "");
            mUser.setUsername(account);
            mUser.setPassword(password);
            mUser.setTimestamp(System.currentTimeMillis());
            // Bridge methods are called off the main thread, which lets await wait for the login
            // result from doProcessData or doErrorData. The method then returns the token saved on
            // success, or the previous field value on failure.
            latch = new CountDownLatch(1);
            doConnection(10000);
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            token = WYSp.getString("sp.token","");
        }
        return token;
    }

    @JavascriptInterface
    public void getOrder(String order){
        this.order = order;
        mTaixinManage = new TaixinManage(this);
        type = 1;
        key = WYSp.getString("sp.key", "");
        doConnection(10031,key);
    }

    /** 供JS调用，返回固定的像素值*/
    @JavascriptInterface
    public int getPxValue() {
        return 45;
    }

    @Override
    public Result doFetchData(Object obj) throws Exception {
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10000:
                result = mUserManage.login(mUser);
                break;
            case 10031:
                result = mTaixinManage.saveOrder(order,result,0,null);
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
                // Reads the token saved under sp.token, then releases any waiting getToken before
                // doNext retries a pending order.
                token = WYSp.getString("sp.token","");
                latch.countDown();
                doNext();
                break;
            case 10031:
                // Resetting type stops later login results from re-sending the same order.
                type = 0;
                goToPay(result);
                break;
        }
    }

    @Override
    public void doErrorData(Object obj) throws Exception {
        super.doErrorData(obj);
        Result result = (Result) obj;
        switch (result.getType()){
            case 10000:
                // A failed login still releases getToken, so the bridge call returns instead of
                // waiting forever.
                latch.countDown();
                break;
        }
    }

    @Override
    public void doNext() {
        if (type == 1){
            doConnection(10031,key);
        }
    }

    /**
     * Opens MyPaymentActivity for the order id returned by saveOrder. serviceType comes from the
     * order JSON through optString, which yields an empty string when the key is missing. Empty or
     * unparsable text goes to the five-argument gotoActivity with null; any other value goes to
     * the six-argument one.
     */
    private void goToPay(Result result){
        if (result != null){
            Taixin mTaixin = (Taixin) result.getData();
            String orderId = mTaixin.getOrderId();
            String serviceType = null;
            if (order != null){
                try {
                    serviceType = new JSONObject(order).optString("serviceType");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (TextUtil.isEmpty(serviceType)){
                serviceType = null;
                ActivitySwitcher.getINSTANCE().gotoActivity(ct, MyPaymentActivity.class,orderId, 0,serviceType);
            } else {
                ActivitySwitcher.getINSTANCE().gotoActivity(ct, MyPaymentActivity.class,orderId, 0,serviceType,null);
            }
        }
    }
}
