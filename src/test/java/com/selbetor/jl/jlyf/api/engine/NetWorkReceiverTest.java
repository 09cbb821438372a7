/*
 * Checks that a connectivity broadcast reaches NetStateEngine observers, which get the active
 * network's type when the network is reported as connected.
 */
package com.selbetor.jl.jlyf.api.engine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selbetor.jl.jlyf.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** A network change reaches the state engine's observers as the new state. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkReceiverTest {

    @Test
    public void aSwitchToWifiReachesTheObservers() {
        Context app = RuntimeEnvironment.getApplication();
        // The shadow's active network is set to a connected Wi-Fi before the broadcast, so the
        // network read on receipt is TYPE_WIFI.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Starts at -2 so an observer that never fires can be told apart from a disconnected
        // report, which the lambda records as -1.
        int[] seen = {-2};
        NetStateEngine.getInstance().registerObserver((NetStateObserver) (ok, type, subType) -> seen[0] = ok ? type : -1);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Lets the main looper deliver the broadcast before the value is checked.
        AppRunner.settle(100);
        assertEquals(ConnectivityManager.TYPE_WIFI, seen[0]);
    }
}
