/*
 * Predicate passing only bus events whose id equals the fixed id, compared with equals in RxBus;
 * observe applies it to the live event stream.
 */
package com.valvirex.rxbus;

import io.reactivex.functions.Predicate;

final class EventIdFilter implements Predicate<BusEvent> {
    private final Integer eventId;

    private EventIdFilter(Integer eventId) { this.eventId = eventId; }

    public static Predicate<BusEvent> create(Integer eventId) {
        return new EventIdFilter(eventId);
    }

    @Override public boolean test(BusEvent busEvent) throws Exception {
        return RxBus.matchesId(eventId, busEvent);
    }
}
