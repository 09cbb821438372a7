/*
 * Lists the member's orders and changes an order's service status. getOrderList sends the caller's
 * integer map as the body and maps the data onto a list of Order, which stays null on failure.
 * updateStatusOrder returns the reply as getResult gives it.
 */
package com.selbetor.jl.jlyf.api.member;

import android.content.Context;

import com.selbetor.jl.jlyf.model.Order;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.util.GsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderManage extends Base {

    public OrderManage(Context context) {
        super(context);
    }

    /**
     * 订单列表
     */
    public Result getOrderList(Map<String, Integer> param) {
        // param is not checked and is serialized as given, so a null or empty map is still sent.
        String data = httpPost("/api/oprt/order/page",GsonUtil.GsonString(param), null);
        Result result = getResultString(data, true);
        if (result == null)
            return null;
        List<Order> orders = null;
        if (result.isSucc()) {
            orders = GsonUtil.GsonToList(result.getStringData(),Order.class);
        }
        result.setData(orders);
        result.setStringData(null);
        return result;
    }

    /**
     * 修改订单状态
     * @param serviceStatus :服务状态
     * @param consultType :咨询方式
     */
    public Result updateStatusOrder(String docId,int serviceStatus,int consultType,Result rs) {
        // The order is picked out by docId and consultType together, not by an order id.
        Map<String,Object> param = new HashMap<>();
        param.put("docId",docId);
        param.put("serviceStatus",serviceStatus);
        param.put("consultType",consultType);
        String data = httpPost("/api/oprt/order/updateStatus", GsonUtil.GsonString(param),rs);
        Result result = getResult(data);
        return result;
    }
}
