/*
 * Polls for chat messages on a background thread every seven seconds. Each request goes through a
 * new CommonAsyncTask that is handed this service as its listener, and Results are dispatched by
 * their type code. Fetched messages are rebroadcast one by one, and their IDs are collected into
 * ids for a follow-up read report. A SYS_000106 error triggers a login with stored credentials,
 * after which the request recorded in type is retried. start() must run first, since it creates
 * the managers and User used by doFetchData.
 */
package com.selbetor.jl.jlyf.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.selbetor.jl.jlyf.api.member.ConsulationManage;
import com.selbetor.jl.jlyf.api.member.UserManage;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.listener.OnDataListener;
import com.selbetor.jl.jlyf.model.Msg;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.User;
import com.selbetor.jl.jlyf.task.CommonAsyncTask;

import java.util.List;

public class ChatService extends Service implements OnDataListener {
	private Context ct;
	private UserManage mUserManage;
	private User mUser;
	private CommonAsyncTask task;
	private ConsulationManage mConsulationManage;
	/**
	 * Comma-terminated ID list built by fillData and sent by the 10054 request.
	 */
	private String ids;
	/**0是取消息；1 是汇报已读**/
	private int type;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		ct = this;
	}

	@Override
	public void onDestroy() {
		stop();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		start();
		return super.onStartCommand(intent, flags, startId);
	}
	
	public void start(){
		mUserManage = new UserManage(ct);
		mUser = new User();
		mConsulationManage = new ConsulationManage(ct);
		
		// Stopping first means a repeated onStartCommand ends the previous polling loop instead of
		// running two.
		stop();
		getMsgRunnable = new GetMsgRunnable();
		new Thread(getMsgRunnable).start();
	}
	
	public void stop(){
		if (getMsgRunnable != null){
			getMsgRunnable.stop = true;
		}
	}
	private GetMsgRunnable getMsgRunnable;
	/**获得消息**/
	private void getMsg(){
		type = 0;
		doConnection(10055);
	}
	/**汇报消息**/
	private void report(){
		type = 1;
		doConnection(10054);
	}
	
	protected void doConnection(int type) {
		// A fresh task is made per request; the field holds only the latest one.
		task = new CommonAsyncTask(this);
		task.doConnection(type);
	}

	protected void doConnection(int type, Object... param) {
		task = new CommonAsyncTask(this);
		task.doConnection(type, param);
	}
	
	@Override
	public Result doFetchData(Object obj) throws Exception {
		Result result = (Result) obj;
		
		switch (result.getType()) {
		// 登录自动登陆时使用
		case 10000:
			result = mUserManage.login(mUser);
			break;
		case 10054:
			result = mConsulationManage.MsgLoaded(ids);
			break;
		case 10055:
			result = mConsulationManage.loadMsg();
			break;
		// Unknown codes return the incoming Result unchanged.
		default:
			break;
		}

		return result;
	}

	@Override
	public void doProcessData(Object obj) throws Exception {
		Result result = (Result) obj;
		
		switch (result.getType()) {
		// 登录自动登陆时使用
		case 10000:
			doNext();
			break;
		case 10055:
			fillData(result);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void doErrorData(Object obj) throws Exception {
		Result  result = (Result) obj;
		// Only this code leads to re-login; other errors are dropped and polling simply continues.
		if ("SYS_000106".equals(result.getResultCode())){
			getLogin();
		} 
	}
	/**
	 * Retries the interrupted request: type 0 fetches messages again, and 1 resends the read
	 * report with the current ids.
	 */
	private void doNext(){
		if (type == 0){
			doConnection(10055);
		} else {
			doConnection(10054);
		}
	}
	private void fillData(Result result){
		if (result == null){
			return ;
		}
		List<Msg> list = (List<Msg>) result.getData();
		ids = "";
		if (list != null){
			// Runs from last to first, so messages [a,b] are broadcast b then a and give ids
			// "b,a,".
			for (int i = list.size()-1 ; i >= 0; i--) {
				String id = list.get(i).getId();
				Msg msg = list.get(i);
				ids+= id+",";
				Intent it = new Intent("com.selbetor.jl.jlyf.new.msg");
				it.putExtra("msg", msg);
				ct.sendBroadcast(it);
			}
		}
		// Every ID adds a comma, so any non-empty list makes ids non-empty and triggers a report.
		if (ids.length() > 0){
			report();
		}
	}
	
	protected void getLogin(){
		String accout = WYSp.getString("sp.accout", "");
		String pwd = WYSp.getString("sp.password", "");
		mUser.setUsername(accout);
		mUser.setPassword(pwd);
		mUser.setTimestamp(System.currentTimeMillis());
		doConnection(10000);
	}
	
	    class GetMsgRunnable  implements Runnable{
    	private volatile boolean stop = false;
		@Override
		public void run() {
			// The flag is checked only between iterations, so stop() takes effect after the
			// current sleep.
			while (!stop) {
				try {
					getMsg();
					// An interrupt only cuts this sleep short; the loop continues unless stop is
					// set.
					Thread.sleep(1000*7);
				}catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
    }
	
}
