/*
 * Broadcast receiver that, on each delivery, pushes the current connectivity into the
 * NetStateEngine singleton and shows a toast naming the new kind of network.
 */
package com.selbetor.jl.jlyf.api.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.util.NetWorkUtil;

public class NetWorkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NetStateEngine mNetStateEngine=NetStateEngine.getInstance();
        int type = NetWorkUtil.getConnectedType(context);
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Any type other than -1 counts as connected; the subtype is 0 when there is no active
        // network.
        mNetStateEngine.setNetState(type != -1, type, info == null ? 0 : info.getSubtype());
        // Type 0 toasts mobile data, 1 Wi-Fi and -1 a failed connection; any other type updates
        // the state with no toast.
        if (type == 0) {
            CommonUtil.makeCustomToast(context, "切换到 2G/3G/4G网络");
        } else if (1 == type) {
            CommonUtil.makeCustomToast(context, "切换到wifi网络");
        } else if (-1 == type) {
            CommonUtil.makeCustomToast(context, "网络连接失败");
        }

    }
}
