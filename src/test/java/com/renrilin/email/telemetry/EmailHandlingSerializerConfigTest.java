/*
 * Checks a dropped-email line and the Error line left when the closure throws after setting one
 * property.
 */
package com.renrilin.email.telemetry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.renrilin.telemetry.RecordingPublisher;
import org.junit.jupiter.api.Test;

class EmailHandlingSerializerConfigTest {
    private final RecordingPublisher publisher = new RecordingPublisher(EmailHandlingSerializerConfig.INSTANCE);
    private final EmailHandlingTelemeter telemeter = new EmailHandlingTelemeter(publisher, System::currentTimeMillis);

    @Test
    void droppedEmailEvent() throws Exception {
        telemeter.monitorDroppedEmailEvent(monitor -> monitor.setCause("bounced").setSizeBytes(2048));

        // cause is a tag, and sizeBytes is an integer field written as 2048i.
        assertEquals("com.renrilin.email.telemetry.EmailHandling.DroppedEmailEvent,cause=bounced sizeBytes=2048i",
                publisher.nextLine());
    }

    @Test
    void droppedEmailEventError() throws Exception {
        assertThrows(IllegalStateException.class, () -> telemeter.monitorDroppedEmailEvent(monitor -> {
            monitor.setCause("bounced");
            throw new IllegalStateException("queue closed");
        }));

        // The unset sizeBytes does not appear in the Error line. It holds the cause tag and the
        // two error fields.
        assertEquals("com.renrilin.email.telemetry.EmailHandling.DroppedEmailEvent.Error,cause=bounced "
                + "errorType$$=\"java.lang.IllegalStateException\",errorMsg$$=\"queue closed\"", publisher.nextLine());
    }
}
