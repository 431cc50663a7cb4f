package com.renrilin.telemetry;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Receives the events that the telemeters publish.
 */
@FunctionalInterface
public interface ITelemetryPublisher {

    boolean publish(TelemetryEvent event);

    /**
     * Every interval, starting one interval from now, takes an event from the supplier and hands it to
     * {@code publish}, on a daemon thread, until the schedule is cancelled. A run that fails does not end
     * the schedule: the telemeter's supplier has already published its Error event.
     */
    default <T extends TelemetryEvent> TelemetryPublishSchedule schedule(Supplier<T> eventSupplier,
            Consumer<? super T> publish, Class<T> eventClass, long interval, TimeUnit unit) {
        // One thread per schedule, so runs never overlap; a run longer than the interval delays
        // the next.
        final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
            final Thread thread = new Thread(runnable, "telemetry-schedule-" + eventClass.getSimpleName());
            // A daemon thread does not keep the JVM running after main ends.
            thread.setDaemon(true);
            return thread;
        });
        executor.scheduleAtFixedRate(() -> {
            // Without this catch, scheduleAtFixedRate would suppress every later run once one run
            // threw. An Error still ends the schedule.
            try {
                publish.accept(eventSupplier.get());
            } catch (RuntimeException e) {
                // Already published as the event's Error; the next run goes ahead.
            }
        }, interval, interval, unit);
        // Shutdown lets a run that has already started finish.
        return executor::shutdown;
    }
}
