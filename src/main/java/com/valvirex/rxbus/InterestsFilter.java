/*
 * Predicate passing a bus event when its id occurs anywhere in the interest array, delegating the
 * linear scan to the bus; array order matters only for the bus's optional ordering check.
 */
package com.valvirex.rxbus;

import io.reactivex.functions.Predicate;

final class InterestsFilter implements Predicate<BusEvent> {
    private final RxBus bus;
    private final Integer[] interests;

    private InterestsFilter(RxBus bus, Integer[] interests) {
        this.bus = bus;
        this.interests = interests;
    }

    public static Predicate<BusEvent> create(RxBus bus, Integer[] interests) {
        return new InterestsFilter(bus, interests);
    }

    @Override public boolean test(BusEvent busEvent) throws Exception {
        return bus.matchesInterest(interests, busEvent);
    }
}
