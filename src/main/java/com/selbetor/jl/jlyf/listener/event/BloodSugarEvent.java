/*
 * Event object holding a XueTang list in controlRangeOfSugar; the constructor keeps the passed
 * list itself rather than copying it.
 */
package com.selbetor.jl.jlyf.listener.event;

import com.selbetor.jl.jlyf.model.XueTang;

import java.util.List;

public class BloodSugarEvent {

    public List<XueTang> controlRangeOfSugar;

    public BloodSugarEvent(List<XueTang> controlRangeOfSugar) {
        this.controlRangeOfSugar = controlRangeOfSugar;
    }
}
