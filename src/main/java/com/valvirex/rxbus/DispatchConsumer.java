/*
 * Debug-only hook: RxBus places it in doOnNext ahead of the real consumer, and it only logs each
 * event with its target consumer, never calling it.
 */
package com.valvirex.rxbus;

import io.reactivex.functions.Consumer;

final class DispatchConsumer implements Consumer<BusEvent> {
    private final Consumer consumer;

    private DispatchConsumer(Consumer consumer) { this.consumer = consumer; }

    public static Consumer<BusEvent> create(Consumer consumer) {
        return new DispatchConsumer(consumer);
    }

    @Override public void accept(BusEvent busEvent) throws Exception {
        RxBus.logDispatch(consumer, busEvent);
    }
}
