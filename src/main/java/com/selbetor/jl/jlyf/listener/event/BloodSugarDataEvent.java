/*
 * Event object carrying a list of XtList records; the constructor stores the given list itself,
 * not a copy.
 */
package com.selbetor.jl.jlyf.listener.event;

import com.selbetor.jl.jlyf.model.XtList;

import java.util.List;

public class BloodSugarDataEvent {

    public List<XtList> datas;

    public BloodSugarDataEvent(List<XtList> datas) {
        this.datas = datas;
    }
}
