/*
 * Sends one chat message to the consult API and stores the returned ids locally. call posts the
 * prepared JSON, reads msgId and sessionId from the reply and writes msgId into the item. It then
 * broadcasts the new session with the item's fields and the given uuid, and saves to the
 * consultation table. It returns the session id, or null if any step throws.
 */
package com.selbetor.jl.jlyf.upload;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.gen.DbConsultation;
import com.selbetor.jl.jlyf.gen.daohelp.DbConsultationUtil;
import com.selbetor.jl.jlyf.model.SessionEntity;
import com.selbetor.jl.jlyf.net.HttpClientUtil;
import com.selbetor.jl.jlyf.util.Constant;
import com.selbetor.jl.jlyf.view.adapter.ChatAdapter;

import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * @des 获取SessionId， 存储数据库
 */
public class SendThread implements Callable<String> {

	private Context ct;
	private ChatAdapter.ChatItem item;
	private String cusId;
	private JSONObject json;
	private String uuid;

	public SendThread(Context ct,
			ChatAdapter.ChatItem item,
			JSONObject json, String uuid) {
		this.ct = ct;
		this.item = item;
		this.json = json;
		this.uuid = uuid;
		// Read once here, so the row is saved under the user id current at construction.
		cusId = WYSp.getString("cusId", "");
	}

	@Override
	public String call() {
		String sessionId = null;
		String respose;
		try {
			respose = HttpClientUtil.sendJsonPostWithAppId(
					Constant.HOST + "/api/consult/msg/send",
					WYSp.getString("sp.token", ""), json.toString());
			Gson gson = new Gson();
			SessionEntity sessionEntity = gson.fromJson(
					respose + "", SessionEntity.class);

			String msgId = sessionEntity.data.msgId;
			sessionId = sessionEntity.data.sessionId;
			item.id = msgId;
			Intent it = new Intent("com.selbetor.jl.jlyf.new.session");
			it.putExtra("sessionId", sessionId);
			it.putExtra("title", item.content);
			it.putExtra("type", item.type);
			it.putExtra("time", item.time);
			it.putExtra("uuid", uuid);
			it.putExtra("recordTime", item.recordTime);
			ct.sendBroadcast(it);
			saveData(item, sessionId);
		} catch (Exception e) {
			sessionId = null;
		}
		return sessionId;
	}

	private void saveData(ChatAdapter.ChatItem item, String sessionId) {
		// Type 1 gets a new row; other types update the row already stored for this user and
		// message time, filling in its message and session ids.
		if(item.type == 1){
			DbConsultation dbConsultation = new DbConsultation();
			dbConsultation.setUser(cusId);
			dbConsultation.setId(item.id);
			dbConsultation.setSession_id(sessionId);
			dbConsultation.setSender(item.serder);
			dbConsultation.setSender_img(item.head);
			dbConsultation.setType(item.type);
			dbConsultation.setTime(item.time);
			dbConsultation.setContent(item.content);
			DbConsultationUtil.insert(dbConsultation);
			System.out.println("insert");
		} else{
			DbConsultationUtil.updateIdSessionIdByUserTime(item.id, sessionId, cusId, item.time);
			System.out.println("update");
		}
		
	}

}
