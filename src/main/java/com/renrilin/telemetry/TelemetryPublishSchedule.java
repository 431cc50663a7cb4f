package com.renrilin.telemetry;

/**
 * A periodic publication started by {@link ITelemetryPublisher#schedule}.
 */
@FunctionalInterface
public interface TelemetryPublishSchedule {

    /**
     * Stops the runs that have not started yet.
     */
    void cancel();
}
