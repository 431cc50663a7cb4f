/*
 * Runs caller code inside a flush-session event. Each monitor method creates a fresh event, hands
 * the closure an inline monitor whose setters write into that event, and publishes the event once
 * the closure returns. If the closure throws, an Error copy carrying the exception's class name
 * and message is published instead and the exception is rethrown. The variants differ only in
 * closure shape: plain, checked, value-returning and Result-returning; the last also publishes an
 * Error when the returned Result is a failure.
 */
package com.renrilin.hibernate.telemetry;

import com.renrilin.domain.primitives.Result;
import com.renrilin.hibernate.telemetry.HibernateMetricsEvents.FlushSessionEvent;
import com.renrilin.hibernate.telemetry.HibernateMetricsEvents.FlushSessionEventInlineMonitor;
import com.renrilin.hibernate.telemetry.HibernateMetricsEvents.FlushSessionEventMonitor;
import com.renrilin.telemetry.CheckedConsumer;
import com.renrilin.telemetry.CheckedFunction;
import com.renrilin.telemetry.ITelemetryPublisher;
import com.renrilin.telemetry.ITimeService;

import java.util.function.Consumer;
import java.util.function.Function;

public class HibernateMetricsTelemeter {

    private final ITelemetryPublisher publisher;
    private final ITimeService timeService;

    public HibernateMetricsTelemeter(ITelemetryPublisher _publisher, ITimeService _timeService) {
        this.publisher = _publisher;
        this.timeService = _timeService;

    }

    /**
     * The publisher lambda accepts every event and does nothing with it, and time comes from the
     * system clock.
     */
    public static HibernateMetricsTelemeter noOpTelemeter() {
        return new HibernateMetricsTelemeter(_event->true,
                        System::currentTimeMillis);
    }
    
    public void monitorFlushSessionEvent(Consumer<FlushSessionEventMonitor> closure){
        FlushSessionEvent event = new FlushSessionEvent();
        // Event and monitor share state, so whatever the closure set before returning or throwing
        // is what gets published.
        FlushSessionEventMonitor monitor = new FlushSessionEventInlineMonitor(event, timeService);
        try {
            closure.accept(monitor);
        } catch(RuntimeException e) {
            // Only fields already set are copied; for example, a closure that set caller "save"
            // and then threw an IllegalStateException without a message yields caller "save",
            // errorType "java.lang.IllegalStateException" and errorMsg "null", since
            // String.valueOf turns a null message into that text.
            publisher.publish(event.toError$$().errorType(e.getClass().getName()).errorMsg(String.valueOf(e.getMessage())));
            throw e;
        }
        // Reached only when the closure returned normally; throwables other than RuntimeException,
        // such as java.lang.Error, propagate without any event being published.
        publisher.publish(event);
    }
    
    public void monitorFlushSessionEventChecked(CheckedConsumer<FlushSessionEventMonitor> closure) throws Exception{
        FlushSessionEvent event = new FlushSessionEvent();
        FlushSessionEventMonitor monitor = new FlushSessionEventInlineMonitor(event, timeService);
        try {
            closure.accept(monitor);
        } catch(Exception e) {
            publisher.publish(event.toError$$().errorType(e.getClass().getName()).errorMsg(String.valueOf(e.getMessage())));
            throw e;
        }
        publisher.publish(event);
    }
    
    public <T> T monitorFlushSessionEventWithValue(Function<FlushSessionEventMonitor, T> closure){
        FlushSessionEvent event = new FlushSessionEvent();
        FlushSessionEventMonitor monitor = new FlushSessionEventInlineMonitor(event, timeService);
        T value;
        try {
            value = closure.apply(monitor);
        } catch(RuntimeException e) {
            publisher.publish(event.toError$$().errorType(e.getClass().getName()).errorMsg(String.valueOf(e.getMessage())));
            throw e;
        }
        publisher.publish(event);
        return value;
    }
    
    public <T> T monitorFlushSessionEventWithValueChecked(CheckedFunction<FlushSessionEventMonitor, T> closure) throws Exception{
        FlushSessionEvent event = new FlushSessionEvent();
        FlushSessionEventMonitor monitor = new FlushSessionEventInlineMonitor(event, timeService);
        T value;
        try {
            value = closure.apply(monitor);
        } catch(Exception e) {
            publisher.publish(event.toError$$().errorType(e.getClass().getName()).errorMsg(String.valueOf(e.getMessage())));
            throw e;
        }
        publisher.publish(event);
        return value;
    }
    
    public <T> Result<T> monitorFlushSessionEventWithResult(Function<FlushSessionEventMonitor, Result<T>> closure){
        FlushSessionEvent event = new FlushSessionEvent();
        FlushSessionEventMonitor monitor = new FlushSessionEventInlineMonitor(event, timeService);
        Result<T> value;
        try {
            value = closure.apply(monitor);
        } catch(RuntimeException e) {
            publisher.publish(event.toError$$().errorType(e.getClass().getName()).errorMsg(String.valueOf(e.getMessage())));
            throw e;
        }
        // The success handler publishes the plain event and the failure handler publishes an
        // Error, so exactly one event goes out for each returned Result.
        value.exec((_v) -> {
            publisher.publish(event);
        }, (_f) -> {
            // The failure value is not necessarily an exception, so its toString is used as the
            // message rather than getMessage.
            publisher.publish(event.toError$$().errorType(_f.getClass().getName()).errorMsg(_f.toString()));
        });
        return value;
    }
    
}
