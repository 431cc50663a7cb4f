/*
 * Checks with a hand-driven clock that markDurationMs measures from the monitor's creation, and
 * that a later call replaces the earlier value.
 */
package com.renrilin.stats.telemetry;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.renrilin.stats.telemetry.StatsTaskRunnerMetricsEvents.StatsTaskRunEvent;
import com.renrilin.telemetry.RecordingPublisher;
import org.junit.jupiter.api.Test;

class StatsTaskRunnerMetricsTelemeterTest {

    @Test
    void markDurationMsTakesTheTimeSinceTheMonitorWasCreated() throws Exception {
        final long[] now = {1_000};
        final RecordingPublisher publisher = new RecordingPublisher();

        new StatsTaskRunnerMetricsTelemeter(publisher, () -> now[0]).monitorStatsTaskRunEvent(monitor -> {
            // The clock starts at 1000, so the first mark sees 1100 and records 100. The second
            // sees 1250 and records 250, not the 150 since the last mark.
            now[0] += 100;
            monitor.markDurationMs();
            now[0] += 150;
            monitor.markDurationMs();
        });

        assertEquals(250, ((StatsTaskRunEvent) publisher.next()).getDurationMs());
    }
}
