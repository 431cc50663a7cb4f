/*
 * Checks QueuedMessageReceivingAgentSerializerConfig by calling the serializer itself on a filled
 * QmraThreadPoolSizeEvent. The same event gives both the normal line and, through toError$$, the
 * Error line.
 */
package com.renrilin.messaging.telemetry;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.renrilin.messaging.telemetry.QueuedMessageReceivingAgentEvents.QmraThreadPoolSizeEvent;
import com.renrilin.telemetry.InfluxTelemetrySerializerImpl;
import org.junit.jupiter.api.Test;

/**
 * QmraThreadPoolSizeEvent has no telemeter: a caller builds the event and publishes it directly.
 */
class QueuedMessageReceivingAgentSerializerConfigTest {
    private final InfluxTelemetrySerializerImpl serializer =
            new InfluxTelemetrySerializerImpl(QueuedMessageReceivingAgentSerializerConfig.INSTANCE);
    /**
     * executorQueueSize is set to 0, and the line still writes executorQueueSize=0i. A zero that
     * was set is kept, unlike a field that was never set.
     */
    private final QmraThreadPoolSizeEvent event = new QmraThreadPoolSizeEvent().name("pool").maxThreads(8)
            .currentThreads(4).activeThreads(2).executorQueueSize(0);

    @Test
    void qmraThreadPoolSizeEvent() {
        assertEquals("com.renrilin.messaging.telemetry.QueuedMessageReceivingAgent.QmraThreadPoolSizeEvent,name=pool "
                + "maxThreads=8i,currentThreads=4i,activeThreads=2i,executorQueueSize=0i", serializer.serialize(event));
    }

    @Test
    void qmraThreadPoolSizeEventError() {
        assertEquals("com.renrilin.messaging.telemetry.QueuedMessageReceivingAgent.QmraThreadPoolSizeEvent.Error,"
                + "name=pool maxThreads=8i,currentThreads=4i,activeThreads=2i,executorQueueSize=0i,"
                + "errorType$$=\"java.lang.IllegalStateException\",errorMsg$$=\"pool shut down\"",
                serializer.serialize(event.toError$$().errorType$$("java.lang.IllegalStateException")
                        .errorMsg$$("pool shut down")));
    }
}
