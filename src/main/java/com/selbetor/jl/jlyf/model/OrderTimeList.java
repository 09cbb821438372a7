/*
 * A selectable time slot; checked starts false, and the getters trim each end to its first two
 * colon-separated parts.
 */
package com.selbetor.jl.jlyf.model;

import com.bridarix.util.TextUtil;

import java.io.Serializable;

public class OrderTimeList implements Serializable {
    public String orderTimeStart;//开始时间
    public String orderTimeEnd;//结束时间
    public boolean checked = false;

    public String getStart(){
        // Needs at least one ':' when not empty: "09:30:00" gives "09:30", but a value without ':'
        // splits to one element, so index 1 throws ArrayIndexOutOfBoundsException.
        return TextUtil.isEmpty(orderTimeStart)? null : orderTimeStart.split(":")[0] + ":" + orderTimeStart.split(":")[1];
    }
    public String getEnd(){
        return TextUtil.isEmpty(orderTimeEnd)? null : orderTimeEnd.split(":")[0]+ ":" + orderTimeEnd.split(":")[1];
    }
}
