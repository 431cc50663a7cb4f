package com.renrilin.telemetry;

/**
 * The clock that monitors measure their times with.
 */
@FunctionalInterface
public interface ITimeService {

    /**
     * A settable clock makes monitor times exact.
     */
    long currentTimeMillis();
}
