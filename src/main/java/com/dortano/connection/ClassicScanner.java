/*
 * Listens for classic discovery broadcasts through a DiscoveryReceiver between start and stop; the
 * discovery itself is started and cancelled on the adapter by SN_MainHandler.
 */
package com.dortano.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public class ClassicScanner
{
	private final Context context;
	private final BroadcastReceiver receiver = new DiscoveryReceiver(this);
	private boolean registered = false;

	public ClassicScanner(Context context) {
		this.context = context;
	}

	public void start() {
		if (!registered) {
			IntentFilter filter = new IntentFilter("android.bluetooth.device.action.FOUND");
			filter.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
			filter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
			context.registerReceiver(receiver, filter);
			registered = true;
		}
	}

	public void stop() {
		if (registered) {
			context.unregisterReceiver(receiver);
			registered = false;
		}
	}
}
