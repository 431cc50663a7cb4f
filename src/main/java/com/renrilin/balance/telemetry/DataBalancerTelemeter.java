/*
 * Runs a caller's closure against a monitor over a fresh balance-completed event, then publishes
 * that event through the injected publisher. Each call builds its own event and monitor, and only
 * the publisher and time service are shared. On a normal return the plain event is published. On
 * an exception, the event's error form is published with the exception's class name and message,
 * and the exception is rethrown. The variants differ in whether checked exceptions are caught and
 * whether a value or a Result is handed back.
 */
package com.renrilin.balance.telemetry;

import com.renrilin.balance.telemetry.DataBalancerEvents.BalanceCompletedEvent;
import com.renrilin.balance.telemetry.DataBalancerEvents.BalanceCompletedEventInlineMonitor;
import com.renrilin.balance.telemetry.DataBalancerEvents.BalanceCompletedEventMonitor;
import com.renrilin.domain.primitives.Result;
import com.renrilin.telemetry.CheckedConsumer;
import com.renrilin.telemetry.CheckedFunction;
import com.renrilin.telemetry.ITelemetryPublisher;
import com.renrilin.telemetry.ITimeService;

import java.util.function.Consumer;
import java.util.function.Function;

public class DataBalancerTelemeter {
    private final ITelemetryPublisher publisher;
    private final ITimeService timeService;

    public DataBalancerTelemeter(ITelemetryPublisher publisher, ITimeService timeService) {
        this.publisher = publisher;
        this.timeService = timeService;
    }

    /**
     * Builds a telemeter whose publisher drops every event and returns true, with wall-clock
     * milliseconds as its time source, so closures run without reporting anything.
     */
    public static DataBalancerTelemeter noOpTelemeter() {
        return new DataBalancerTelemeter(__ -> true, System::currentTimeMillis);
    }

    public void monitorBalanceCompletedEvent(Consumer<BalanceCompletedEventMonitor> closure) {
        BalanceCompletedEvent event = new BalanceCompletedEvent();
        // The monitor wraps the same event object that is published below, so whatever the closure
        // records through it appears in the published event.
        BalanceCompletedEventMonitor monitor = new BalanceCompletedEventInlineMonitor(event, timeService);
        try {
            closure.accept(monitor);
        } catch (RuntimeException e) {
            publisher.publish(
                    event
                            .toError$$()
                            .errorType$$(e.getClass().getName())
                            .errorMsg$$(String.valueOf(e.getMessage()))
            );
            // Only RuntimeException is caught, so a java.lang.Error thrown by the closure passes
            // through with no event published.
            throw e;
        }
        publisher.publish(event);
    }

    /**
     * Same flow as monitorBalanceCompletedEvent, but catches any Exception, so checked exceptions
     * also produce an error event before being rethrown.
     */
    public void monitorBalanceCompletedEventChecked(CheckedConsumer<BalanceCompletedEventMonitor> closure) throws Exception {
        BalanceCompletedEvent event = new BalanceCompletedEvent();
        BalanceCompletedEventMonitor monitor = new BalanceCompletedEventInlineMonitor(event, timeService);
        try {
            closure.accept(monitor);
        } catch (Exception e) {
            publisher.publish(
                    event
                            .toError$$()
                            .errorType$$(e.getClass().getName())
                            .errorMsg$$(String.valueOf(e.getMessage()))
            );
            throw e;
        }
        publisher.publish(event);
    }

    public <T> T monitorBalanceCompletedEventWithValue(Function<BalanceCompletedEventMonitor, T> closure) {
        BalanceCompletedEvent event = new BalanceCompletedEvent();
        BalanceCompletedEventMonitor monitor = new BalanceCompletedEventInlineMonitor(event, timeService);
        T value;
        try {
            value = closure.apply(monitor);
        } catch (RuntimeException e) {
            publisher.publish(
                    event
                            .toError$$()
                            .errorType$$(e.getClass().getName())
                            .errorMsg$$(String.valueOf(e.getMessage()))
            );
            throw e;
        }
        // The closure's value is returned only after the plain event has been published.
        publisher.publish(event);
        return value;
    }

    public <T> T monitorBalanceCompletedEventWithValueChecked(CheckedFunction<BalanceCompletedEventMonitor, T> closure) throws Exception {
        BalanceCompletedEvent event = new BalanceCompletedEvent();
        BalanceCompletedEventMonitor monitor = new BalanceCompletedEventInlineMonitor(event, timeService);
        T value;
        try {
            value = closure.apply(monitor);
        } catch (Exception e) {
            publisher.publish(
                    event
                            .toError$$()
                            .errorType$$(e.getClass().getName())
                            .errorMsg$$(String.valueOf(e.getMessage()))
            );
            throw e;
        }
        publisher.publish(event);
        return value;
    }

    /**
     * A thrown exception is handled as in the other methods; the returned Result is then
     * inspected, so a failure carried inside it also yields an error event even though nothing was
     * thrown.
     */
    public <T> Result<T> monitorBalanceCompletedEventWithResult(Function<BalanceCompletedEventMonitor, Result<T>> closure) {
        BalanceCompletedEvent event = new BalanceCompletedEvent();
        BalanceCompletedEventMonitor monitor = new BalanceCompletedEventInlineMonitor(event, timeService);
        Result<T> value;
        try {
            value = closure.apply(monitor);
        } catch (RuntimeException e) {
            publisher.publish(
                    event
                            .toError$$()
                            .errorType$$(e.getClass().getName())
                            .errorMsg$$(String.valueOf(e.getMessage()))
            );
            throw e;
        }
        // The first handler ignores its argument and publishes the plain event; the second builds
        // the error form from the failure's class name and its toString text. If the closure
        // returned null, this call throws NullPointerException and nothing is published.
        value.exec(
                __ -> publisher.publish(event),
                (failure) -> publisher.publish(
                        event
                                .toError$$()
                                .errorType$$(failure.getClass().getName())
                                .errorMsg$$(failure.toString())
                )
        );
        return value;
    }

}
