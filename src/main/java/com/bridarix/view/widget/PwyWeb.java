/*
 * A WebView preset for in-app pages: it turns on JavaScript, DOM storage, databases and the app
 * cache, logs page console output, and uses software rendering. All settings are applied in init,
 * which runs from the constructors that take attributes, so an instance made with only a context
 * keeps the stock WebView setup.
 */
package com.bridarix.view.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PwyWeb  extends WebView{

    public PwyWeb(Context context) {
        super(context);
    }

    public PwyWeb(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public PwyWeb(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    @SuppressLint("NewApi")
	public PwyWeb(Context context, AttributeSet attrs, int defStyleAttr,
                  int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    @TargetApi(11)
    private void init(){

        // An empty WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        setWebViewClient(new WebViewClient(){});

        setWebChromeClient(new WebChromeClient(){
            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                Log.d("Web", "line:"+lineNumber+",sourceID:"+sourceID+","+message);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.d("Web", "line:"+consoleMessage.lineNumber()+",sourceID:"+consoleMessage.sourceId()+","+consoleMessage.message());
                // The newer callback logs the message, then passes it to the older overload, which
                // logs it again, so each console line appears twice under the Web tag; returning
                // true marks it handled.
                onConsoleMessage(consoleMessage.message(),consoleMessage.lineNumber(),consoleMessage.sourceId());
                return true;
            }
        });

        // Remote inspection of page content is turned on only on API 19 and later, and only when
        // the app is built debuggable.
        if (android.os.Build.VERSION.SDK_INT >= 19
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        WebSettings setting = getSettings();
        setting.setDefaultTextEncodingName("utf-8");
        setting.setLoadsImagesAutomatically(true);
        setting.setJavaScriptEnabled(true);
        setting.setSupportZoom(false);
        setting.setBuiltInZoomControls(false);
        setting.setAppCacheEnabled(true);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 8 * 1024 * 1024 = 8,388,608 bytes, an 8 MiB cap for the app cache kept in the private
        // cache directory.
        setting.setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath=getContext().getDir("cache", 0).getPath();
        setting.setAppCachePath(appCachePath);
        setting.setAllowFileAccess(true);
        setting.setPluginState(WebSettings.PluginState.ON);
        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);
        String databasePath=getContext().getDir("localstorage", 0).getPath();
        setting.setDatabasePath(databasePath);

        // Setting the layer type needs API 11; older devices instead lose the vertical scrollbar.
        Integer version=Build.VERSION.SDK_INT;
        if(version>=11)
            // 使用软件渲染
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        if (version < 11)
            setVerticalScrollBarEnabled(false);

        if (Build.VERSION.SDK_INT >= 16) {
            // File access stays on, but on API 16 and later pages loaded from file URLs may not
            // read other files or other origins.
            setting.setAllowFileAccessFromFileURLs(false);
            setting.setAllowUniversalAccessFromFileURLs(false);
        }
    }


}
