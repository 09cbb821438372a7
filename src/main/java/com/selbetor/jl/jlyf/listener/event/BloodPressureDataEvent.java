/*
 * Event object carrying a list of Xueya records; the constructor stores the given list itself, not
 * a copy.
 */
package com.selbetor.jl.jlyf.listener.event;

import com.selbetor.jl.jlyf.model.Xueya;

import java.util.List;

public class BloodPressureDataEvent {

    public List<Xueya> datas;

    public BloodPressureDataEvent(List<Xueya> datas) {
        this.datas = datas;
    }
}
