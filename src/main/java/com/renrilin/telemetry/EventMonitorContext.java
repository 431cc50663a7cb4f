package com.renrilin.telemetry;

/**
 * The times of one monitor, counted from its creation.
 */
public final class EventMonitorContext {
    private final ITimeService timeService;
    private final long startTime;
    /**
     * The first step starts at creation, so the first getStepTime equals the total time so far.
     */
    private long stepStartTime;

    EventMonitorContext(ITimeService timeService) {
        this.timeService = timeService;
        this.startTime = timeService.currentTimeMillis();
        this.stepStartTime = startTime;
    }

    /**
     * The milliseconds since the monitor was created.
     */
    public long getTotalTime() {
        return timeService.currentTimeMillis() - startTime;
    }

    /**
     * The milliseconds since the previous call, or since the monitor was created for the first call.
     * Each call starts the next step.
     */
    public long getStepTime() {
        final long now = timeService.currentTimeMillis();
        final long stepTime = now - stepStartTime;
        // Moving the step start makes steps follow each other: created at 1000, calls at 1300 and
        // 1800 return 300 and 500.
        stepStartTime = now;
        return stepTime;
    }
}
