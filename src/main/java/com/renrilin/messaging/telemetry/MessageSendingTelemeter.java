/*
 * Wraps a caller's closure so that one telemetry event is measured and then published for that
 * closure, for each of three event kinds: send backpressure, send timeout and broadcast. Each call
 * builds a fresh event and an inline monitor tied to that event and to the shared time service,
 * and hands the monitor to the closure. When the closure returns normally, the event is published
 * as is. When it throws, the event's error form carries the exception class and message, is
 * published, and then the exception is rethrown. The Result variants also publish the error form
 * when the returned Result is a failure.
 */
package com.renrilin.messaging.telemetry;

import com.renrilin.domain.primitives.Result;
import com.renrilin.messaging.telemetry.MessageSendingEvents.MessageBroadcastEvent;
import com.renrilin.messaging.telemetry.MessageSendingEvents.MessageBroadcastEventInlineMonitor;
import com.renrilin.messaging.telemetry.MessageSendingEvents.MessageBroadcastEventMonitor;
import com.renrilin.messaging.telemetry.MessageSendingEvents.MessageSendingTimeoutEvent;
import com.renrilin.messaging.telemetry.MessageSendingEvents.MessageSendingTimeoutEventInlineMonitor;
import com.renrilin.messaging.telemetry.MessageSendingEvents.MessageSendingTimeoutEventMonitor;
import com.renrilin.messaging.telemetry.MessageSendingEvents.MessagingSendingBackpressureEvent;
import com.renrilin.messaging.telemetry.MessageSendingEvents.MessagingSendingBackpressureEventInlineMonitor;
import com.renrilin.messaging.telemetry.MessageSendingEvents.MessagingSendingBackpressureEventMonitor;
import com.renrilin.telemetry.CheckedConsumer;
import com.renrilin.telemetry.CheckedFunction;
import com.renrilin.telemetry.ITelemetryPublisher;
import com.renrilin.telemetry.ITimeService;

import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Each event kind has five entry points: plain and checked consumers, plain and checked value
 * functions, and a Result function. They differ only in what they catch and what they return.
 */
public class MessageSendingTelemeter {

    /**
     * Receives every event, in normal or error form, once per monitored call; the return value of
     * publish is ignored here.
     */
    private final ITelemetryPublisher publisher;
    /**
     * Passed to each inline monitor so the monitor can stamp times on its event while the closure
     * runs.
     */
    private final ITimeService timeService;

    public MessageSendingTelemeter(final ITelemetryPublisher publisher,
                                    final ITimeService timeService) {
        this.publisher = publisher;
        this.timeService = timeService;
    }

    /**
     * The publisher lambda returns true and does nothing else, so events are built and timed but
     * go nowhere. Time comes from the wall clock in milliseconds.
     */
    public static MessageSendingTelemeter noOpTelemeter() {
        return new MessageSendingTelemeter(t -> true, System::currentTimeMillis);
    }

    /**
     * Publishes exactly once per call: the error form if the closure throws a RuntimeException,
     * otherwise the normal event after the closure returns. An Error thrown by the closure is not
     * caught, so no event is published for it.
     */
    public void monitorMessagingSendingBackpressureEvent(final Consumer<MessagingSendingBackpressureEventMonitor> closure) {
        final MessagingSendingBackpressureEvent event = new MessagingSendingBackpressureEvent();
        final MessagingSendingBackpressureEventMonitor monitor = new MessagingSendingBackpressureEventInlineMonitor(event, timeService);

        try {
            closure.accept(monitor);
        } catch (final RuntimeException e) {
            // String.valueOf turns a null exception message into the text "null", so the error
            // form always gets a non-null message.
            publisher.publish(event
                .toError$$()
                .errorType$$(e.getClass().getName())
                .errorMsg$$(String.valueOf(e.getMessage())));
            // The same exception object is rethrown after publishing, so callers see the failure
            // unchanged.
            throw e;
        }

        // This point is reached only on normal return, so a failed run never publishes a second,
        // normal event.
        publisher.publish(event);
    }

    /**
     * Catches Exception rather than RuntimeException, so checked exceptions from the closure are
     * also recorded in the error form before being rethrown.
     */
    public void monitorMessagingSendingBackpressureEventChecked(final CheckedConsumer<MessagingSendingBackpressureEventMonitor> closure)
        throws Exception {
        final MessagingSendingBackpressureEvent event = new MessagingSendingBackpressureEvent();
        final MessagingSendingBackpressureEventMonitor monitor = new MessagingSendingBackpressureEventInlineMonitor(event, timeService);

        try {
            closure.accept(monitor);
        } catch (final Exception e) {
            publisher.publish(event
                .toError$$()
                .errorType$$(e.getClass().getName())
                .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        publisher.publish(event);
    }

    /**
     * Same flow as the consumer form, but it returns the closure's value after the event is
     * published. If the publisher throws, that value is lost.
     */
    public <T> T monitorMessagingSendingBackpressureEventWithValue(final Function<MessagingSendingBackpressureEventMonitor, T> closure) {
        final MessagingSendingBackpressureEvent event = new MessagingSendingBackpressureEvent();
        final MessagingSendingBackpressureEventMonitor monitor = new MessagingSendingBackpressureEventInlineMonitor(event, timeService);
        // Declared final and assigned only inside the try, which works because the catch always
        // rethrows.
        final T value;

        try {
            value = closure.apply(monitor);
        } catch (final RuntimeException e) {
            publisher.publish(event
                .toError$$()
                .errorType$$(e.getClass().getName())
                .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        publisher.publish(event);
        return value;
    }

    /**
     * Checked counterpart of the value form; any Exception, checked or not, is published as an
     * error and rethrown.
     */
    public <T> T monitorMessagingSendingBackpressureEventWithValueChecked(final CheckedFunction<MessagingSendingBackpressureEventMonitor, T> closure)
        throws Exception {
        final MessagingSendingBackpressureEvent event = new MessagingSendingBackpressureEvent();
        final MessagingSendingBackpressureEventMonitor monitor = new MessagingSendingBackpressureEventInlineMonitor(event, timeService);
        final T value;

        try {
            value = closure.apply(monitor);
        } catch (final Exception e) {
            publisher.publish(event
                .toError$$()
                .errorType$$(e.getClass().getName())
                .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        publisher.publish(event);
        return value;
    }

    /**
     * A thrown RuntimeException is handled as in the other forms. A Result that comes back
     * normally is inspected instead, so a failure value also produces an error event even though
     * nothing was thrown.
     */
    public <T> Result<T> monitorMessagingSendingBackpressureEventWithResult(final Function<MessagingSendingBackpressureEventMonitor, Result<T>> closure) {
        final MessagingSendingBackpressureEvent event = new MessagingSendingBackpressureEvent();
        final MessagingSendingBackpressureEventMonitor monitor = new MessagingSendingBackpressureEventInlineMonitor(event, timeService);
        final Result<T> value;

        try {
            value = closure.apply(monitor);
        } catch (final RuntimeException e) {
            publisher.publish(event
                .toError$$()
                .errorType$$(e.getClass().getName())
                .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        // exec runs exactly one of the two lambdas, chosen by whether the Result holds a value or
        // a failure.
        value.exec(
            $value -> { 
                    publisher.publish(event);
            },
            $failure -> { 
                    // The failure here is not an exception, so its class name and toString() fill
                    // the error fields in place of getMessage().
                    publisher.publish(event
                        .toError$$()
                        .errorType$$($failure.getClass().getName())
                        .errorMsg$$($failure.toString()));
            }
        );

        // The Result is returned unchanged in both cases; a failure is reported to telemetry but
        // is not turned into an exception.
        return value;
    }

    /**
     * Timeout events follow the same publish-once, rethrow-on-error flow as the backpressure
     * methods, using the timeout event and its inline monitor.
     */
    public void monitorMessageSendingTimeoutEvent(final Consumer<MessageSendingTimeoutEventMonitor> closure) {
        final MessageSendingTimeoutEvent event = new MessageSendingTimeoutEvent();
        final MessageSendingTimeoutEventMonitor monitor = new MessageSendingTimeoutEventInlineMonitor(event, timeService);

        try {
            closure.accept(monitor);
        } catch (final RuntimeException e) {
            publisher.publish(event
                .toError$$()
                .errorType$$(e.getClass().getName())
                .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        publisher.publish(event);
    }

    public void monitorMessageSendingTimeoutEventChecked(final CheckedConsumer<MessageSendingTimeoutEventMonitor> closure)
        throws Exception {
        final MessageSendingTimeoutEvent event = new MessageSendingTimeoutEvent();
        final MessageSendingTimeoutEventMonitor monitor = new MessageSendingTimeoutEventInlineMonitor(event, timeService);

        try {
            closure.accept(monitor);
        } catch (final Exception e) {
            publisher.publish(event
                .toError$$()
                .errorType$$(e.getClass().getName())
                .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        publisher.publish(event);
    }

    public <T> T monitorMessageSendingTimeoutEventWithValue(final Function<MessageSendingTimeoutEventMonitor, T> closure) {
        final MessageSendingTimeoutEvent event = new MessageSendingTimeoutEvent();
        final MessageSendingTimeoutEventMonitor monitor = new MessageSendingTimeoutEventInlineMonitor(event, timeService);
        final T value;

        try {
            value = closure.apply(monitor);
        } catch (final RuntimeException e) {
            publisher.publish(event
                .toError$$()
                .errorType$$(e.getClass().getName())
                .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        publisher.publish(event);
        return value;
    }

    public <T> T monitorMessageSendingTimeoutEventWithValueChecked(final CheckedFunction<MessageSendingTimeoutEventMonitor, T> closure)
        throws Exception {
        final MessageSendingTimeoutEvent event = new MessageSendingTimeoutEvent();
        final MessageSendingTimeoutEventMonitor monitor = new MessageSendingTimeoutEventInlineMonitor(event, timeService);
        final T value;

        try {
            value = closure.apply(monitor);
        } catch (final Exception e) {
            publisher.publish(event
                .toError$$()
                .errorType$$(e.getClass().getName())
                .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        publisher.publish(event);
        return value;
    }

    /**
     * A failure Result is published as a timeout error event but is still returned to the caller
     * without being thrown.
     */
    public <T> Result<T> monitorMessageSendingTimeoutEventWithResult(final Function<MessageSendingTimeoutEventMonitor, Result<T>> closure) {
        final MessageSendingTimeoutEvent event = new MessageSendingTimeoutEvent();
        final MessageSendingTimeoutEventMonitor monitor = new MessageSendingTimeoutEventInlineMonitor(event, timeService);
        final Result<T> value;

        try {
            value = closure.apply(monitor);
        } catch (final RuntimeException e) {
            publisher.publish(event
                .toError$$()
                .errorType$$(e.getClass().getName())
                .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        value.exec(
            $value -> { 
                    publisher.publish(event);
            },
            $failure -> { 
                    publisher.publish(event
                        .toError$$()
                        .errorType$$($failure.getClass().getName())
                        .errorMsg$$($failure.toString()));
            }
        );

        return value;
    }

    /**
     * Broadcast events use the same flow again, with the broadcast event and its inline monitor.
     */
    public void monitorMessageBroadcastEvent(final Consumer<MessageBroadcastEventMonitor> closure) {
        final MessageBroadcastEvent event = new MessageBroadcastEvent();
        final MessageBroadcastEventMonitor monitor = new MessageBroadcastEventInlineMonitor(event, timeService);

        try {
            closure.accept(monitor);
        } catch (final RuntimeException e) {
            publisher.publish(event
                .toError$$()
                .errorType$$(e.getClass().getName())
                .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        publisher.publish(event);
    }

    public void monitorMessageBroadcastEventChecked(final CheckedConsumer<MessageBroadcastEventMonitor> closure)
        throws Exception {
        final MessageBroadcastEvent event = new MessageBroadcastEvent();
        final MessageBroadcastEventMonitor monitor = new MessageBroadcastEventInlineMonitor(event, timeService);

        try {
            closure.accept(monitor);
        } catch (final Exception e) {
            publisher.publish(event
                .toError$$()
                .errorType$$(e.getClass().getName())
                .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        publisher.publish(event);
    }

    public <T> T monitorMessageBroadcastEventWithValue(final Function<MessageBroadcastEventMonitor, T> closure) {
        final MessageBroadcastEvent event = new MessageBroadcastEvent();
        final MessageBroadcastEventMonitor monitor = new MessageBroadcastEventInlineMonitor(event, timeService);
        final T value;

        try {
            value = closure.apply(monitor);
        } catch (final RuntimeException e) {
            publisher.publish(event
                .toError$$()
                .errorType$$(e.getClass().getName())
                .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        publisher.publish(event);
        return value;
    }

    public <T> T monitorMessageBroadcastEventWithValueChecked(final CheckedFunction<MessageBroadcastEventMonitor, T> closure)
        throws Exception {
        final MessageBroadcastEvent event = new MessageBroadcastEvent();
        final MessageBroadcastEventMonitor monitor = new MessageBroadcastEventInlineMonitor(event, timeService);
        final T value;

        try {
            value = closure.apply(monitor);
        } catch (final Exception e) {
            publisher.publish(event
                .toError$$()
                .errorType$$(e.getClass().getName())
                .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        publisher.publish(event);
        return value;
    }

    /**
     * As with the other Result forms, the broadcast event is published once: normal for a value,
     * error form for a failure or a thrown RuntimeException.
     */
    public <T> Result<T> monitorMessageBroadcastEventWithResult(final Function<MessageBroadcastEventMonitor, Result<T>> closure) {
        final MessageBroadcastEvent event = new MessageBroadcastEvent();
        final MessageBroadcastEventMonitor monitor = new MessageBroadcastEventInlineMonitor(event, timeService);
        final Result<T> value;

        try {
            value = closure.apply(monitor);
        } catch (final RuntimeException e) {
            publisher.publish(event
                .toError$$()
                .errorType$$(e.getClass().getName())
                .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        value.exec(
            $value -> { 
                    publisher.publish(event);
            },
            $failure -> { 
                    publisher.publish(event
                        .toError$$()
                        .errorType$$($failure.getClass().getName())
                        .errorMsg$$($failure.toString()));
            }
        );

        return value;
    }

}
