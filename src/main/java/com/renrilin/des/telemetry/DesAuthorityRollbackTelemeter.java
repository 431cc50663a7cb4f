/*
 * Wraps caller code in telemetry for the authority-behind event, in void, checked, value, checked
 * value and Result forms. Each call makes its own event and an inline monitor bound to it and the
 * time service, runs the closure, and then publishes. It publishes the event on success, or on a
 * throw or an error Result, the Error copy from toError$$, which keeps method only if the closure
 * set it. Thrown exceptions are rethrown after publishing.
 */
package com.renrilin.des.telemetry;

import com.renrilin.des.telemetry.DesAuthorityRollbackEvents.AuthorityBehindDesEvent;
import com.renrilin.des.telemetry.DesAuthorityRollbackEvents.AuthorityBehindDesEventInlineMonitor;
import com.renrilin.des.telemetry.DesAuthorityRollbackEvents.AuthorityBehindDesEventMonitor;
import com.renrilin.domain.primitives.Result;
import com.renrilin.telemetry.CheckedConsumer;
import com.renrilin.telemetry.CheckedFunction;
import com.renrilin.telemetry.ITelemetryPublisher;
import com.renrilin.telemetry.ITimeService;

import java.util.function.Consumer;
import java.util.function.Function;

public class DesAuthorityRollbackTelemeter  {

    /**
     * Receives each published event; only the error path publishes an object other than the one
     * the closure filled.
     */
    private final ITelemetryPublisher publisher;
    private final ITimeService timeService;

    public DesAuthorityRollbackTelemeter(ITelemetryPublisher publisher, ITimeService timeService) {
        this.publisher = publisher;
        this.timeService = timeService;
    }

    /**
     * Sends nothing: the publisher ignores every event and returns true, and time comes from the
     * system clock.
     */
    public static DesAuthorityRollbackTelemeter noOpTelemeter() {
        return new DesAuthorityRollbackTelemeter(__ -> true, System::currentTimeMillis);
    }

    /**
     * Only RuntimeException is caught, so a java.lang.Error escapes with no event. Example: a
     * closure that calls setMethod("x") and then throws gives an Error event with method "x" and
     * the exception's class name.
     */
    public void monitorAuthorityBehindDesEvent(Consumer<AuthorityBehindDesEventMonitor> closure) {

        AuthorityBehindDesEvent event = new AuthorityBehindDesEvent();
        AuthorityBehindDesEventMonitor monitor = new AuthorityBehindDesEventInlineMonitor(event, timeService);

        try {
            closure.accept(monitor);

        } catch (RuntimeException e) {
            // String.valueOf keeps a null exception message from reaching errorMsg$$ as null; it
            // becomes the text "null".
            this.publisher.publish(event
                    .toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage()))
            );
            // Rethrown after publishing so the caller sees the original failure.
            throw e;
        }

        this.publisher.publish(event);

    }

    /**
     * Catches every Exception, checked or not, publishes it as an error and rethrows, hence throws
     * Exception.
     */
    public void monitorAuthorityBehindDesEventChecked(
        CheckedConsumer<DesAuthorityRollbackEvents.AuthorityBehindDesEventMonitor> closure
    ) throws Exception {

        AuthorityBehindDesEvent event = new AuthorityBehindDesEvent();
        AuthorityBehindDesEventMonitor monitor = new AuthorityBehindDesEventInlineMonitor(event, timeService);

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
     * The value is returned only after the success event has been published.
     */
    public <T> T monitorAuthorityBehindDesEventWithValue(
        Function<AuthorityBehindDesEventMonitor, T> closure
    ) {

        AuthorityBehindDesEvent event = new AuthorityBehindDesEvent();
        AuthorityBehindDesEventMonitor monitor = new AuthorityBehindDesEventInlineMonitor(event, timeService);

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
     * Like the value form, but checked exceptions are also published before the rethrow.
     */
    public <T> T monitorAuthorityBehindDesEventWithValueChecked(
        CheckedFunction<AuthorityBehindDesEventMonitor, T> closure
    ) throws Exception {

        AuthorityBehindDesEvent event = new AuthorityBehindDesEvent();
        AuthorityBehindDesEventMonitor monitor = new AuthorityBehindDesEventInlineMonitor(event, timeService);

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
     * A returned error Result counts as a failure for telemetry but is handed back, not thrown.
     */
    public <T> Result<T> monitorAuthorityBehindDesEventWithResult(
        Function<AuthorityBehindDesEventMonitor, Result<T>> closure
    ) {

        AuthorityBehindDesEvent event = new AuthorityBehindDesEvent();
        AuthorityBehindDesEventMonitor monitor = new AuthorityBehindDesEventInlineMonitor(event, timeService);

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

        // The first handler publishes the plain event; the second publishes an Error with the
        // error object's class name and its toString() as message.
        value.exec(
                __ -> this.publisher.publish(event),
                err -> this.publisher.publish(
                        event
                                .toError$$()
                                .errorType$$(err.getClass().getName())
                                .errorMsg$$(err.toString())
                )
        );

        // The caller gets the same Result in both cases.
        return value;

    }
}
