/*
 * Checks the lines of two connection events that carry only tags, plus the Error line of one whose
 * closure throws.
 */
package com.renrilin.core.telemetry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.renrilin.telemetry.RecordingPublisher;
import org.junit.jupiter.api.Test;

class MessagingConnectionSerializerConfigTest {
    private final RecordingPublisher publisher = new RecordingPublisher(MessagingConnectionSerializerConfig.INSTANCE);
    private final MessagingConnectionTelemeter telemeter =
            new MessagingConnectionTelemeter(publisher, System::currentTimeMillis);

    @Test
    void sabreMessagingConnectionEvent() throws Exception {
        // isAcceptor is passed as the string "true", and it is rendered as a tag rather than a
        // boolean field.
        telemeter.monitorSabreMessagingConnectionEvent(monitor -> monitor.setIsAcceptor("true").setStatus("connected"));

        // Both properties are tags and no field was passed. The serializer therefore writes
        // count=1i, marking the line as one occurrence.
        assertEquals("com.renrilin.core.telemetry.MessagingConnection.SabreMessagingConnectionEvent,isAcceptor=true,"
                + "status=connected count=1i", publisher.nextLine());
    }

    @Test
    void sabreChannelStateEvent() throws Exception {
        telemeter.monitorSabreChannelStateEvent(monitor -> monitor.setState("open"));

        assertEquals("com.renrilin.core.telemetry.MessagingConnection.SabreChannelStateEvent,state=open count=1i",
                publisher.nextLine());
    }

    @Test
    void sabreChannelStateEventError() throws Exception {
        assertThrows(IllegalStateException.class, () -> telemeter.monitorSabreChannelStateEvent(monitor -> {
            monitor.setState("closing");
            throw new IllegalStateException("reset by peer");
        }));

        // The state tag survives into the Error line. The error type and message are its only
        // fields.
        assertEquals("com.renrilin.core.telemetry.MessagingConnection.SabreChannelStateEvent.Error,state=closing "
                + "errorType$$=\"java.lang.IllegalStateException\",errorMsg$$=\"reset by peer\"", publisher.nextLine());
    }
}
