/*
 * Base screen for a data list that switches between a local and a cloud view. On creation it binds
 * the two tab labels and the list, loads data, then registers a receiver for the app's broadcasts.
 * Each broadcast action is passed to its own hook: a list reload through loadData, an
 * upload-failed status update, a txy save, or a progress update. The default hooks are empty, so a
 * subclass overrides only the ones it needs. dataType records the active tab, and a tab click does
 * nothing unless it changes that tab.
 */
package com.selbetor.jl.jlyf.view.activity.newTemp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.util.CommonUtil;

public abstract class BaseDataActivity extends YMActivity {
    public static enum TYPE {
        loc, cloud
    }

    public TextView mTvLoc; // 本地
    public TextView mTvCloud; // 云端
    public ListView lvData;
    /**
     * Only onClick changes this, and a tap on the tab that is already active is ignored.
     */
    public BaseDataActivity.TYPE dataType = BaseDataActivity.TYPE.loc; // 默认显示本地数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before the first load, and the receiver is registered last, so a
        // broadcast cannot call loadData before the initial load has run.
        initView();
        loadData();
        initFilter();
    }

    /**
     * 初始化控件
     */

    protected void initView() {
        mTvLoc = (TextView) findViewById(R.id.tv_loc);
        mTvCloud = (TextView) findViewById(R.id.tv_cloud);
        lvData = (ListView) findViewById(R.id.lv_data);
        mTvLoc.setOnClickListener(this);
        mTvCloud.setOnClickListener(this);
    }


    /**
     * 接收系统更新广播，从云端下到数据库后
     */

    private void initFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selbetor.jl.jlyf.data.update.his");
        filter.addAction("upload_failed");
        filter.addAction("txy_save");
        filter.addAction("action_update");
        // On Android 13 and later the receiver is marked not exported, so only broadcasts from
        // this app reach it. Older versions instead require the sender to hold the app's INTERNAL
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter, getPackageName() + ".permission.INTERNAL", null);
        }
    }

    /**
     * Hook for the upload_failed broadcast. The receiver passes the record id, which is 0 when the
     * extra is absent, and the flag value 2.
     */
    protected void updateUpLoadStatus(int id_local, int flag) {

    }


    /**
     * 接收服务的消息
     */

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The constant is compared first, so a null action matches no branch and the broadcast
            // is ignored.
            if ("com.selbetor.jl.jlyf.data.update.his".equals(intent.getAction())) {
                // 更新列表
                loadData();
                return;
            }
            if ("upload_failed".equals(intent.getAction())) {// 各种理由致使上传失败时使用
                // If the broadcast carries no id, the default of 0 is passed on. The toast is
                // shown whatever the subclass does.
                int id_local = intent.getIntExtra("id", 0);
                updateUpLoadStatus(id_local, 2);
                CommonUtil.makeCustomToast(context, "网络连接失败，请稍后重试");
                return;
            }
            if ("txy_save".equals(intent.getAction())) {
                String id = intent.getStringExtra("id");
                boolean tj = intent.getBooleanExtra("tj", false);
                String txy = intent.getStringExtra("txy");
                saveTxy(tj, id, txy);
                return;
            }
            if ("action_update".equals(intent.getAction())) {
                int progress = intent.getIntExtra("progress", 0);
                int id = intent.getIntExtra("id", 0);
                long startTime = intent.getLongExtra("startTime", 0);
                int count = intent.getIntExtra("count", 0);
                // A missing extra arrives as 0, for example progress 0 and startTime 0L.
                updateProgressBar(id, progress, startTime, count);
            }
        }

    };

    protected void saveTxy(boolean tj, String id, String txy) {

    }

    protected void updateProgressBar(int id, int progress, long startTime, int count) {

    }

    /**
     * 加载数据
     */

    protected abstract void loadData();

    /**
     * 刷新数据集
     */

    protected abstract void refresh();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate. Without it the destroyed activity
        // would keep receiving broadcasts.
        unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);
        switch (arg0.getId()) {
            case R.id.tv_loc:
                // The switch happens only when leaving the cloud view. The colours swap, and the
                // local tab runs getLocal before refresh, while the cloud tab only refreshes.
                if (dataType == TYPE.cloud) {
                    dataType = TYPE.loc;
                    mTvLoc.setTextColor(this.getResources().getColor(
                            R.color.report_result));
                    mTvCloud.setTextColor(this.getResources().getColor(
                            R.color.text_color));
                    // 获得本地数据
                    getLocal();
                    refresh();
                }
                break;
            case R.id.tv_cloud:
                if (dataType == TYPE.loc) {
                    dataType = TYPE.cloud;
                    mTvLoc.setTextColor(this.getResources().getColor(
                            R.color.text_color));
                    mTvCloud.setTextColor(this.getResources().getColor(
                            R.color.report_result));
                    refresh();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hook run only when switching back to the local tab, just before refresh. The default does
     * nothing.
     */
    protected void getLocal() {

    }

}
