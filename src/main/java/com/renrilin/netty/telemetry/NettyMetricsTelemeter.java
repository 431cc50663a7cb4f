/*
 * Builds allocator metrics events through a caller-supplied populating callback and hands them to
 * the publisher. This happens either on a schedule or, when population throws, as an Error event
 * carrying what was filled in so far.
 */
package com.renrilin.netty.telemetry;

import com.renrilin.telemetry.ITelemetryPublisher;
import com.renrilin.telemetry.ITimeService;
import com.renrilin.telemetry.TelemetryPublishSchedule;

import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Publishes metrics to an {@link ITelemetryPublisher}.  See
 * {@link NettyMetricsEvents} for details on individual events.
 * <p>
 * A no-op implementation is available through {@link NettyMetricsTelemeter#noOpTelemeter()}.
 */
public class NettyMetricsTelemeter {
    private final ITelemetryPublisher publisher;
    private final ITimeService timeService;//TODO - Make use of this

    public NettyMetricsTelemeter(ITelemetryPublisher publisher, ITimeService timeService) {
        this.publisher = publisher;
        this.timeService = timeService;
    }

    /**
     * Returns a telemeter whose publisher discards every event but still reports success.
     */
    public static NettyMetricsTelemeter noOpTelemeter() {
        return new NettyMetricsTelemeter(__ -> true, System::currentTimeMillis);
    }

    /**
     * Creates a fresh event per call and runs the callback on it. On a RuntimeException it
     * publishes the partial event, converted by toError$$, with the exception's class name and
     * message. It then rethrows the same exception so the caller still sees the failure.
     */
    private NettyMetricsEvents.PooledByteBufAllocatorMetricsEvent getPooledByteBufAllocatorMetricsEvent(
            Consumer<NettyMetricsEvents.PooledByteBufAllocatorMetricsEvent> populateEvent) {

        NettyMetricsEvents.PooledByteBufAllocatorMetricsEvent event = new NettyMetricsEvents.PooledByteBufAllocatorMetricsEvent();
        try {
            populateEvent.accept(event);
            return event;
        } catch (RuntimeException e) {
            publisher.publish(event.toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }
    }

    public TelemetryPublishSchedule schedulePooledByteBufAllocatorMetricsEvent(
            Consumer<NettyMetricsEvents.PooledByteBufAllocatorMetricsEvent> populateEvent, long interval, TimeUnit unit) {

        // The supplier builds a new event each time it is invoked, so no event instance is shared
        // between runs; the second argument publishes each built event.
        return publisher.schedule(() -> getPooledByteBufAllocatorMetricsEvent(populateEvent),
                event -> publisher.publish(event),
                NettyMetricsEvents.PooledByteBufAllocatorMetricsEvent.class,
                interval,
                unit);
    }
}
