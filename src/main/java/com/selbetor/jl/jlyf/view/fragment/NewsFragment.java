/*
 * Shows a web page from Constant.HOST in a WebView, under a status-bar spacer whose height and
 * colour come from the host MainActivity. onCreateView inflates the layout and sizes the spacer.
 * initData then configures the WebView, registers a JavaScript bridge and starts the load. The
 * WebViewClient shows a loading dialog at each page start and closes it at finish. On a load error
 * a native error view is put in front of the WebView, and its retry button runs initData again.
 * The bridge reports the usable content height from fragmentHeight, which the host sets through
 * setFragmentHeight.
 */
package com.selbetor.jl.jlyf.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.util.AndroidUtils;
import com.selbetor.jl.jlyf.util.Constant;
import com.selbetor.jl.jlyf.util.DensityUtil;
import com.selbetor.jl.jlyf.view.activity.MainActivity;

public class NewsFragment extends BaseFragment {

    private View mContentView;
    private WebView mWebview;
    private LinearLayout mWebParentView;
    private View mErrorView;
    private boolean mIsErrorPage;
    private View mvView;
    /**
     * Placeholder pixel height until setStatusBarView reads the real one; getContentHeight also
     * subtracts it.
     */
    private int statusBarHeight = 45;
    private int colorPrimary;

    @Override
    public Result doFetchData(Object obj) throws Exception {
        // This fragment gets its content through the WebView, so it produces no fetch result.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_news,null);
        initView();
        initData();
        return mContentView;
    }

    private void initView() {
        mWebview = mContentView.findViewById(R.id.webview);
        mvView = mContentView.findViewById(R.id.statusBar);
        setStatusBarView();
    }

    private void setStatusBarView() {
        assert getActivity() != null;
        // Both casts need the host activity to be a MainActivity, otherwise a ClassCastException
        // is thrown.
        statusBarHeight = ((MainActivity) getActivity()).getStatusBarHeight(getActivity());
        colorPrimary = ((MainActivity) getActivity()).getColorPrimary();
        // When the reported height is zero or negative, the spacer keeps the size and colour set
        // in the layout.
        if (statusBarHeight > 0) {
            LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            sp_params.height = statusBarHeight;
            mvView.setLayoutParams(sp_params);
            mvView.setBackgroundColor(colorPrimary);
        }
    }

    private void initData() {
        AndroidUtils.setWebViewSetting(mWebview);
        // Pages reach JsInteration under the window name given here, and can call only its methods
        // marked @JavascriptInterface.
        mWebview.addJavascriptInterface(new JsInteration(), "jsFangWei");
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Any new load after an error, including one started by the retry button, first
                // removes the error view so the WebView shows again.
                if (mIsErrorPage) {
                    hideErrorPage();
                }
                showDialog(getActivity(), "正在加载中...", true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                closeDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showErrorPage(view);
            }
        });
        mWebview.loadUrl(Constant.HOST + "page/information/index/index.html");
    }

    //加载错误页面
    protected void showErrorPage(WebView view) {

        // Clearing first keeps a repeated error from adding a second copy of mErrorView to the
        // parent.
        hideErrorPage();
        initErrorPage();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
        // Index 0 puts the error view ahead of the WebView, which hideErrorPage relies on when it
        // removes children from the front.
        mWebParentView.addView(mErrorView, 0, lp);
        mIsErrorPage = true;
        // Replaces the page body with a single space, so only the native error view carries
        // content.
        String data = " ";
        view.loadUrl("javascript:document.body.innerHTML=\"" + data + "\"");

    }

    protected void hideErrorPage() {
        if (mWebParentView == null) {
            mWebParentView = (LinearLayout) mWebview.getParent();
        }
        // Removes children from the front until one is left, so the WebView must be the parent's
        // last child; when only the WebView is there, nothing is removed.
        while (mWebParentView.getChildCount() > 1) {
            mWebParentView.removeViewAt(0);
        }
    }


    protected void initErrorPage() {
        // The error view is inflated once and then reused, so the retry listener is attached only
        // on that first inflate.
        if (mErrorView == null) {
            mErrorView = View.inflate(getActivity(), R.layout.activity_error, null);
            RelativeLayout layout = (RelativeLayout) mErrorView.findViewById(R.id.online_error_btn_retry);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reapplies the settings and the bridge, then reloads the start URL; that
                    // fires onPageStarted, which hides the error view.
                    initData();
                }
            });
        }


    }

    /**
     * Fragment height in pixels, supplied by the host; it stays 0 until setFragmentHeight is
     * called.
     */
    private int fragmentHeight = 0;

    public void setFragmentHeight(int height) {
        this.fragmentHeight = height;
    }

    //供H5页面调用Android方法,在H5里面要设置该类中设置方法名字一样的window,H5可以获取安卓的参数
    private class JsInteration {

        @JavascriptInterface
        public int getContentHeight() {
            // Subtracts the spacer height from the fragment height in pixels, then converts the
            // result to dip; for example, 1920 px minus 72 px gives 1848 px before conversion.
            // Bridge methods run on the WebView's background thread, not the UI thread.
            int height = DensityUtil.px2dip(getActivity(), fragmentHeight - statusBarHeight);
            return height;
        }
    }


}
