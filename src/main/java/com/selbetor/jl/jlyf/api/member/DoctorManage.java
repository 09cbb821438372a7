/*
 * Wraps the doctor, consultation, video-call and consult-order endpoints. Each method builds a
 * request body, sends it through the inherited httpPost or httpUploadFile, and turns the reply
 * into a Result. Replies are parsed in one of two ways. getResult(data, true) exposes a JSONObject
 * whose data field is read by hand or with Gson. getResultString(data, true) exposes the raw data
 * string, which GsonUtil maps onto a model. In both cases the parsed model is stored with setData
 * and the raw payload is cleared, so callers read only getData(); a null return means a local
 * precondition failed, no Result was produced, or reading data threw.
 */
package com.selbetor.jl.jlyf.api.member;

import android.content.Context;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bridarix.util.TextUtil;
import com.selbetor.jl.jlyf.model.CheckExistOrderInfo;
import com.selbetor.jl.jlyf.model.Doctor;
import com.selbetor.jl.jlyf.model.DoctorDetail;
import com.selbetor.jl.jlyf.model.DoctorItem;
import com.selbetor.jl.jlyf.model.Illnessinfo;
import com.selbetor.jl.jlyf.model.ImageFileBean;
import com.selbetor.jl.jlyf.model.MyDoctor;
import com.selbetor.jl.jlyf.model.NewConsultation;
import com.selbetor.jl.jlyf.model.Order;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.Video;
import com.selbetor.jl.jlyf.util.GsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorManage extends Base {
    public DoctorManage(Context context) {
        super(context);
    }

    /**
     * Returns every doctor in one request. Each element of the data array is copied field by field
     * into a Doctor; the opt getters give an empty string, 0 or false for absent keys, so a
     * partial entry still becomes a Doctor. On a non-success reply the data is an empty list, not
     * null, while a JSONException anywhere in the array discards the whole result.
     */
    public Result getDoctorList() {
        JSONObject jo = new JSONObject();
        try {

            // Page 1 with size 1000 asks for everything at once; doctors beyond the 1000th are
            // never requested.
            jo.put("pageNum", 1);
            jo.put("pageSize", 1000);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = httpPost("/api/doc/list", jo.toString(), null);
        Result result = getResult(data, true);
        if (result == null)
            return null;
        List<Doctor> list = new ArrayList<>();
        if (result.isSucc()) {
            try {
                JSONArray ja = result.getJsonObject().getJSONArray("data");
                for (int i = 0; ja != null && i < ja.length(); i++) {
                    JSONObject json = ja.getJSONObject(i);
                    Doctor doctor = new Doctor();
                    doctor.setDepartment(json.optString("department"));
                    doctor.setId(json.optString("id"));
                    doctor.setName(json.optString("name"));
                    doctor.setStatus(json.optInt("status"));
                    doctor.setJob(json.optString("job"));
                    doctor.setHeader(json.optString("header"));
                    doctor.setEquipment(json.optString("equipment"));
                    doctor.setOnline(json.optBoolean("online"));
                    doctor.setTime(json.optString("time"));
                    doctor.setDetail(json.optString("detail"));
                    list.add(doctor);
                }
            } catch (JSONException e) {
                return null;
            }
        }
        result.setData(list);
        result.setJsonObject(null);
        return result;
    }

    /**
     * Returns a list whose first element is the Doctor passed in and whose second, present only on
     * success, is the Video parsed from data. Callers should check isSucc() or the list size
     * before reading the second element.
     */
    public Result resumeVideoPrice(Doctor doctor, Result rs) {
        if (doctor == null && rs == null)
            return null;
        JSONObject jo = new JSONObject();
        try {
            jo.put("id", doctor.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = httpPost("/api/customer/consume/video/price", jo.toString(), rs);
        Result result = getResult(data, true);
        if (result == null)
            return null;
        List<Object> list = new ArrayList<>();
        list.add(doctor);
        if (result.isSucc()) {
            try {
                JSONObject json = result.getJsonObject().getJSONObject("data");
                Gson gson = new Gson();
                // Gson maps the data object's JSON text onto Video, so Video's field names must
                // match the reply keys.
                Video video = gson.fromJson(json.toString(), Video.class);
                list.add(video);
            } catch (JSONException e) {
                return null;
            }
        }
        result.setData(list);
        result.setJsonObject(null);
        return result;
    }

    /**
     * Starts a paid video session. svId is the id argument, spId is the doctor's equipment value,
     * times is nemoMinutes and docId is the doctor's id; the reply is returned as getResult gives
     * it, with no data extracted.
     */
    public Result pay(Doctor doctor, Result rs, int nemoMinutes,String id) {
        if (doctor == null && rs == null)
            return null;
        JSONObject jo = new JSONObject();
        try {
            jo.put("svId", id);
            jo.put("spId",doctor.getEquipment());
            jo.put("times", nemoMinutes);
            jo.put("docId",doctor.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = httpPost("/api/customer/consume/video/pay", jo.toString(), rs);
        Result result = getResult(data);
        return result;
    }

    /**
     * Ends the video session with this id; the caller reads the plain Result.
     */
    public Result endVideo(String id) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = httpPost("/api/customer/consume/video/end", jo.toString(), null);
        Result result = getResult(data);
        return result;
    }

    /**
     * Updates the given Doctor in place and returns that same object as data, so the caller's
     * instance changes even if it ignores the Result. On a non-success reply the doctor comes back
     * unchanged.
     */
    public Result getInfo(Doctor doctor) {
        if (doctor == null)
            return null;
        JSONObject jo = new JSONObject();
        try {
            jo.put("id", doctor.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = httpPost("/api/doc/info", jo.toString(), null);
        Result result = getResult(data, true);
        if (result == null)
            return null;
        if (result.isSucc()) {
            try {
                JSONObject json = result.getJsonObject().getJSONObject("data");
                // The reply keys onlineTimes and docDetail fill the same time and detail fields
                // that getDoctorList fills from time and detail.
                doctor.setTime(json.optString("onlineTimes"));
                doctor.setDetail(json.optString("docDetail"));
            } catch (JSONException e) {
                return null;
            }
        }
        result.setData(doctor);
        result.setJsonObject(null);
        return result;
    }

    /**
     * 获取病历信息
     */
    public Result getConsultation(String mType, String doctorId) {
        // mType is appended to the URL path, so an empty value would change the endpoint; both
        // arguments must be non-empty or no request is made.
        if (TextUtil.isEmpty(mType) || TextUtil.isEmpty(doctorId))
            return null;
        Map<String, String> map = new HashMap<>();
        map.put("docId", doctorId);
        // The body is the map serialized as a one-key JSON object holding docId.
        String data = httpPost("/api/consult/illnessinfo/info/" + mType, GsonUtil.GsonString(map),null);
        Result result = getResultString(data, true);
        if (result == null)
            return null;
        Illnessinfo illnessinfo = null;
        if (result.isSucc()) {
            illnessinfo = GsonUtil.GsonToBean(result.getStringData(), Illnessinfo.class);
        }
        result.setData(illnessinfo);
        result.setStringData(null);
        return result;
    }

    /**
     * 保存图片
     */
    public Result savePhotos(List<File> filesFromPhoto) {
        // Every file goes to a single upload call. Only null is rejected; an empty list is still
        // sent.
        if (filesFromPhoto == null)
            return null;
        String data = httpUploadFile("/api/file/uploadall/forder", filesFromPhoto, null);
        // As in the other calls here, the result is checked for null before isSucc() is called.
        Result result = getResultString(data, true);
        if (result == null)
            return null;
        ImageFileBean bean = null;
        if (result.isSucc()) {
            bean = GsonUtil.GsonToBean(result.getStringData(), ImageFileBean.class);
        }
        result.setData(bean);
        result.setStringData(null);
        return result;
    }

    /**
     * Saves a record of type mType, which is appended to the path. If consoleIllnessJson is set,
     * it is first turned into a JSON string in illnessJson and then cleared on the caller's own
     * object, so the body carries the record once, as text.
     */
    public Result saveConsultation(Illnessinfo dataBody, String mType) {
        if (dataBody == null)
            return null;
        if(dataBody.consoleIllnessJson !=null){
            GsonBuilder builder = new GsonBuilder();
            builder.setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    // Any field named state is left out at every nesting level, because this check
                    // runs for the fields of every class Gson serializes.
                    return f.getName().equals("state");
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            });
            Gson gson = builder.create();
            dataBody.illnessJson =  gson.toJson(dataBody.consoleIllnessJson);
            // Clearing the object keeps it out of the body built below. A later call with the same
            // object skips this block and sends the stored illnessJson as is.
            dataBody.consoleIllnessJson = null;

        }

        String data = httpPost("/api/consult/illnessinfo/save/" + mType, GsonUtil.GsonString(dataBody),null);
        Result result = getResult(data);

        return result;
    }

    public Result getMsgHistory(Map<String, Integer> param) {
        // An empty map returns null without a request. The map is sent as the body, and the data
        // string is mapped onto a list of NewConsultation.
        if (param.size() == 0)
            return null;
        String data = httpPost("/api/consult/msg/msgHistoryList", GsonUtil.GsonString(param));
        Result result = getResultString(data, true);
        if (result == null)
            return null;
        List<NewConsultation> datas = null;
        if (result.isSucc()) {
            datas = GsonUtil.GsonToList(result.getStringData(),NewConsultation.class);
        }
        result.setData(datas);
        result.setStringData(null);
        return result;
    }

    /**
     * 获取医生信息
     */
    public Result getDoctorInfo(String doctorId) {
        // Unlike getInfo, this returns a new DoctorDetail for the id instead of updating a Doctor.
        if (TextUtil.isEmpty(doctorId))
            return null;
        Map<String,String> map = new HashMap<>();
        map.put("docId",doctorId);
        String data = httpPost("/api/consult/docter/info",GsonUtil.GsonString(map));
        Result result = getResultString(data,true);
        if (result == null)
            return null;
        DoctorDetail doctorItem = null;
        if(result.isSucc()) {
            doctorItem = GsonUtil.GsonToBean(result.getStringData(), DoctorDetail.class);
        }
        result.setData(doctorItem);
        result.setStringData(null);
        return result;
    }

    public Result getNewDoctorList(int type) {
        Map<String,Object> map = new HashMap<>();
        // type is sent unchanged under the server's key docterType and is not range-checked here.
        map.put("docterType",type );
        String data = httpPost("/api/consult/docter/list",GsonUtil.GsonString(map));
        Result result  = getResultString(data,true);
        if (result == null)
            return null;
        List<DoctorItem> datas = null;
        if(result.isSucc()) {
            datas = GsonUtil.GsonToList(result.getStringData(),DoctorItem.class);
        }
        result.setData(datas);
        result.setStringData(null);
        return result;
    }
    public Result getWeiYuDoctorList() {
        // Posts with no body; the data maps onto the same DoctorItem list shape as
        // getNewDoctorList.
        String data = httpPost("/api/consult/data/info");
        Result result  = getResultString(data,true);
        if (result == null)
            return null;
        List<DoctorItem> datas = null;
        if(result.isSucc()) {
            datas = GsonUtil.GsonToList(result.getStringData(),DoctorItem.class);
        }
        result.setData(datas);
        result.setStringData(null);
        return result;
    }

    /**
     * 检查是否存在下单
     */
    public Result checkExistOrder(Map<String,Object> checkExistOrderMap,Result rs) {
        // The caller's map becomes the body as given, so its keys must match the server's; on
        // success the data maps onto CheckExistOrderInfo.
        if(checkExistOrderMap == null)
            return  null;
        String data = httpPost("/api/oprt/order/checkExistOrder",GsonUtil.GsonString(checkExistOrderMap),rs);
        Result result = getResultString(data,true);
        if (result == null)
            return null;
        CheckExistOrderInfo orderInfo = null;
        if(result.isSucc()) {
            orderInfo = GsonUtil.GsonToBean(result.getStringData(),CheckExistOrderInfo.class);
        }
        result.setData(orderInfo);
        result.setStringData(null);
        return result;
    }

    /**
     * 订单下单
     */
    public Result orderConsultSave(String doctorId,String mType,Result rs) {
        Map<String,Object> map = new HashMap<>();
        map.put("docId",doctorId);
        // Only the exact string tw gives consultType 4; any other value, including an empty one,
        // gives 5. mType must not be null, because equals is called on it.
        if(mType.equals("tw")) {
            map.put("consultType",4);
        }else{
            map.put("consultType",5);
        }
        String data = httpPost("/api/oprt/order/consultSave",GsonUtil.GsonString(map),rs);
        Result result = getResultString(data,true);
        if (result == null)
            return null;
        Order order = null;
        if(result.isSucc()) {
            order = GsonUtil.GsonToBean(result.getStringData(),Order.class);
        }
        result.setData(order);
        result.setStringData(null);
        return result;
    }

    /**
     *取消订单
     */
    public  Result refundOrder(String mOrderId,int mType,Result rs) {
        Map<String,Object> map = new HashMap<>();
        map.put("orderId",mOrderId);
        // Here consultType is the caller's integer, passed through, not derived from a string as
        // in orderConsultSave.
        map.put("consultType",mType);
        String data = httpPost("/api/oprt/order/refundOrder",GsonUtil.GsonString(map),rs);
        Result result = getResult(data);
        return result;
    }

    public Result getMyDoctorAllList() {
        // The data maps onto one MyDoctor object rather than a list.
        String data = httpPost("/api/consult/docter/myDocters");
        Result result = getResultString(data,true);
        if (result == null)
            return null;
        MyDoctor myDoctor = null;
        if(result.isSucc()) {
            myDoctor = GsonUtil.GsonToBean(result.getStringData(),MyDoctor.class);
        }
        result.setData(myDoctor);
        result.setStringData(null);
        return result;
    }

    public Result createSession(String id) {
        Map<String,Object> map = new HashMap<>();
        map.put("docId",id);
        String data = httpPost("/api/consult/msg/creatSession", GsonUtil.GsonString(map),null);
        Result result = getResult(data,true);
        if(result == null)
            return null;
        JSONObject jobj;
        // On success, data becomes the sessionId string, or an empty string if the key is absent.
        // On a non-success reply this method sets no data.
        if (result.isSucc()) {
            try {
                jobj = result.getJsonObject().getJSONObject("data");
                result.setData(jobj.optString("sessionId"));
            } catch (JSONException e) {
                return null;
            }
        }
        result.setJsonObject(null);
        return result;
    }

    /*
   添加关注/取消
    */
    public Result consultDocterAttention(String doctorId,int isAttention) {
        Map<String,Object> map = new HashMap<>();
        map.put("docId",doctorId);
        // opt sends the opposite of the current state. For example, isAttention 0 sends 1 and any
        // other value, such as 1, sends 0.
        map.put("opt",isAttention == 0 ? 1 : 0);
        String data = httpPost("/api/consult/docter/attention",GsonUtil.GsonString(map),null);
        Result result = getResult(data);
        return result;
    }
}
