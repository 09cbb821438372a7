package com.valvirex.rxbus;

/**
 * An event posted on {@link RxBus}; subscribers pick events by id.
 */
public interface BusEvent {
    int getId();
}
