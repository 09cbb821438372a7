package com.valvirex.rxbus;

import android.log.L;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Event bus over a single PublishSubject. Sticky events are also kept per id so later subscribers
 * still receive the last one posted.
 */
public class RxBus {
    private final Scheduler scheduler;
    private final boolean debug;
    private final boolean validateInterests;
    private final Subject<BusEvent> subject;
    /**
     * Holds only the latest sticky event per id, because put replaces any earlier one. Concurrent
     * map since posts and subscribes may run on different threads.
     */
    private final Map<Integer, BusEvent> stickyEvents;

    private RxBus(@NonNull Scheduler scheduler, boolean debug, boolean validateInterests) {
        this.scheduler = scheduler;
        this.debug = debug;
        this.validateInterests = validateInterests;
        this.subject = PublishSubject.<BusEvent>create().toSerialized();
        this.stickyEvents = new ConcurrentHashMap<>();
    }

    /**
     * Emit a new event.
     *
     * @param busEvent the event to be posted
     */
    public void post(@NonNull BusEvent busEvent) {
        L.i("Rxbus", "post: " + busEvent);
        // PublishSubject keeps nothing, so subscribers added after this call never see the event.
        subject.onNext(busEvent);
    }

    /**
     * Post a sticky event
     *
     * @param busEvent the event post
     */
    public void postSticky(@NonNull BusEvent busEvent) {
        L.i("Rxbus", "postSticky: " + busEvent);
        // Store before emitting so a subscriber registering between the two steps still gets the
        // event from the map.
        stickyEvents.put(busEvent.getId(), busEvent);
        subject.onNext(busEvent);
    }

    /**
     * Subscribe for events with a given interests.
     *
     * @param interests the interested events ids
     * @param consumer  receive the {@link BusEvent} you interested
     * @return the subscription
     */
    @NonNull
    public Disposable subscribe(@NonNull Integer[] interests, @NonNull Consumer<BusEvent> consumer) {
        return subscribe(interests, consumer, scheduler);
    }

    /**
     * Subscribe for events with a given interests.
     *
     * @param interests        the interested events ids
     * @param consumer         receive the {@link BusEvent} you interested
     * @param consumerSchedule the scheduler when events to be published
     * @return the subscription
     */
    @NonNull
    public Disposable subscribe(@NonNull Integer[] interests, @NonNull Consumer<BusEvent> consumer,
                                @Nullable Scheduler consumerSchedule) {
        // Only checks that interests are sorted. Matching itself is a linear scan, so unsorted
        // input would still match when validation is off.
        if (validateInterests) {
            assertInterestsOrdered(interests);
        }
        Scheduler observeOnScheduler = consumerSchedule == null ? scheduler : consumerSchedule;

        // Replays stored sticky events for each interest, in the order of the interests array. Ids
        // with no sticky event are dropped.
        Observable<BusEvent> stickyObservable = Observable.fromArray(interests)
                .observeOn(observeOnScheduler)
                .filter(stickyEvents::containsKey)
                .map(integer -> stickyEvents.get(integer))
                .filter(RxBus::isPresent);

        Observable<BusEvent> nonStickyObservable = eventsOn(InterestsFilter.create(this, interests),
                observeOnScheduler);

        // only the subscription for non-sticky events is returned
        dispatchTo(consumer, stickyObservable);
        return dispatchTo(consumer, nonStickyObservable);
    }

    static boolean isPresent(BusEvent busEvent) throws Exception {
        return busEvent != null;
    }

    /**
     * Observe a event. This is very similar to
     * {@link #subscribe(Integer[], Consumer)},
     * This will only handle a single event. Use instead of that with one event if
     * you want access to operators such as {@link
     * Observable#sample(long, java.util.concurrent.TimeUnit)}.
     *
     * @param eventId the interested event id
     * @return the {@link Observable} handle the event
     */
    @NonNull
    public Observable<BusEvent> observe(@NonNull Integer eventId) {

        // Unlike subscribe, this stream is not moved to the scheduler, and the sticky part is
        // delivered first via concatWith.
        Observable<BusEvent> stickyObservable = Observable.just(eventId)
                .filter(stickyEvents::containsKey)
                .map(stickyEvents::get)
                .filter(RxBus::isNonNull);

        Observable<BusEvent> nonStickyObservable = eventsOn(EventIdFilter.create(eventId), scheduler);

        // concatWith only subscribes to live events after the sticky part completes. The sticky
        // part completes at once, but a post in that gap is missed.
        Observable<BusEvent> observable = stickyObservable.concatWith(nonStickyObservable);
        if (debug) {
            observable = observable.doOnNext(RxBus::logEvent);
        }
        return observable;
    }

    static boolean isNonNull(BusEvent busEvent) throws Exception {
        return busEvent != null;
    }

    /**
     * Uses a linear scan, so interests need not be sorted for matching. An empty array matches
     * nothing.
     */
    boolean matchesInterest(@NonNull Integer[] interests, BusEvent busEvent) throws Exception {
        return indexOfInterest(interests, busEvent.getId()) >= 0;
    }

    static boolean matchesId(@NonNull Integer eventId, BusEvent busEvent) throws Exception {
        // Integer.equals compares the value, so a boxed id and an int id compare correctly.
        return eventId.equals(busEvent.getId());
    }

    static void logEvent(BusEvent busEvent) throws Exception {
        L.d("Rxbus", String.format("dispatch event %s", busEvent));
    }

    static void logDispatch(@NonNull Consumer consumer, BusEvent busEvent) throws Exception {
        L.d("Rxbus", String.format("dispatch event %s to %s", busEvent, consumer));
    }

    @NonNull
    private Observable<BusEvent> eventsOn(Predicate<BusEvent> filter,
                                          Scheduler observeOnScheduler) {
        return subject.observeOn(observeOnScheduler).filter(filter);
    }

    @NonNull
    private Consumer<BusEvent> loggingConsumer(@NonNull Consumer<BusEvent> consumer) {
        return DispatchConsumer.create(consumer);
    }

    /**
     * In debug mode the logging step runs before the consumer, once per event.
     */
    private Disposable dispatchTo(@NonNull Consumer<BusEvent> consumer,
                                  Observable<BusEvent> events) {

        return debug ? events.doOnNext(loggingConsumer(consumer))
                .subscribe(consumer) : events.subscribe(consumer);
    }

    private void assertInterestsOrdered(Integer[] interests) {
        // Sorts a copy so the caller's array is left unchanged. Null elements make the sort throw.
        final Integer[] orderedInterests = Arrays.copyOf(interests, interests.length);
        Arrays.sort(orderedInterests);
        if (!Arrays.equals(orderedInterests, interests)) {
            throw new IllegalArgumentException("interests should be ordered");
        }
    }

    private int indexOfInterest(Integer[] interests, int eventId) {
        for (int i = 0; i < interests.length; i++) {
            // Auto-unboxing makes this a value comparison. A null element throws
            // NullPointerException.
            if (interests[i] == eventId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Rx bus builder
     */
    public static class Builder {
        private Scheduler scheduler;
        private boolean debug;
        private boolean validateInterests;

        public Builder(){
        }
        /**
         * The default scheduler to be used of events publishing.
         */
        public Builder setScheduler(Scheduler scheduler) {
            this.scheduler = scheduler;
            return this;
        }

        public RxBus build() {
            // Falls back to the io scheduler when none is set.
            Scheduler scheduler = this.scheduler == null ? Schedulers.io() : this.scheduler;
            return new RxBus(scheduler, debug, validateInterests);
        }
    }
}
