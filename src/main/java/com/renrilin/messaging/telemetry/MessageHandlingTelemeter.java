/*
 * Wraps units of work in telemetry events. Each monitor method creates a fresh event and hands the
 * caller's closure an inline monitor bound to that event and the time service. When the closure
 * returns, it publishes the event; if the closure throws, it publishes an error form of the event
 * (exception class name and message) and rethrows. Every monitored event type gets five variants:
 * plain, checked, value-returning, checked value-returning, and Result-returning, where the last
 * also publishes an error when the returned Result is a failure. The four status event types
 * instead get a schedule method, which hands the publisher a supplier that builds and populates a
 * new event on each call, together with a consumer that publishes it.
 */
package com.renrilin.messaging.telemetry;

import com.renrilin.domain.primitives.Result;
import com.renrilin.messaging.telemetry.MessageHandlingEvents.MdeGeneralStatusEvent;
import com.renrilin.messaging.telemetry.MessageHandlingEvents.MdeGroupStatusEvent;
import com.renrilin.messaging.telemetry.MessageHandlingEvents.MdeMessageQueueStatusEvent;
import com.renrilin.messaging.telemetry.MessageHandlingEvents.MdeQueueShutdownEvent;
import com.renrilin.messaging.telemetry.MessageHandlingEvents.MdeQueueShutdownEventInlineMonitor;
import com.renrilin.messaging.telemetry.MessageHandlingEvents.MdeQueueShutdownEventMonitor;
import com.renrilin.messaging.telemetry.MessageHandlingEvents.MdeWorkExecutorStatusEvent;
import com.renrilin.messaging.telemetry.MessageHandlingEvents.MessageProcessingEvent;
import com.renrilin.messaging.telemetry.MessageHandlingEvents.MessageProcessingEventInlineMonitor;
import com.renrilin.messaging.telemetry.MessageHandlingEvents.MessageProcessingEventMonitor;
import com.renrilin.messaging.telemetry.MessageHandlingEvents.QueuedAgentDroppedEvent;
import com.renrilin.messaging.telemetry.MessageHandlingEvents.QueuedAgentDroppedEventInlineMonitor;
import com.renrilin.messaging.telemetry.MessageHandlingEvents.QueuedAgentDroppedEventMonitor;
import com.renrilin.messaging.telemetry.MessageHandlingEvents.QueuedAgentHandlingEvent;
import com.renrilin.messaging.telemetry.MessageHandlingEvents.QueuedAgentHandlingEventInlineMonitor;
import com.renrilin.messaging.telemetry.MessageHandlingEvents.QueuedAgentHandlingEventMonitor;
import com.renrilin.messaging.telemetry.MessageHandlingEvents.RequestRttEvent;
import com.renrilin.messaging.telemetry.MessageHandlingEvents.RequestRttEventInlineMonitor;
import com.renrilin.messaging.telemetry.MessageHandlingEvents.RequestRttEventMonitor;
import com.renrilin.telemetry.CheckedConsumer;
import com.renrilin.telemetry.CheckedFunction;
import com.renrilin.telemetry.ITelemetryPublisher;
import com.renrilin.telemetry.ITimeService;
import com.renrilin.telemetry.TelemetryPublishSchedule;

import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Keeps no mutable fields, since every method allocates its own event and monitor, so calls never
 * share event state through this object; only the two collaborators below are shared.
 */
public class MessageHandlingTelemeter {

    /**
     * Receives every event in either its plain or its error form, and also creates the schedules
     * for the four status event types.
     */
    private final ITelemetryPublisher publisher;
    /**
     * Never read directly in this class; it is only passed into each inline monitor that the
     * monitor methods construct.
     */
    private final ITimeService timeService;

    /**
     * Stores both collaborators as given, without checking for null, so a null publisher shows up
     * as a NullPointerException at the first publish or schedule call.
     */
    public MessageHandlingTelemeter(ITelemetryPublisher publisher, ITimeService timeService) {
        this.publisher = publisher;
        this.timeService = timeService;
    }

    /**
     * The publisher lambda ignores its argument and returns true, and the time service reads the
     * wall clock in milliseconds. The lambda implements the publisher's single abstract method, so
     * any other publisher method, schedule included, runs whatever the interface itself provides.
     */
    public static MessageHandlingTelemeter noOpTelemeter() {
        return new MessageHandlingTelemeter(__ -> true, System::currentTimeMillis);
    }

    /**
    * Track MessageProcessingEvent event
    */
    public void monitorMessageProcessingEvent(Consumer<MessageProcessingEventMonitor> closure) {
        // A new event on every call, so nothing recorded in an earlier call carries into this one.
        final MessageProcessingEvent event = new MessageProcessingEvent();
        // The monitor wraps this exact event object, so whatever the closure writes through the
        // monitor is what gets published below.
        final MessageProcessingEventMonitor monitor = new MessageProcessingEventInlineMonitor(event, timeService);
        try {
            // Only RuntimeException is caught here, so an Error thrown by the closure passes
            // straight through with no event published at all.
            closure.accept(monitor);
        } catch (RuntimeException e) {
            // String.valueOf turns a null message into the text "null" instead of failing. For
            // example, new IllegalStateException() yields errorType
            // "java.lang.IllegalStateException" and errorMsg "null". If publish itself throws,
            // that exception replaces e.
            publisher.publish(event.toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage())));
            // Rethrows the same exception object, so the caller sees the original type and stack
            // trace, but only after the error event has been handed to the publisher.
            throw e;
        }

        // Reached only when the closure returned normally, so a call publishes one event: either
        // this one or the error form above.
        publisher.publish(event);

    }

    /**
    * Track MessageProcessingEvent event
    */
    public void monitorMessageProcessingEventChecked(CheckedConsumer<MessageProcessingEventMonitor> closure) throws Exception {
        // Same flow as the unchecked variant; CheckedConsumer lets the closure throw checked
        // exceptions, which is why this method declares throws Exception.
        final MessageProcessingEvent event = new MessageProcessingEvent();
        final MessageProcessingEventMonitor monitor = new MessageProcessingEventInlineMonitor(event, timeService);
        try {
            // Any exception from the closure, checked or runtime, lands in the catch below; only
            // Errors escape it without an event.
            closure.accept(monitor);
        } catch (Exception e) {
            // Because the catch is for Exception, a RuntimeException also gets its error event
            // here before being rethrown unchanged.
            publisher.publish(event.toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        // Not reached if the catch rethrew, so checked failures never produce a success event as
        // well.
        publisher.publish(event);

    }

    /**
    * Track MessageProcessingEvent event
    */
    public <T> T monitorMessageProcessingEventWithValue(Function<MessageProcessingEventMonitor, T> closure) {
        // The closure's return value is passed back to the caller, after publishing succeeds.
        final MessageProcessingEvent event = new MessageProcessingEvent();
        final MessageProcessingEventMonitor monitor = new MessageProcessingEventInlineMonitor(event, timeService);
        // Declared final outside the try so that it is definitely assigned only on a normal return
        // and can be read after the block.
        final T value;
        try {
            // If apply throws, value stays unassigned, and the rethrow below keeps the compiler
            // from ever reaching the return with it unset.
            value = closure.apply(monitor);
        } catch (RuntimeException e) {
            publisher.publish(event.toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        // The success event goes out before the value is returned, so a publisher that throws here
        // hides the closure's result from the caller.
        publisher.publish(event);

        // A null returned by the closure is passed back as null; the event is published regardless
        // of the value.
        return value;
    }

    /**
    * Track MessageProcessingEvent event
    */
    public <T> T monitorMessageProcessingEventWithValueChecked(CheckedFunction<MessageProcessingEventMonitor, T> closure) throws Exception {
        // Checked counterpart of the value-returning method; CheckedFunction allows checked
        // exceptions, and they are reported the same way as runtime ones.
        final MessageProcessingEvent event = new MessageProcessingEvent();
        final MessageProcessingEventMonitor monitor = new MessageProcessingEventInlineMonitor(event, timeService);
        final T value;
        try {
            // Catching Exception here means checked and runtime failures both produce an error
            // event before propagating.
            value = closure.apply(monitor);
        } catch (Exception e) {
            publisher.publish(event.toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        publisher.publish(event);

        // Only reached after the success event is published.
        return value;
    }

    /**
    * Track MessageProcessingEvent event
    */
    public <T> Result<T> monitorMessageProcessingEventWithResult(Function<MessageProcessingEventMonitor, Result<T>> closure) {
        // Failure can arrive two ways here: by throwing, handled by the catch, or by returning a
        // failed Result, handled by exec below.
        final MessageProcessingEvent event = new MessageProcessingEvent();
        final MessageProcessingEventMonitor monitor = new MessageProcessingEventInlineMonitor(event, timeService);
        final Result<T> value;
        try {
            // A throw inside apply means no Result exists, so exec below is skipped and only the
            // error event from the catch is published.
            value = closure.apply(monitor);
        } catch (RuntimeException e) {
            publisher.publish(event.toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        // exec takes a success handler and a failure handler. Success publishes the plain event,
        // and failure publishes the error form. For example, a failed Result whose failure is a
        // domain error object yields an error event with that object's class name, and the Result
        // is still returned rather than thrown.
        value.exec(
                __ -> publisher.publish(event),
                failure -> {
                    // The message is the failure value's toString(), not getMessage(), so the text
                    // depends on how that failure type renders itself.
                    publisher.publish(event.toError$$()
                            .errorType$$(failure.getClass().getName())
                            .errorMsg$$(failure.toString()));
                }
        );

        // The same Result is returned whichever handler ran; the caller still has to inspect it
        // for failure.
        return value;
    }

    /**
    * Track RequestRttEvent event
    */
    public void monitorRequestRttEvent(Consumer<RequestRttEventMonitor> closure) {
        // Every RequestRtt method repeats the MessageProcessing pattern, with only the event and
        // monitor types changed.
        final RequestRttEvent event = new RequestRttEvent();
        // The monitor is bound to this call's event and the shared time service, exactly as in the
        // other monitor methods.
        final RequestRttEventMonitor monitor = new RequestRttEventInlineMonitor(event, timeService);
        try {
            // RuntimeException only; a checked exception cannot arise through a plain Consumer,
            // and an Error passes through unreported.
            closure.accept(monitor);
        } catch (RuntimeException e) {
            // Records the exception's class name and its message; a null message becomes "null".
            publisher.publish(event.toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        // Published once the closure completes normally.
        publisher.publish(event);

    }

    /**
    * Track RequestRttEvent event
    */
    public void monitorRequestRttEventChecked(CheckedConsumer<RequestRttEventMonitor> closure) throws Exception {
        // Checked variant: the closure may throw any Exception, and each one is reported before
        // being rethrown.
        final RequestRttEvent event = new RequestRttEvent();
        final RequestRttEventMonitor monitor = new RequestRttEventInlineMonitor(event, timeService);
        try {
            closure.accept(monitor);
        } catch (Exception e) {
            // Error form built from the same event object the monitor was given, so data recorded
            // before the failure comes from that event.
            publisher.publish(event.toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        // Success path only.
        publisher.publish(event);

    }

    /**
    * Track RequestRttEvent event
    */
    public <T> T monitorRequestRttEventWithValue(Function<RequestRttEventMonitor, T> closure) {
        // Value-returning variant for RequestRtt events; the value comes back only after the event
        // is published.
        final RequestRttEvent event = new RequestRttEvent();
        final RequestRttEventMonitor monitor = new RequestRttEventInlineMonitor(event, timeService);
        final T value;
        try {
            // value is assigned only on a normal return; the catch always rethrows, so the return
            // below never sees it unset.
            value = closure.apply(monitor);
        } catch (RuntimeException e) {
            publisher.publish(event.toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        publisher.publish(event);

        // Returned unchanged, whatever it is.
        return value;
    }

    /**
    * Track RequestRttEvent event
    */
    public <T> T monitorRequestRttEventWithValueChecked(CheckedFunction<RequestRttEventMonitor, T> closure) throws Exception {
        // Checked value-returning variant; checked and runtime exceptions are both reported and
        // rethrown.
        final RequestRttEvent event = new RequestRttEvent();
        final RequestRttEventMonitor monitor = new RequestRttEventInlineMonitor(event, timeService);
        final T value;
        try {
            // Any Exception from apply skips the success publish and the return.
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

    /**
    * Track RequestRttEvent event
    */
    public <T> Result<T> monitorRequestRttEventWithResult(Function<RequestRttEventMonitor, Result<T>> closure) {
        // Result-returning variant: a thrown exception and a failed Result each publish an error
        // event.
        final RequestRttEvent event = new RequestRttEvent();
        final RequestRttEventMonitor monitor = new RequestRttEventInlineMonitor(event, timeService);
        final Result<T> value;
        try {
            // A thrown exception means there is no Result to inspect, so only the catch publishes.
            value = closure.apply(monitor);
        } catch (RuntimeException e) {
            publisher.publish(event.toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        // The success handler publishes the plain event; the failure handler publishes the error
        // form built from the failure value.
        value.exec(
                __ -> publisher.publish(event),
                failure -> {
                    // The failure's class name and toString() text go into the error event.
                    publisher.publish(event.toError$$()
                            .errorType$$(failure.getClass().getName())
                            .errorMsg$$(failure.toString()));
                }
        );

        // Returned as-is, so a failure still reaches the caller as a value, not an exception.
        return value;
    }

    /**
    * Track QueuedAgentHandlingEvent event
    */
    public void monitorQueuedAgentHandlingEvent(Consumer<QueuedAgentHandlingEventMonitor> closure) {
        // QueuedAgentHandling methods follow the same pattern: a fresh event, an inline monitor,
        // and one publish per call.
        final QueuedAgentHandlingEvent event = new QueuedAgentHandlingEvent();
        final QueuedAgentHandlingEventMonitor monitor = new QueuedAgentHandlingEventInlineMonitor(event, timeService);
        try {
            // Only RuntimeException is intercepted.
            closure.accept(monitor);
        } catch (RuntimeException e) {
            // Error event first, then the rethrow; the caller sees the exception only after this
            // publish returns.
            publisher.publish(event.toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        // Success publish, reached only on a normal return.
        publisher.publish(event);

    }

    /**
    * Track QueuedAgentHandlingEvent event
    */
    public void monitorQueuedAgentHandlingEventChecked(CheckedConsumer<QueuedAgentHandlingEventMonitor> closure) throws Exception {
        // Checked variant; it declares throws Exception so the caught exception can be rethrown
        // unchanged.
        final QueuedAgentHandlingEvent event = new QueuedAgentHandlingEvent();
        final QueuedAgentHandlingEventMonitor monitor = new QueuedAgentHandlingEventInlineMonitor(event, timeService);
        try {
            // Checked and runtime exceptions from the closure both reach the catch.
            closure.accept(monitor);
        } catch (Exception e) {
            publisher.publish(event.toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        // Not reached on failure.
        publisher.publish(event);

    }

    /**
    * Track QueuedAgentHandlingEvent event
    */
    public <T> T monitorQueuedAgentHandlingEventWithValue(Function<QueuedAgentHandlingEventMonitor, T> closure) {
        // The closure's value flows back to the caller after the event is published.
        final QueuedAgentHandlingEvent event = new QueuedAgentHandlingEvent();
        final QueuedAgentHandlingEventMonitor monitor = new QueuedAgentHandlingEventInlineMonitor(event, timeService);
        final T value;
        try {
            // apply either assigns value or throws into the catch.
            value = closure.apply(monitor);
        } catch (RuntimeException e) {
            publisher.publish(event.toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        publisher.publish(event);

        // Returned after publishing.
        return value;
    }

    /**
    * Track QueuedAgentHandlingEvent event
    */
    public <T> T monitorQueuedAgentHandlingEventWithValueChecked(CheckedFunction<QueuedAgentHandlingEventMonitor, T> closure) throws Exception {
        // Checked value-returning variant for QueuedAgentHandling events.
        final QueuedAgentHandlingEvent event = new QueuedAgentHandlingEvent();
        final QueuedAgentHandlingEventMonitor monitor = new QueuedAgentHandlingEventInlineMonitor(event, timeService);
        final T value;
        try {
            // Any Exception lands in the catch.
            value = closure.apply(monitor);
        } catch (Exception e) {
            publisher.publish(event.toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        // Only on success.
        publisher.publish(event);

        return value;
    }

    /**
    * Track QueuedAgentHandlingEvent event
    */
    public <T> Result<T> monitorQueuedAgentHandlingEventWithResult(Function<QueuedAgentHandlingEventMonitor, Result<T>> closure) {
        // Result variant: a throw from the closure and a failed Result both produce an error
        // event, through separate paths.
        final QueuedAgentHandlingEvent event = new QueuedAgentHandlingEvent();
        final QueuedAgentHandlingEventMonitor monitor = new QueuedAgentHandlingEventInlineMonitor(event, timeService);
        final Result<T> value;
        try {
            // Exceptions from apply are handled by the catch, and no Result is inspected in that
            // case.
            value = closure.apply(monitor);
        } catch (RuntimeException e) {
            publisher.publish(event.toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        // One handler for success and one for failure; the failure handler uses toString() for the
        // message.
        value.exec(
                __ -> publisher.publish(event),
                failure -> {
                    publisher.publish(event.toError$$()
                            .errorType$$(failure.getClass().getName())
                            .errorMsg$$(failure.toString()));
                }
        );

        // The Result is returned unchanged for the caller to inspect.
        return value;
    }

    /**
    * Track QueuedAgentDroppedEvent event
    */
    public void monitorQueuedAgentDroppedEvent(Consumer<QueuedAgentDroppedEventMonitor> closure) {
        // QueuedAgentDropped methods mirror the other monitored event types.
        final QueuedAgentDroppedEvent event = new QueuedAgentDroppedEvent();
        final QueuedAgentDroppedEventMonitor monitor = new QueuedAgentDroppedEventInlineMonitor(event, timeService);
        try {
            // Only RuntimeException is caught; Errors propagate with no event.
            closure.accept(monitor);
        } catch (RuntimeException e) {
            // The error form uses the exception class name and String.valueOf of its message.
            publisher.publish(event.toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        // Reached only when the closure completes normally.
        publisher.publish(event);

    }

    /**
    * Track QueuedAgentDroppedEvent event
    */
    public void monitorQueuedAgentDroppedEventChecked(CheckedConsumer<QueuedAgentDroppedEventMonitor> closure) throws Exception {
        // Checked variant for QueuedAgentDropped events.
        final QueuedAgentDroppedEvent event = new QueuedAgentDroppedEvent();
        final QueuedAgentDroppedEventMonitor monitor = new QueuedAgentDroppedEventInlineMonitor(event, timeService);
        try {
            // Checked and runtime exceptions are both caught below.
            closure.accept(monitor);
        } catch (Exception e) {
            publisher.publish(event.toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        // Success path only.
        publisher.publish(event);

    }

    /**
    * Track QueuedAgentDroppedEvent event
    */
    public <T> T monitorQueuedAgentDroppedEventWithValue(Function<QueuedAgentDroppedEventMonitor, T> closure) {
        // Value-returning variant; the value comes back after publishing.
        final QueuedAgentDroppedEvent event = new QueuedAgentDroppedEvent();
        final QueuedAgentDroppedEventMonitor monitor = new QueuedAgentDroppedEventInlineMonitor(event, timeService);
        final T value;
        try {
            // On a throw, value stays unassigned and the catch rethrows.
            value = closure.apply(monitor);
        } catch (RuntimeException e) {
            publisher.publish(event.toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        publisher.publish(event);

        // Returned unchanged.
        return value;
    }

    /**
    * Track QueuedAgentDroppedEvent event
    */
    public <T> T monitorQueuedAgentDroppedEventWithValueChecked(CheckedFunction<QueuedAgentDroppedEventMonitor, T> closure) throws Exception {
        // Checked value-returning variant.
        final QueuedAgentDroppedEvent event = new QueuedAgentDroppedEvent();
        final QueuedAgentDroppedEventMonitor monitor = new QueuedAgentDroppedEventInlineMonitor(event, timeService);
        final T value;
        try {
            // Any Exception from apply skips the success publish.
            value = closure.apply(monitor);
        } catch (Exception e) {
            publisher.publish(event.toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        publisher.publish(event);

        // Only reached after the success event is published.
        return value;
    }

    /**
    * Track QueuedAgentDroppedEvent event
    */
    public <T> Result<T> monitorQueuedAgentDroppedEventWithResult(Function<QueuedAgentDroppedEventMonitor, Result<T>> closure) {
        // Result variant for QueuedAgentDropped events.
        final QueuedAgentDroppedEvent event = new QueuedAgentDroppedEvent();
        final QueuedAgentDroppedEventMonitor monitor = new QueuedAgentDroppedEventInlineMonitor(event, timeService);
        final Result<T> value;
        try {
            // The catch covers thrown exceptions; failed Results are handled by exec.
            value = closure.apply(monitor);
        } catch (RuntimeException e) {
            publisher.publish(event.toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        // Publishes the plain event on success and the error form on failure, using the failure's
        // class name and toString().
        value.exec(
                __ -> publisher.publish(event),
                failure -> {
                    publisher.publish(event.toError$$()
                            .errorType$$(failure.getClass().getName())
                            .errorMsg$$(failure.toString()));
                }
        );

        // Returned as received from the closure.
        return value;
    }

    // You build up a callback to populate your event and just have to mutate that event's fields.
    // Under the hood, it will handle invoking the try/catch and publishing logic.
    private MdeGroupStatusEvent getMdeGroupStatusEvent(Consumer<MdeGroupStatusEvent> populateEvent) {
        // Newly constructed on each invocation, so the callback must set every field it wants
        // reported each time.
        final MdeGroupStatusEvent event = new MdeGroupStatusEvent();
        try {
            // The callback mutates the event directly; status events use no monitor and no time
            // service.
            populateEvent.accept(event);
        } catch (RuntimeException e) {
            // Publishes the error form straight away, then rethrows to whatever invoked the
            // supplier, which is the publisher's schedule code; what that code does with the
            // exception is not decided here.
            publisher.publish(event.toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        // Returned rather than published; publishing is left to the consumer passed to schedule.
        return event;
    }

    /**
     * The supplier lambda defers getMdeGroupStatusEvent until the publisher calls it, so
     * populateEvent runs once per supplier call and not here. The class literal, interval and unit
     * are passed through to schedule as received.
     */
    public TelemetryPublishSchedule scheduleMdeGroupStatusEvent(Consumer<MdeGroupStatusEvent> populateEvent, long interval, TimeUnit unit) {
        return publisher.schedule(
                () -> getMdeGroupStatusEvent(populateEvent),
                event -> publisher.publish(event),
                MdeGroupStatusEvent.class,
                interval,
                unit
        );
    }

    /**
     * Builds and fills one MdeMessageQueueStatusEvent per call; a RuntimeException publishes the
     * error form and is rethrown.
     */
    private MdeMessageQueueStatusEvent getMdeMessageQueueStatusEvent(Consumer<MdeMessageQueueStatusEvent> populateEvent) {
        final MdeMessageQueueStatusEvent event = new MdeMessageQueueStatusEvent();
        try {
            // Callback exceptions are caught only to publish the error event; they still
            // propagate.
            populateEvent.accept(event);
        } catch (RuntimeException e) {
            publisher.publish(event.toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        // The caller decides when this event is published.
        return event;
    }

    /**
     * Pairs the building supplier with a publishing consumer and passes the event class, interval
     * and unit through; the returned TelemetryPublishSchedule comes straight from the publisher.
     */
    public TelemetryPublishSchedule scheduleMdeMessageQueueStatusEvent(Consumer<MdeMessageQueueStatusEvent> populateEvent, long interval, TimeUnit unit) {
        return publisher.schedule(
                () -> getMdeMessageQueueStatusEvent(populateEvent),
                event -> publisher.publish(event),
                MdeMessageQueueStatusEvent.class,
                interval,
                unit
        );
    }

    /**
     * Same build-and-populate step for MdeWorkExecutorStatusEvent.
     */
    private MdeWorkExecutorStatusEvent getMdeWorkExecutorStatusEvent(Consumer<MdeWorkExecutorStatusEvent> populateEvent) {
        final MdeWorkExecutorStatusEvent event = new MdeWorkExecutorStatusEvent();
        try {
            // The callback fills the event in place.
            populateEvent.accept(event);
        } catch (RuntimeException e) {
            publisher.publish(event.toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        // Not published here.
        return event;
    }

    /**
     * Hands the publisher a supplier and consumer for MdeWorkExecutorStatusEvent; populateEvent is
     * not called during this method itself.
     */
    public TelemetryPublishSchedule scheduleMdeWorkExecutorStatusEvent(Consumer<MdeWorkExecutorStatusEvent> populateEvent, long interval, TimeUnit unit) {
        return publisher.schedule(
                () -> getMdeWorkExecutorStatusEvent(populateEvent),
                event -> publisher.publish(event),
                MdeWorkExecutorStatusEvent.class,
                interval,
                unit
        );
    }

    /**
     * Same build-and-populate step for MdeGeneralStatusEvent.
     */
    private MdeGeneralStatusEvent getMdeGeneralStatusEvent(Consumer<MdeGeneralStatusEvent> populateEvent) {
        final MdeGeneralStatusEvent event = new MdeGeneralStatusEvent();
        try {
            // A RuntimeException here publishes the error form before propagating.
            populateEvent.accept(event);
        } catch (RuntimeException e) {
            publisher.publish(event.toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        // The populated event goes back to the supplier's caller.
        return event;
    }

    /**
     * Schedule method for MdeGeneralStatusEvent; it returns the handle the publisher gives back.
     */
    public TelemetryPublishSchedule scheduleMdeGeneralStatusEvent(Consumer<MdeGeneralStatusEvent> populateEvent, long interval, TimeUnit unit) {
        return publisher.schedule(
                () -> getMdeGeneralStatusEvent(populateEvent),
                event -> publisher.publish(event),
                MdeGeneralStatusEvent.class,
                interval,
                unit
        );
    }

    /**
    * Track MdeQueueShutdownEvent event
    */
    public void monitorMdeQueueShutdownEvent(Consumer<MdeQueueShutdownEventMonitor> closure) {
        // MdeQueueShutdown methods follow the same monitor pattern as the earlier monitored event
        // types.
        final MdeQueueShutdownEvent event = new MdeQueueShutdownEvent();
        final MdeQueueShutdownEventMonitor monitor = new MdeQueueShutdownEventInlineMonitor(event, timeService);
        try {
            // Only RuntimeException is caught; an Error escapes without an event.
            closure.accept(monitor);
        } catch (RuntimeException e) {
            // The error form gets the exception's class name and message, with a null message
            // rendered as "null".
            publisher.publish(event.toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        // Published only after a normal return.
        publisher.publish(event);

    }

    /**
    * Track MdeQueueShutdownEvent event
    */
    public void monitorMdeQueueShutdownEventChecked(CheckedConsumer<MdeQueueShutdownEventMonitor> closure) throws Exception {
        // Checked variant; the closure may throw checked exceptions.
        final MdeQueueShutdownEvent event = new MdeQueueShutdownEvent();
        final MdeQueueShutdownEventMonitor monitor = new MdeQueueShutdownEventInlineMonitor(event, timeService);
        try {
            // Any Exception reaches the catch and is reported before propagating.
            closure.accept(monitor);
        } catch (Exception e) {
            publisher.publish(event.toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        // Success path only.
        publisher.publish(event);

    }

    /**
    * Track MdeQueueShutdownEvent event
    */
    public <T> T monitorMdeQueueShutdownEventWithValue(Function<MdeQueueShutdownEventMonitor, T> closure) {
        // Value-returning variant for MdeQueueShutdown events.
        final MdeQueueShutdownEvent event = new MdeQueueShutdownEvent();
        final MdeQueueShutdownEventMonitor monitor = new MdeQueueShutdownEventInlineMonitor(event, timeService);
        final T value;
        try {
            // value is assigned only if apply returns.
            value = closure.apply(monitor);
        } catch (RuntimeException e) {
            publisher.publish(event.toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        publisher.publish(event);

        // Returned after the success event is published.
        return value;
    }

    /**
    * Track MdeQueueShutdownEvent event
    */
    public <T> T monitorMdeQueueShutdownEventWithValueChecked(CheckedFunction<MdeQueueShutdownEventMonitor, T> closure) throws Exception {
        // Checked value-returning variant.
        final MdeQueueShutdownEvent event = new MdeQueueShutdownEvent();
        final MdeQueueShutdownEventMonitor monitor = new MdeQueueShutdownEventInlineMonitor(event, timeService);
        final T value;
        try {
            // Checked and runtime exceptions both take the error path.
            value = closure.apply(monitor);
        } catch (Exception e) {
            publisher.publish(event.toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        publisher.publish(event);

        // Only reached on success.
        return value;
    }

    /**
    * Track MdeQueueShutdownEvent event
    */
    public <T> Result<T> monitorMdeQueueShutdownEventWithResult(Function<MdeQueueShutdownEventMonitor, Result<T>> closure) {
        // Result variant: a thrown exception publishes through the catch, and a failed Result
        // publishes through the failure handler.
        final MdeQueueShutdownEvent event = new MdeQueueShutdownEvent();
        final MdeQueueShutdownEventMonitor monitor = new MdeQueueShutdownEventInlineMonitor(event, timeService);
        final Result<T> value;
        try {
            // If apply throws, exec is never called.
            value = closure.apply(monitor);
        } catch (RuntimeException e) {
            publisher.publish(event.toError$$()
                    .errorType$$(e.getClass().getName())
                    .errorMsg$$(String.valueOf(e.getMessage())));
            throw e;
        }

        // Success publishes the plain event; failure publishes the error form with the failure's
        // class name and toString() text.
        value.exec(
                __ -> publisher.publish(event),
                failure -> {
                    publisher.publish(event.toError$$()
                            .errorType$$(failure.getClass().getName())
                            .errorMsg$$(failure.toString()));
                }
        );

        // The Result is returned unchanged, so a failure reaches the caller as a value.
        return value;
    }



}
