/*
 * Wraps caller code in telemetry for two event kinds, a connection event and a channel-state
 * event, in five forms each: void, checked, value-returning, checked value-returning and
 * Result-returning. Every method builds a fresh event, wraps it in an inline monitor with the time
 * service, and runs the closure with that monitor. On success it then publishes the event. When
 * the closure throws, or its Result holds an error, it publishes the Error form from toError$$
 * instead. Thrown exceptions are rethrown unchanged after publishing, and no event outlives its
 * call, so the publisher and time service are the only shared state.
 */
package com.renrilin.core.telemetry;

import com.renrilin.core.telemetry.MessagingConnectionEvents.SabreChannelStateEvent;
import com.renrilin.core.telemetry.MessagingConnectionEvents.SabreChannelStateEventInlineMonitor;
import com.renrilin.core.telemetry.MessagingConnectionEvents.SabreChannelStateEventMonitor;
import com.renrilin.core.telemetry.MessagingConnectionEvents.SabreMessagingConnectionEvent;
import com.renrilin.core.telemetry.MessagingConnectionEvents.SabreMessagingConnectionEventInlineMonitor;
import com.renrilin.core.telemetry.MessagingConnectionEvents.SabreMessagingConnectionEventMonitor;
import com.renrilin.domain.primitives.Result;
import com.renrilin.telemetry.CheckedConsumer;
import com.renrilin.telemetry.CheckedFunction;
import com.renrilin.telemetry.ITelemetryPublisher;
import com.renrilin.telemetry.ITimeService;

import java.util.function.Consumer;
import java.util.function.Function;

public class MessagingConnectionTelemeter  {

    /**
     * Receives each finished or error event as soon as its closure ends; nothing is buffered here.
     */
    private final ITelemetryPublisher publisher;
    /**
     * Never read by this class itself; it is handed to every inline monitor the methods create.
     */
    private final ITimeService timeService;

    public MessagingConnectionTelemeter(ITelemetryPublisher publisher, ITimeService timeService) {
        this.publisher = publisher;
        this.timeService = timeService;
    }

    /**
     * The publisher lambda ignores the event and returns true, so closures still run and monitors
     * still fill events, but nothing is sent anywhere; time comes from the system clock in
     * milliseconds.
     */
    public static MessagingConnectionTelemeter noOpTelemeter() {
        return new MessagingConnectionTelemeter(__ -> true, System::currentTimeMillis);
    }

    /**
     * Only RuntimeException is caught, so a thrown java.lang.Error passes straight through with no
     * event published. Publishing happens after accept returns, so every field the closure set
     * through the monitor is on the event by then.
     */
    public void monitorSabreMessagingConnectionEvent(Consumer<SabreMessagingConnectionEventMonitor> closure) {

        SabreMessagingConnectionEvent event = new SabreMessagingConnectionEvent();
        SabreMessagingConnectionEventMonitor monitor = new SabreMessagingConnectionEventInlineMonitor(event, timeService);

        try {
            closure.accept(monitor);

        } catch (RuntimeException e) {
            // On failure only the Error event from toError$$ is published, never the plain one.
            // Example: an IllegalStateException with no message gives errorType
            // "java.lang.IllegalStateException" and errorMsg "null", because String.valueOf turns
            // the null message into text.
            this.publisher.publish(event
                    .toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage()))
            );
            // Rethrowing the same instance keeps its type and stack trace for the caller.
            throw e;
        }

        this.publisher.publish(event);

    }

    /**
     * Catches Exception rather than RuntimeException, so checked and unchecked failures alike are
     * published as errors and rethrown, which is why the method declares throws Exception.
     */
    public void monitorSabreMessagingConnectionEventChecked(
        CheckedConsumer<MessagingConnectionEvents.SabreMessagingConnectionEventMonitor> closure
    ) throws Exception {

        SabreMessagingConnectionEvent event = new SabreMessagingConnectionEvent();
        SabreMessagingConnectionEventMonitor monitor = new SabreMessagingConnectionEventInlineMonitor(event, timeService);

        try {
            closure.accept(monitor);

        } catch (Exception e) {
            this.publisher.publish(event
                    .toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage()))
            );
            throw e;
        }

        this.publisher.publish(event);

    }

    /**
     * The closure's value is returned only after the success event is published; if the closure
     * throws, value stays unassigned and the method leaves through the rethrow.
     */
    public <T> T monitorSabreMessagingConnectionEventWithValue(
        Function<SabreMessagingConnectionEventMonitor, T> closure
    ) {

        SabreMessagingConnectionEvent event = new SabreMessagingConnectionEvent();
        SabreMessagingConnectionEventMonitor monitor = new SabreMessagingConnectionEventInlineMonitor(event, timeService);

        T value;
        try {

            value = closure.apply(monitor);

        } catch (RuntimeException e) {
            this.publisher.publish(event
                    .toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage()))
            );
            throw e;
        }

        this.publisher.publish(event);
        return value;

    }

    /**
     * Checked counterpart of the value form: any Exception is published as an error and rethrown.
     */
    public <T> T monitorSabreMessagingConnectionEventWithValueChecked(
        CheckedFunction<SabreMessagingConnectionEventMonitor, T> closure
    ) throws Exception {

        SabreMessagingConnectionEvent event = new SabreMessagingConnectionEvent();
        SabreMessagingConnectionEventMonitor monitor = new SabreMessagingConnectionEventInlineMonitor(event, timeService);

        T value;
        try {

            value = closure.apply(monitor);

        } catch (Exception e) {
            this.publisher.publish(event
                    .toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage()))
            );
            throw e;
        }

        this.publisher.publish(event);
        return value;

    }

    /**
     * Has two failure paths: a thrown RuntimeException, handled as in the other forms, and a
     * returned Result in its error state, which is not thrown but reported through exec and handed
     * back.
     */
    public <T> Result<T> monitorSabreMessagingConnectionEventWithResult(
        Function<SabreMessagingConnectionEventMonitor, Result<T>> closure
    ) {

        SabreMessagingConnectionEvent event = new SabreMessagingConnectionEvent();
        SabreMessagingConnectionEventMonitor monitor = new SabreMessagingConnectionEventInlineMonitor(event, timeService);

        Result<T> value;
        try {

            value = closure.apply(monitor);

        } catch (RuntimeException e) {
            this.publisher.publish(event
                    .toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage()))
            );
            throw e;
        }

        // The first handler ignores the success value and publishes the plain event. The second
        // publishes an Error named after the error object's class, with err.toString() as the
        // message rather than a getMessage text.
        value.exec(
                __ -> this.publisher.publish(event),
                err -> this.publisher.publish(
                        event
                                .toError$$()
                                .errorType$$(err.getClass().getName())
                                .errorMsg$$(err.toString())
                )
        );

        // The same Result goes back whether it held a value or an error, so the caller still
        // decides how to handle the error.
        return value;

    }

    /**
     * The channel-state methods follow the connection-event ones step for step; only the event and
     * monitor types differ.
     */
    public void monitorSabreChannelStateEvent(Consumer<SabreChannelStateEventMonitor> closure) {

        SabreChannelStateEvent event = new SabreChannelStateEvent();
        SabreChannelStateEventMonitor monitor = new SabreChannelStateEventInlineMonitor(event, timeService);

        try {
            closure.accept(monitor);

        } catch (RuntimeException e) {
            this.publisher.publish(event
                    .toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage()))
            );
            throw e;
        }

        this.publisher.publish(event);

    }

    /**
     * Any Exception is published as an error and then rethrown.
     */
    public void monitorSabreChannelStateEventChecked(
        CheckedConsumer<MessagingConnectionEvents.SabreChannelStateEventMonitor> closure
    ) throws Exception {

        SabreChannelStateEvent event = new SabreChannelStateEvent();
        SabreChannelStateEventMonitor monitor = new SabreChannelStateEventInlineMonitor(event, timeService);

        try {
            closure.accept(monitor);

        } catch (Exception e) {
            this.publisher.publish(event
                    .toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage()))
            );
            throw e;
        }

        this.publisher.publish(event);

    }

    /**
     * Returns the closure's value after the success event is published.
     */
    public <T> T monitorSabreChannelStateEventWithValue(
        Function<SabreChannelStateEventMonitor, T> closure
    ) {

        SabreChannelStateEvent event = new SabreChannelStateEvent();
        SabreChannelStateEventMonitor monitor = new SabreChannelStateEventInlineMonitor(event, timeService);

        T value;
        try {

            value = closure.apply(monitor);

        } catch (RuntimeException e) {
            this.publisher.publish(event
                    .toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage()))
            );
            throw e;
        }

        this.publisher.publish(event);
        return value;

    }

    /**
     * Checked value form: Exception of any kind is published and rethrown.
     */
    public <T> T monitorSabreChannelStateEventWithValueChecked(
        CheckedFunction<SabreChannelStateEventMonitor, T> closure
    ) throws Exception {

        SabreChannelStateEvent event = new SabreChannelStateEvent();
        SabreChannelStateEventMonitor monitor = new SabreChannelStateEventInlineMonitor(event, timeService);

        T value;
        try {

            value = closure.apply(monitor);

        } catch (Exception e) {
            this.publisher.publish(event
                    .toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage()))
            );
            throw e;
        }

        this.publisher.publish(event);
        return value;

    }

    /**
     * A returned error Result is published as an Error event and returned, not thrown.
     */
    public <T> Result<T> monitorSabreChannelStateEventWithResult(
        Function<SabreChannelStateEventMonitor, Result<T>> closure
    ) {

        SabreChannelStateEvent event = new SabreChannelStateEvent();
        SabreChannelStateEventMonitor monitor = new SabreChannelStateEventInlineMonitor(event, timeService);

        Result<T> value;
        try {

            value = closure.apply(monitor);

        } catch (RuntimeException e) {
            this.publisher.publish(event
                    .toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage()))
            );
            throw e;
        }

        // Same split as the connection-event form: plain event for a value, Error event built from
        // the error object otherwise.
        value.exec(
                __ -> this.publisher.publish(event),
                err -> this.publisher.publish(
                        event
                                .toError$$()
                                .errorType$$(err.getClass().getName())
                                .errorMsg$$(err.toString())
                )
        );

        return value;

    }
}
