/*
 * Pins the lines DataPurgeMetricsSerializerConfig makes for the purge job run and queue stats
 * events published through DataPurgeMetricsTelemeter. Neither event has tags, so every line is the
 * measurement, a space, and then integer fields. The error test shows that a field set before the
 * throw is kept in front of the error fields.
 */
package com.renrilin.stats.telemetry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.renrilin.telemetry.RecordingPublisher;
import org.junit.jupiter.api.Test;

class DataPurgeMetricsSerializerConfigTest {
    private final RecordingPublisher publisher = new RecordingPublisher(DataPurgeMetricsSerializerConfig.INSTANCE);
    private final DataPurgeMetricsTelemeter telemeter = new DataPurgeMetricsTelemeter(publisher, System::currentTimeMillis);

    @Test
    void dataPurgeJobRunEvent() throws Exception {
        telemeter.monitorDataPurgeJobRunEvent(monitor -> monitor.setNumDevices(4).setDurationMs(900));

        // durationMs is set by hand, so the wall clock passed to the telemeter plays no part in
        // this line.
        assertEquals("com.renrilin.stats.telemetry.DataPurgeMetrics.DataPurgeJobRunEvent numDevices=4i,durationMs=900i",
                publisher.nextLine());
    }

    @Test
    void dataPurgeQueueStatsEvent() throws Exception {
        telemeter.monitorDataPurgeQueueStatsEvent(monitor -> monitor.setNumCustomersPurged(1)
                .setNumCustomersDeactivatedWithoutPurgedArchives(2).setNumCustomersDeactivatedAndArchivesDeleted(3)
                .setNumCustomersAwaitingDeactivation(4));

        assertEquals("com.renrilin.stats.telemetry.DataPurgeMetrics.DataPurgeQueueStatsEvent numCustomersPurged=1i,"
                + "numCustomersDeactivatedWithoutPurgedArchives=2i,numCustomersDeactivatedAndArchivesDeleted=3i,"
                + "numCustomersAwaitingDeactivation=4i", publisher.nextLine());
    }

    @Test
    void dataPurgeJobRunEventError() throws Exception {
        assertThrows(IllegalStateException.class, () -> telemeter.monitorDataPurgeJobRunEvent(monitor -> {
            monitor.setNumDevices(4);
            throw new IllegalStateException("archive locked");
        }));

        // With no tags, the Error measurement is also followed directly by a space. The error
        // fields then follow numDevices after a comma.
        assertEquals("com.renrilin.stats.telemetry.DataPurgeMetrics.DataPurgeJobRunEvent.Error numDevices=4i,"
                + "errorType$$=\"java.lang.IllegalStateException\",errorMsg$$=\"archive locked\"", publisher.nextLine());
    }
}
