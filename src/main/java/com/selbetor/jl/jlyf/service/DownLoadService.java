/*
 * Declares an IntentService whose handler reads each queued intent's "url" extra.
 */
package com.selbetor.jl.jlyf.service;

import android.app.IntentService;
import android.content.Intent;

public class DownLoadService extends IntentService {

	public static final int UPDATE_PROGRESS = 1;
	
	public DownLoadService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		intent.getStringExtra("url");
	}
}
