/*
 * Checks the lines HibernateMetricsSerializerConfig makes for flush-session events. A monitor
 * passed to monitorFlushSessionEvent fills the event, the telemeter hands it to the
 * RecordingPublisher, and nextLine serializes it with only this area's config. A monitor that
 * throws has its exception rethrown to the caller, and an Error event is published as well.
 */
package com.renrilin.hibernate.telemetry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.renrilin.telemetry.RecordingPublisher;
import org.junit.jupiter.api.Test;

class HibernateMetricsSerializerConfigTest {
    private final RecordingPublisher publisher = new RecordingPublisher(HibernateMetricsSerializerConfig.INSTANCE);
    private final HibernateMetricsTelemeter telemeter = new HibernateMetricsTelemeter(publisher, System::currentTimeMillis);

    @Test
    void flushSessionEvent() throws Exception {
        telemeter.monitorFlushSessionEvent(monitor -> monitor.setCaller("save").setEntities(3));

        assertEquals("com.renrilin.hibernate.telemetry.HibernateMetrics.FlushSessionEvent,caller=save entities=3i",
                publisher.nextLine());
    }

    @Test
    void flushSessionEventError() throws Exception {
        // Only the caller tag, set before the throw, reaches the Error line. The entities field is
        // left out because it was never set.
        assertThrows(IllegalStateException.class, () -> telemeter.monitorFlushSessionEvent(monitor -> {
            monitor.setCaller("save");
            throw new IllegalStateException("lock timeout");
        }));

        assertEquals("com.renrilin.hibernate.telemetry.HibernateMetrics.FlushSessionEvent.Error,caller=save "
                + "errorType$$=\"java.lang.IllegalStateException\",errorMsg$$=\"lock timeout\"", publisher.nextLine());
    }
}
