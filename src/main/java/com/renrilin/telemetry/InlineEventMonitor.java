package com.renrilin.telemetry;

/**
 * A monitor that sets the fields of its event directly, timed from its creation.
 */
public abstract class InlineEventMonitor implements EventMonitor {
    private final EventMonitorContext context;

    protected InlineEventMonitor(ITimeService timeService) {
        // Timing starts here, so the monitor's times include everything after its construction.
        this.context = new EventMonitorContext(timeService);
    }

    @Override
    public EventMonitorContext getContext() {
        return context;
    }
}
