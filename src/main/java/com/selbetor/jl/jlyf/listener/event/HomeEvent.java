/*
 * Event object carrying a single int type code; the class puts no limit on its values.
 */
package com.selbetor.jl.jlyf.listener.event;

public class HomeEvent {

    public int type;

    public HomeEvent(int type) {
        this.type = type;
    }
}
