/*
 * Runs a caller's closure against a monitor that fills a fresh DroppedEmailEvent, then publishes
 * that event. Each method builds a new event and inline monitor and calls the closure. If the
 * closure throws a caught exception, the method publishes an Error copied from the event, with the
 * exception's class name and message, and then rethrows. The variants differ in what the closure
 * returns, nothing, a value or a Result, and in whether checked exceptions are caught.
 */
package com.renrilin.email.telemetry;

import com.renrilin.domain.primitives.Result;
import com.renrilin.telemetry.CheckedConsumer;
import com.renrilin.telemetry.CheckedFunction;
import com.renrilin.telemetry.ITelemetryPublisher;
import com.renrilin.telemetry.ITimeService;

import java.util.function.Consumer;
import java.util.function.Function;

public class EmailHandlingTelemeter {

    private final ITelemetryPublisher publisher;
    private final ITimeService timeService;

    public EmailHandlingTelemeter(ITelemetryPublisher publisher,
                                  ITimeService timeService) {
        this.publisher = publisher;
        this.timeService = timeService;
    }

    // Telemeter whose publisher discards every event.
    public static EmailHandlingTelemeter noOpTelemeter() {
        // The time service here is backed by System.currentTimeMillis.
        return new EmailHandlingTelemeter(__ -> true, System::currentTimeMillis);
    }

    public void monitorDroppedEmailEvent(Consumer<EmailHandlingEvents.DroppedEmailEventMonitor> closure) {
        EmailHandlingEvents.DroppedEmailEvent event =
            new EmailHandlingEvents.DroppedEmailEvent();
        EmailHandlingEvents.DroppedEmailEventMonitor monitor =
            new EmailHandlingEvents.DroppedEmailEventInlineMonitor(event, timeService);
        // Fields the closure set before throwing stay on the event, so toError$$ carries them into
        // the error. A java.lang.Error is not a RuntimeException, so it escapes with nothing
        // published.
        try {
            closure.accept(monitor);
        } catch (RuntimeException e) {
            // String.valueOf turns a null message into the text "null": new
            // IllegalStateException() gives errorType$$ "java.lang.IllegalStateException" and
            // errorMsg$$ "null".
            publisher.publish(event.toError$$()
                .errorType$$(e.getClass().getName())
                .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }
        // This line is reached only when the closure returned normally, so a failing call
        // publishes the error alone.
        publisher.publish(event);
    }

    public void monitorDroppedEmailEventChecked(CheckedConsumer<EmailHandlingEvents.DroppedEmailEventMonitor> closure) throws Exception {
        EmailHandlingEvents.DroppedEmailEvent event =
            new EmailHandlingEvents.DroppedEmailEvent();
        EmailHandlingEvents.DroppedEmailEventMonitor monitor =
            new EmailHandlingEvents.DroppedEmailEventInlineMonitor(event, timeService);
        // Catching Exception covers checked and runtime exceptions alike, and the rethrow keeps
        // the original exception, which the throws clause allows.
        try {
            closure.accept(monitor);
        } catch (Exception e) {
            publisher.publish(event.toError$$()
                .errorType$$(e.getClass().getName())
                .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }
        publisher.publish(event);
    }

    public <T> T monitorDroppedEmailEventWithValue(Function<EmailHandlingEvents.DroppedEmailEventMonitor, T> closure) {
        EmailHandlingEvents.DroppedEmailEvent event =
            new EmailHandlingEvents.DroppedEmailEvent();
        EmailHandlingEvents.DroppedEmailEventMonitor monitor =
            new EmailHandlingEvents.DroppedEmailEventInlineMonitor(event, timeService);
        T value;
        try {
            value = closure.apply(monitor);
        } catch (RuntimeException e) {
            publisher.publish(event.toError$$()
                .errorType$$(e.getClass().getName())
                .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }
        publisher.publish(event);
        return value;
    }

    public <T> T monitorDroppedEmailEventWithValueChecked(CheckedFunction<EmailHandlingEvents.DroppedEmailEventMonitor, T> closure) throws Exception {
        EmailHandlingEvents.DroppedEmailEvent event =
            new EmailHandlingEvents.DroppedEmailEvent();
        EmailHandlingEvents.DroppedEmailEventMonitor monitor =
            new EmailHandlingEvents.DroppedEmailEventInlineMonitor(event, timeService);
        T value;
        try {
            value = closure.apply(monitor);
        } catch (Exception e) {
            publisher.publish(event.toError$$()
                .errorType$$(e.getClass().getName())
                .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }
        publisher.publish(event);
        return value;
    }

    public <T> Result<T> monitorDroppedEmailEventWithResult(Function<EmailHandlingEvents.DroppedEmailEventMonitor, Result<T>> closure) {
        EmailHandlingEvents.DroppedEmailEvent event =
            new EmailHandlingEvents.DroppedEmailEvent();
        EmailHandlingEvents.DroppedEmailEventMonitor monitor =
            new EmailHandlingEvents.DroppedEmailEventInlineMonitor(event, timeService);
        Result<T> value;
        try {
            value = closure.apply(monitor);
        } catch (RuntimeException e) {
            publisher.publish(event.toError$$()
                .errorType$$(e.getClass().getName())
                .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }
        // A Result returned normally can still be a failure. exec gets two handlers: the first
        // publishes the plain event, and the second publishes an Error built from its argument's
        // class name, with that argument's toString in place of a message.
        value.exec(t -> publisher.publish(event), f -> publisher.publish(event.toError$$()
            .errorType$$(f.getClass().getName())
            .errorMsg$$(f.toString())));
        // The Result is returned unchanged, so the caller still sees a failure after it has been
        // recorded.
        return value;
    }
}
