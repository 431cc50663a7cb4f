/*
 * Wraps a caller's block of work so that exactly one invocation event is published per run. Each
 * method makes a fresh event and an inline monitor over it, then hands the monitor to the closure,
 * which fills in attributes. On normal completion the filled event is published. If the closure
 * throws, an Error copy carrying the exception's class name and message is published, and the
 * exception is rethrown unchanged. The Result variant also publishes an Error when the returned
 * Result is a failure.
 */
package com.renrilin.rest.telemetry;

import com.renrilin.domain.primitives.Result;
import com.renrilin.rest.telemetry.WebApiMetricsEvents.InvocationEvent;
import com.renrilin.rest.telemetry.WebApiMetricsEvents.InvocationEventInlineMonitor;
import com.renrilin.rest.telemetry.WebApiMetricsEvents.InvocationEventMonitor;
import com.renrilin.telemetry.CheckedConsumer;
import com.renrilin.telemetry.CheckedFunction;
import com.renrilin.telemetry.ITelemetryPublisher;
import com.renrilin.telemetry.ITimeService;

import java.util.function.Consumer;
import java.util.function.Function;

@SuppressWarnings("unused")
public class WebApiMetricsTelemeter {
    private final ITelemetryPublisher publisher;
    private final ITimeService timeService;

    public WebApiMetricsTelemeter(ITelemetryPublisher publisher, ITimeService timeService) {
        this.publisher = publisher;
        this.timeService = timeService;
    }

    public static WebApiMetricsTelemeter noOpTelemeter() {
        // The publisher lambda ignores every event and returns true, so nothing is recorded. Time
        // comes from the system clock in milliseconds.
        return new WebApiMetricsTelemeter(e -> true, System::currentTimeMillis);
    }

    public void monitorInvocationEvent(Consumer<InvocationEventMonitor> closure) {
        // A new event and monitor per call keeps attributes from one run out of the next.
        InvocationEvent event = new InvocationEvent();
        InvocationEventMonitor monitor = new InvocationEventInlineMonitor(event, timeService);
        try {
            closure.accept(monitor);
        } catch (RuntimeException e) {
            // Whatever the closure set before throwing survives into the Error. For example, after
            // apiPath and method are set, throwing IllegalStateException("boom") publishes an
            // Error with those two attributes, errorType$$ "java.lang.IllegalStateException" and
            // errorMsg$$ "boom". String.valueOf turns a null message into the text "null".
            publisher.publish(event.toError$$().errorType$$(e.getClass().getName()).errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }
        publisher.publish(event);
    }
    /**
     * Same flow, but it catches any Exception, so checked exceptions from the closure are also
     * recorded before being rethrown.
     */
    public void monitorInvocationEventChecked(CheckedConsumer<InvocationEventMonitor> closure) throws Exception {
        InvocationEvent event = new InvocationEvent();
        InvocationEventMonitor monitor = new InvocationEventInlineMonitor(event, timeService);
        try {
            closure.accept(monitor);
        } catch (Exception e) {
            publisher.publish(event.toError$$().errorType$$(e.getClass().getName()).errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }
        publisher.publish(event);
    }

    public <T> T monitorInvocationEventWithValue(Function<InvocationEventMonitor, T> closure) {
        InvocationEvent event = new InvocationEvent();
        InvocationEventMonitor monitor = new InvocationEventInlineMonitor(event, timeService);
        T value;
        try {
            value = closure.apply(monitor);
        } catch (RuntimeException e) {
            publisher.publish(event.toError$$().errorType$$(e.getClass().getName()).errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }
        publisher.publish(event);
        return value;
    }
    public <T> T monitorInvocationEventWithValueChecked(CheckedFunction<InvocationEventMonitor, T> closure) throws Exception {
        InvocationEvent event = new InvocationEvent();
        InvocationEventMonitor monitor = new InvocationEventInlineMonitor(event, timeService);
        T value;
        try {
            value = closure.apply(monitor);
        } catch (Exception e) {
            publisher.publish(event.toError$$().errorType$$(e.getClass().getName()).errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }
        publisher.publish(event);
        return value;
    }

    public <T> Result<T> monitorInvocationEventWithResult(Function<InvocationEventMonitor, Result<T>> closure) {
        InvocationEvent event = new InvocationEvent();
        InvocationEventMonitor monitor = new InvocationEventInlineMonitor(event, timeService);
        Result<T> value;
        try {
            value = closure.apply(monitor);
        } catch (RuntimeException e) {
            publisher.publish(event.toError$$().errorType$$(e.getClass().getName()).errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }
        // A Result returned normally is still inspected. value.exec gets two callbacks: one
        // publishes the plain event, the other publishes an Error named after the failure's class,
        // with the failure's toString as the message. The Result itself is returned unchanged.
        value.exec(
                v -> publisher.publish(event),
                failure -> publisher.publish(event.toError$$().errorType$$(failure.getClass().getName()).errorMsg$$(failure.toString()))
        );
        return value;
    }

}
