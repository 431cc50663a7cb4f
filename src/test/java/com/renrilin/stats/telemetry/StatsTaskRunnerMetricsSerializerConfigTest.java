/*
 * Pins the lines StatsTaskRunnerMetricsSerializerConfig makes for StatsTaskRunEvent published
 * through StatsTaskRunnerMetricsTelemeter. taskName is a tag and durationMs is an integer field.
 * When the monitor throws, the exception reaches the caller and an Error line keeps the taskName
 * set before the throw, with durationMs left out.
 */
package com.renrilin.stats.telemetry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.renrilin.telemetry.RecordingPublisher;
import org.junit.jupiter.api.Test;

class StatsTaskRunnerMetricsSerializerConfigTest {
    private final RecordingPublisher publisher = new RecordingPublisher(StatsTaskRunnerMetricsSerializerConfig.INSTANCE);
    private final StatsTaskRunnerMetricsTelemeter telemeter =
            new StatsTaskRunnerMetricsTelemeter(publisher, System::currentTimeMillis);

    @Test
    void statsTaskRunEvent() throws Exception {
        // durationMs is set directly rather than through markDurationMs, so the line does not
        // depend on the clock.
        telemeter.monitorStatsTaskRunEvent(monitor -> monitor.setTaskName("rollup").setDurationMs(250));

        assertEquals("com.renrilin.stats.telemetry.StatsTaskRunnerMetrics.StatsTaskRunEvent,taskName=rollup durationMs=250i",
                publisher.nextLine());
    }

    @Test
    void statsTaskRunEventError() throws Exception {
        assertThrows(IllegalStateException.class, () -> telemeter.monitorStatsTaskRunEvent(monitor -> {
            monitor.setTaskName("rollup");
            throw new IllegalStateException("no data");
        }));

        assertEquals("com.renrilin.stats.telemetry.StatsTaskRunnerMetrics.StatsTaskRunEvent.Error,taskName=rollup "
                + "errorType$$=\"java.lang.IllegalStateException\",errorMsg$$=\"no data\"", publisher.nextLine());
    }
}
