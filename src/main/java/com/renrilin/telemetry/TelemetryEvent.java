package com.renrilin.telemetry;

/**
 * An event that a telemeter publishes. Each event has a name, and becomes its nested Error event when the
 * work it measures fails.
 */
public abstract class TelemetryEvent {

    public abstract String getName$$();

    /**
     * An event that is already an Error may return itself.
     */
    public abstract TelemetryEvent toError$$();
}
