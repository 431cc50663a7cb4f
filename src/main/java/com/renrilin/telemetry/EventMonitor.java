package com.renrilin.telemetry;

/**
 * A monitor through which a closure sets the fields of the event it measures.
 */
public interface EventMonitor {

    /**
     * Each monitor has its own context, so times never mix.
     */
    EventMonitorContext getContext();
}
