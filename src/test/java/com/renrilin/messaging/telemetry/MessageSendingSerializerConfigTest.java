/*
 * Pins the lines MessageSendingSerializerConfig makes for backpressure, timeout and broadcast
 * events published through MessageSendingTelemeter. Each test fills one event through a monitor
 * callback and reads it back through the RecordingPublisher. The last test shows that when the
 * monitor throws, an Error line is published and the exception still reaches the caller.
 */
package com.renrilin.messaging.telemetry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.renrilin.telemetry.RecordingPublisher;
import org.junit.jupiter.api.Test;

class MessageSendingSerializerConfigTest {
    /**
     * Only the MessageSending config is registered, so nextLine would refuse an event from any
     * other area.
     */
    private final RecordingPublisher publisher = new RecordingPublisher(MessageSendingSerializerConfig.INSTANCE);
    private final MessageSendingTelemeter telemeter = new MessageSendingTelemeter(publisher, System::currentTimeMillis);

    @Test
    void messagingSendingBackpressureEvent() throws Exception {
        telemeter.monitorMessagingSendingBackpressureEvent(monitor -> monitor.setMessageType("order")
                .setNetworkLayer("tcp").setThreadsWaitingForWrite(2).setWriteWaitTime(40));

        // The event name MessagingSendingBackpressureEvent is used as it stands in the
        // measurement. messageType and networkLayer are tags, and the two counts are integer
        // fields.
        assertEquals("com.renrilin.messaging.telemetry.MessageSending.MessagingSendingBackpressureEvent,"
                + "messageType=order,networkLayer=tcp threadsWaitingForWrite=2i,writeWaitTime=40i", publisher.nextLine());
    }

    @Test
    void messageSendingTimeoutEvent() throws Exception {
        telemeter.monitorMessageSendingTimeoutEvent(monitor -> monitor.setMessageType("order").setNetworkLayer("tcp")
                .setThreadsWaitingForWrite(1).setWrittenPendingMessages(3).setBytesPending(4096)
                .setTimeoutDuration(5000));

        assertEquals("com.renrilin.messaging.telemetry.MessageSending.MessageSendingTimeoutEvent,messageType=order,"
                + "networkLayer=tcp threadsWaitingForWrite=1i,writtenPendingMessages=3i,bytesPending=4096i,"
                + "timeoutDuration=5000i", publisher.nextLine());
    }

    @Test
    void messageBroadcastEvent() throws Exception {
        telemeter.monitorMessageBroadcastEvent(monitor -> monitor.setMessageType("order").setNetworkLayer("tcp")
                .setNumberOfPeers(5).setNumberOfPeersMissed(1));

        assertEquals("com.renrilin.messaging.telemetry.MessageSending.MessageBroadcastEvent,messageType=order,"
                + "networkLayer=tcp numberOfPeers=5i,numberOfPeersMissed=1i", publisher.nextLine());
    }

    @Test
    void messageBroadcastEventError() throws Exception {
        // Only messageType is set before the throw. The Error line therefore has that tag and the
        // two error fields, and no count=1i is added because the error fields already fill the
        // field set.
        assertThrows(IllegalStateException.class, () -> telemeter.monitorMessageBroadcastEvent(monitor -> {
            monitor.setMessageType("order");
            throw new IllegalStateException("no peers");
        }));

        assertEquals("com.renrilin.messaging.telemetry.MessageSending.MessageBroadcastEvent.Error,messageType=order "
                + "errorType$$=\"java.lang.IllegalStateException\",errorMsg$$=\"no peers\"", publisher.nextLine());
    }
}
