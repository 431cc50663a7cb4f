package com.renrilin.telemetry;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A publisher that keeps what it is given, for the tests to take in order, as events or as the lines
 * that the given areas' serializers make of them.
 */
public class RecordingPublisher implements ITelemetryPublisher {
    /**
     * Unbounded, so add never blocks or fails and publish can always return true.
     */
    private final BlockingQueue<TelemetryEvent> events = new LinkedBlockingQueue<>();
    private final InfluxTelemetrySerializerImpl serializer;

    public RecordingPublisher(InfluxSerializerProvider... providers) {
        serializer = new InfluxTelemetrySerializerImpl(providers);
    }

    @Override
    public boolean publish(TelemetryEvent event) {
        events.add(event);
        return true;
    }

    /**
     * The next event published, waiting up to a second for a scheduled one.
     */
    public TelemetryEvent next() throws InterruptedException {
        // A missing event fails the test here instead of handing null to the caller.
        final TelemetryEvent event = events.poll(1, TimeUnit.SECONDS);
        assertNotNull(event, "no event was published");
        return event;
    }

    /**
     * Serializes with the providers given to the constructor; an event from an area not among them
     * is refused.
     */
    public String nextLine() throws InterruptedException {
        return serializer.serialize(next());
    }

    public boolean isEmpty() {
        return events.isEmpty();
    }

    public void clear() {
        events.clear();
    }
}
