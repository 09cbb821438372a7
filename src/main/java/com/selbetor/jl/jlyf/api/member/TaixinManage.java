/*
 * Wraps the server endpoints for fetal heart monitoring records: uploading samples, listing
 * records, ordering and fetching analysis reports, saving txy data, downloading records and
 * looking up hospitals. Each method builds a JSON body or a parameter map, calls the inherited
 * httpPost or httpGet, and parses the reply with getResult or getResultString. On success it swaps
 * the payload for a model object and clears the raw JSON or string. A parse failure comes back as
 * null rather than a failed Result, so callers must check for null as well as isSucc. The tjId set
 * by addTjData and the orderId returned by saveOrder are read later by analysisReport, saveTxy,
 * downLoadData and checkTimes.
 */
package com.selbetor.jl.jlyf.api.member;

import android.content.Context;

import com.google.gson.Gson;
import com.bridarix.util.ILog;
import com.selbetor.jl.jlyf.model.ChangeHospitalInfo;
import com.selbetor.jl.jlyf.model.FetalMonitorCheck;
import com.selbetor.jl.jlyf.model.Hospital;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.Taixin;
import com.selbetor.jl.jlyf.model.TaixinEntity;
import com.selbetor.jl.jlyf.model.TaixinList;
import com.selbetor.jl.jlyf.model.TjReport;
import com.selbetor.jl.jlyf.util.GsonUtil;
import com.selbetor.jl.jlyf.view.adapter.TaixinDataAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaixinManage extends Base
{
	public TaixinManage(Context context)
	{
		super(context);
	}
	
	/**
	 * 增加胎心数据
	 * @param taixin		胎心数据
	 * @param type			4：胎动胎心数据，其他：胎心数据
	 * @return
	 */
	public Result addTjData(Taixin taixin, int type)
	{
		// A null record gives null, not a failed Result.
		if (taixin == null) return null;
		
		JSONObject jo = new JSONObject();
		try
		{
			jo.put("cusId", taixin.getCusId());
			// Type 4 sends the start and end stamps under tj keys, plus movement times and toco.
			// Other types send the same stamps under tx keys. For example, tdTdsj [1000, 2500]
			// becomes "1000,2500," with a trailing comma, and a null list becomes "".
			if(type == 4){
			jo.put("tjJckssjStamp", taixin.getTjJckssjStamp());
			jo.put("tjJcjssjStamp", taixin.getTjJcjssjStamp());
			  StringBuffer buf = new StringBuffer();
		        List<Long> tdTdsj =  taixin.getTdTdsj();
		        if(tdTdsj!=null){
		        	for(Long time:tdTdsj)
		        	{
		        		buf.append(time).append(",");
		        	}
		        }
			jo.put("tdTdsj", buf.toString());
			// connerType is sent only when it equals 2; otherwise the key is left out.
			if(taixin.getConnerType() == 2)
				jo.put("connerType", taixin.getConnerType());
			}else{
			jo.put("txJckssjStamp", taixin.getTjJckssjStamp());
			jo.put("txJcjssjStamp", taixin.getTjJcjssjStamp());
			}
			JSONArray arr = new JSONArray();
			// The sample list must be non-null, because a NullPointerException here is not caught
			// by the JSONException handler.
			for (TaixinEntity entity : taixin.getData())
			{
				JSONObject item = new JSONObject();
				item.put("time", entity.time);
				item.put("fhr1", entity.fhr1);
				item.put("afm", entity.afm);
				if(type == 4){
					item.put("toco", entity.toco);
				}
				arr.put(item);
			}
			jo.put("data", arr);
		} catch (JSONException e)
		{
			// A JSON error is only printed, and the request still goes out with whatever keys were
			// already added.
			e.printStackTrace();
		}
		
		String url = null;
		if(type == 4){
			url = "/api/test/data/add/tj";	// 胎心数据增加URL
		}else{
			url = "/api/test/data/add/tx";
		}
		ILog.eLong("HttpMsg", jo.toString());
		String data = httpPost(url, jo.toString(), null);
		Result result = getResult(data, true);
		if (result == null) return null;
		
		if (result.isSucc())
		{
			// The new record id comes back in "data" and is stored as tjId, which later calls send
			// as id or fmonId. optString gives "" when it is absent.
			String tjId = result.getJsonObject().optString("data");
			taixin.setTjId(tjId);
		}
		
		// The caller's own Taixin is returned as data even when the call failed.
		result.setData(taixin);
		result.setJsonObject(null);
		
		return result;
	}
	
	
	// 查询分析胎心报告价格URL
	public Result queryPrice()
	{
		String data = httpGet("/api/oprt/ser/analysisReport/price", null);
		Result result = getResult(data, true);
		if (result == null) return null;
		
		Taixin taixin = null;
		// On failure the data stays null; if "data" is not an object, the method returns null
		// instead.
		if (result.isSucc())
		{
			try
			{
				JSONObject jo = result.getJsonObject().getJSONObject("data");
				Gson gson = new Gson();
				taixin = gson.fromJson(jo.toString(), Taixin.class);
			} catch (JSONException e)
			{
				return null;
			}
		}
		
		result.setData(taixin);
		result.setJsonObject(null);
		
		return result;
	}
	
	
	/**
	 * 胎心实时相关的列表查询
	 * @param type		1 胎心实时 , 其他是查胎动胎心的
	 * @return
	 */
	public Result getList(int type)
	{
		JSONObject jo = new JSONObject();
		try
		{
			// Only one page of at most 1000 records is requested, so anything beyond that is not
			// fetched.
			jo.put("pageNum", 1);
			jo.put("pageSize", 1000);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String url = null;
		// Type 1 lists tx records, and any other value lists tj records.
		if(type == 1){
			url = "/api/test/data/list/tx";
		}else{
			url = "/api/test/data/list/tj";
		}
		String data = httpPost(url, jo.toString(), null);
		Result result = getResult(data, true);
		if (result == null) return null;
		
		List<TaixinList> list = new ArrayList<TaixinList>();
		if (result.isSucc())
		{
			try
			{
				// If "data" is missing or not an array, the call throws and the method returns
				// null. Missing item fields default to 0 or "".
				JSONArray ja = result.getJsonObject().getJSONArray("data");
				for (int i = 0; (ja != null) && i < ja.length(); i++)
				{
					TaixinList taixinList = new TaixinList();
					JSONObject json = ja.getJSONObject(i);
					taixinList.setStart(json.optLong("start"));
					taixinList.setEnd(json.optLong("end"));
					taixinList.setStatus(json.optInt("status"));
					taixinList.setId(json.optString("id"));
					taixinList.setReportStatus(json.optInt("reportStatus"));
					taixinList.setReportId(json.optString("reportId"));
					list.add(taixinList);
				}
			} catch (JSONException e) {
				return null;
			}
		}
		
		result.setData(list);
		result.setJsonObject(null);
		
		return result;
	}
	
	
	// 胎心监护服务检查
	public Result fetalMonitorCheck(Map<String, String> params)
	{
		String data = httpGet("/api/oprt/ser/fetalMonitor/check", params);
		Result result = getResultString(data,true);
		if(result == null)	return null;
		
		FetalMonitorCheck fmc = null;
		if(result.isSucc()){
			// The reply is read as a string, so the bean is parsed from getStringData rather than
			// from the JSON object.
			fmc = GsonUtil.GsonToBean(result.getStringData(), FetalMonitorCheck.class);
		}
		
		result.setData(fmc);
		result.setJsonObject(null);
		return result;
	}
	
	/**
	 * The Result passed in goes to httpPost and is then replaced by the freshly parsed one.
	 */
	public Result saveOrder(String jsonStr, Result result, int type, String tjId)
	{
		if (result == null) return null;
		
		JSONObject jo = null;
		try
		{
			// Only two inputs build a body. A non-null jsonStr with type other than 2 is sent as
			// given. A null jsonStr with type 2 becomes {type: 2, fmonId: tjId}. Every other
			// combination returns null without a request.
			if(jsonStr != null && type != 2){
				jo = new JSONObject(jsonStr);
			}else if(jsonStr == null && type == 2){
				jo = new JSONObject();
				jo.put("type", type);
				jo.put("fmonId", tjId);
			}
		}catch(JSONException e){
			return null;
		}
		if (jo == null) return null;
		String data = httpPost("/api/oprt/order/save", jo.toString(), result);
		result = getResult(data, true);
		if (result == null) return null;
		
		Taixin taixin = null;
		if (result.isSucc())
		{
			try
			{
				// getString throws when "data" is absent, which turns into a null return.
				String orderId = result.getJsonObject().getString("data");
				taixin = new Taixin();
				taixin.setOrderId(orderId);
			} catch (JSONException e) {
				return null;
			}
		}
		
		result.setData(taixin);
		result.setJsonObject(null);
		
		return result;
	}
	
	
	/**
	 * Needs both tjId and orderId set, from addTjData and saveOrder. The parsed Result is returned
	 * without a data object, and a null record gives null.
	 */
	public Result analysisReport(Taixin taixin)
	{
		Result result = null;
		if(taixin != null)
		{
			JSONObject jo = new JSONObject();
			try
			{
				jo.put("fmonId",taixin.getTjId());
				jo.put("orderId", taixin.getOrderId());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String data = httpPost("/api/test/analysis/iWant", jo.toString(), null);
			result = getResult(data);
		}
		return result;
	}
	
	
	/**
	 * 获取胎心的报告
	 * @param taixin		胎心对象
	 * @param result
	 * @return
	 */
	public Result getTjDetail(Taixin taixin, Result result)
	{
		if(taixin == null || result == null)	return null;
		
		JSONObject jo = new JSONObject();
		try
		{
			// The report is looked up by reportId, not by tjId.
			jo.put("id", taixin.getReportId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String data = httpPost("/api/test/analysis/get/tj", jo.toString(), result);
		result = getResult(data, true);
		if (result == null) return null;
		
		TjReport tjReport = null;
		if (result.isSucc())
		{
			try
			{
				JSONObject json = result.getJsonObject().getJSONObject("data");
				Gson gson = new Gson();
				tjReport = gson.fromJson(json.toString(), TjReport.class);
			} catch (JSONException e) {
				return null;
			}
		}
		
		result.setData(tjReport);
		result.setJsonObject(null);
		
		return result;
	}
	
	
	/**
	 * 上传胎心记录的txy数据
	 * @param taixin	胎心对象
	 * @return
	 */
	public Result saveTxy(Taixin taixin)
	{
		if(taixin == null)	return null;
		
		JSONObject jo = new JSONObject();
		try
		{
			jo.put("id", taixin.getTjId());
			jo.put("txy", taixin.getTxy());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url="/api/test/data/txy/save/tx";
		// isTj picks the tj endpoint; otherwise the tx endpoint is used. Both send tjId as id.
		if(taixin.isTj()){
			url="/api/test/data/txy/save/tj";
		}
		ILog.eLong("scshuju",jo.toString());
		String data = httpPost(url, jo.toString(), null);
		Result result = getResult(data);
		if (result == null) return null;

		return result;
	}
	
	/**
	 * 根据胎心ID下载胎心数据
	 * @param taixin	胎心数据
	 * @param downLoad	true：胎动胎心数据，false：胎心数据
	 * @return
	 */
	public Result downLoadData(Taixin taixin, boolean downLoad)
	{
		if(taixin == null)	return null;
		
		// The stamps and adapter item are saved first because a successful reply replaces taixin
		// with a freshly deserialized object, and they are copied back onto it afterwards.
		long tjJckssjStamp = taixin.getTjJckssjStamp();
		long tjJcjssjStamp = taixin.getTjJcjssjStamp();
		TaixinDataAdapter.TaixinDataItem item = taixin.getItem();
		
		JSONObject jo = new JSONObject();
		try
		{
			jo.put("id", taixin.getTjId());
			String url = "/api/test/data/get/tj";	// 胎心数据下载URL
		// false selects the tx download endpoint.
		if(!downLoad){
			url = "/api/test/data/get/tx";
		}
		String data = httpPost(url, jo.toString(), null);
		Result result = getResult(data, true);
		if (result == null) return null;
		
		if (result.isSucc())
		{
			try
			{
				JSONObject json = result.getJsonObject().getJSONObject("data");
				Gson gson = new Gson();
				ILog.eLong("long",json.toString());
				taixin = gson.fromJson(json.toString(), Taixin.class);
			} catch (JSONException e)
			{
				return null;
			}
		}
		taixin.setTjJckssjStamp(tjJckssjStamp);
		taixin.setTjJcjssjStamp(tjJcjssjStamp);
		taixin.setItem(item);
		// Marks the record kind so that saveTxy later chooses the matching tj or tx endpoint. On
		// failure this runs on the caller's original object.
		taixin.setTj(downLoad);
		
		result.setData(taixin);
		result.setJsonObject(null);
		
		return result;
		
		} catch (JSONException e) {
			return null;
		}
	}
	
	
	public Result checkTimes(Taixin taixin)
	{
		if(taixin == null)	return null;
		
		Map<String, String> param = new HashMap<String, String>();
		param.put("fmonId", taixin.getTjId());
		
		String data = httpGet("/api/test/analysis/report/check/", param);
		Result result = getResult(data, true);
		if (result == null) return null;
		
		// Only a successful check attaches the record as data; a failed one keeps whatever
		// getResult set.
		if (result.isSucc())
		{
			result.setData(taixin);
		}
		
		return result;
	}

	/**
	 * 查询云端同步状态
	 * @param  type   追加在查询URL末尾
	 * @return	结果的data为state字段
	 */

	public Result queryStatus(String type){

		// type is appended with no separator, so "1" gives ".../querystate1". No body is sent.
		String url = "/api/test/data/querystate"+type;
		String data = httpPost(url, null, null);
		Result result = getResult(data, true);
		if(result == null) return null;
		if (result.isSucc())
		{
			try
			{
				JSONObject jsonObject = result.getJsonObject().getJSONObject("data");
				// data becomes the state string, or "" when it is absent. On a JSON error the
				// error is printed and the Result is returned with its data untouched.
				String status = jsonObject.optString("state");
				result.setData(status);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 查询医院距离
	 * @return Result
	 */
	public Result getHospitalDistance(Map<String, String> params)
	{
		String data = httpGet("/api/hospital/distanceHospitals", params);
		Result result = getResultString(data,true);
		if(result == null)	return null;

		ChangeHospitalInfo changeHospitalInfo = null;
		if(result.isSucc()){
			 changeHospitalInfo = GsonUtil.GsonToBean(result.getStringData(), ChangeHospitalInfo.class);
		}
		result.setData(changeHospitalInfo);
		// The raw string is cleared here, because this reply was parsed with getResultString.
		result.setStringData(null);
		return result;

	}

	/**
	 * 查询周边医院
	 * @return Result
	 */

	public Result getRangeHospitals(Map<String, String> params)
	{
		String data = httpGet("/api/hospital/rangeHospitals", params);
		Result result = getResultString(data,true);
		if(result == null)	return null;
		List<Hospital> changeHospitalInfo = null;
		if(result.isSucc()){
			// On failure the data is null rather than an empty list.
			changeHospitalInfo = GsonUtil.GsonToList(result.getStringData(), Hospital.class);
		}
		result.setData(changeHospitalInfo);
		result.setStringData(null);
		return result;

	}

	/**
	 * 更新用户的医院
	 * @return Result
	 */
	public Result upDateUserHospitals(Map<String, String> params)
	{
		// The update is sent as a GET with the given parameters, and the parsed Result is returned
		// with no data mapping.
		String data = httpGet("/api/hospital/updateUserHospitals", params);
		Result result = getResult(data);
		if(result == null)	return null;
		return result;
	}

}
