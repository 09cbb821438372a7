/*
 * Base screen for history lists with local and cloud tabs; subclasses supply loadData and refresh.
 * onCreate reads the selectMode extra, binds the shared views and loads data. It then registers a
 * receiver that reloads the data on the history-update broadcast and shows a warning on
 * upload_failed. The receiver is unregistered in onDestroy.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selbetor.jl.jlyf.R;

public abstract class BaseHisActivity extends WYBaseActivity {

    /**
     * Taken from the selectMode extra. When it is true, the tab menu is hidden and the list is
     * refreshed at once.
     */
    protected boolean selectMode;
    protected ListView lv;
    protected TextView tvLoc, tvCloud, tvUpload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        selectMode = getIntent().getBooleanExtra("selectMode", false);

        initView();
        loadData();

        initFilter();
    }

    protected void initView() {
        tvLoc = (TextView) findViewById(R.id.tv_loc);
        tvCloud = (TextView) findViewById(R.id.tv_cloud);
        tvUpload = (TextView) findViewById(R.id.tv_upload);

        tvLoc.setOnClickListener(this);
        tvCloud.setOnClickListener(this);

        lv = (ListView) findViewById(R.id.lv);

        if (selectMode) {//选择模式下隐藏菜单并直接刷新
            findViewById(R.id.llayout_menu).setVisibility(View.GONE);
            // In select mode, refresh runs here, before onCreate calls loadData.
            refresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /**
             * 本地
             */
            case R.id.tv_loc:
                // The selected tab is shown in #1cb8ef and the other in black, and the upload
                // button's label follows the tab.
                tvLoc.setTextColor(Color.parseColor("#1cb8ef"));
                tvCloud.setTextColor(Color.parseColor("#000000"));
                // tvUpload is checked because findViewById returns null when the layout has no
                // tv_upload.
                if (tvUpload != null)
                    tvUpload.setText("上传云端");
                refresh();
                break;

            /**
             * 云端
             */
            case R.id.tv_cloud:
                tvLoc.setTextColor(Color.parseColor("#000000"));
                tvCloud.setTextColor(Color.parseColor("#1cb8ef"));
                if (tvUpload != null)
                    tvUpload.setText("下载本地");
                refresh();
                break;
        }
        // The base handler runs after the tab handling, for every click.
        super.onClick(v);
    }

    protected abstract void loadData();

    protected abstract void refresh();

    private void initFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selbetor.jl.jlyf.data.update.his");
        filter.addAction("upload_failed");
        // This is paired with unregisterReceiver in onDestroy, so each registration is released
        // when the screen goes away.
        registerReceiver(receiver, filter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ct, Intent it) {
            if ("com.selbetor.jl.jlyf.data.update.his".equals(it.getAction())) {
                loadData();
            } else if ("upload_failed".equals(it.getAction())) {
                Toast.makeText(ct, "上传失败，请点击按钮继续上传", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
