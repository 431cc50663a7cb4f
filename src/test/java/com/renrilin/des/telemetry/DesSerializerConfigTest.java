/*
 * Uses one publisher for three areas' configs: the serializer merges their registrations and picks
 * each event's serializer by its class. Three tests check normal lines, and one checks an Error
 * line.
 */
package com.renrilin.des.telemetry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.renrilin.telemetry.RecordingPublisher;
import org.junit.jupiter.api.Test;

class DesSerializerConfigTest {
    private final RecordingPublisher publisher = new RecordingPublisher(DesAuthorityRollbackSerializerConfig.INSTANCE,
            DesCommunicationSerializerConfig.INSTANCE, DesReconciliationSerializerConfig.INSTANCE);

    @Test
    void authorityBehindDesEvent() throws Exception {
        new DesAuthorityRollbackTelemeter(publisher, System::currentTimeMillis)
                .monitorAuthorityBehindDesEvent(monitor -> monitor.setMethod("sync"));

        // method is a tag, and the event passes no field, so the line ends in count=1i.
        assertEquals("com.renrilin.des.telemetry.DesAuthorityRollback.AuthorityBehindDesEvent,method=sync count=1i",
                publisher.nextLine());
    }

    @Test
    void desCommunicationErrorEvent() throws Exception {
        new DesCommunicationTelemeter(publisher, System::currentTimeMillis)
                .monitorDesCommunicationErrorEvent(monitor -> monitor.setFailureType("timeout"));

        assertEquals("com.renrilin.des.telemetry.DesCommunication.DesCommunicationErrorEvent,failureType=timeout count=1i",
                publisher.nextLine());
    }

    @Test
    void reconciledEventEvent() throws Exception {
        new DesReconciliationTelemeter(publisher, System::currentTimeMillis)
                .monitorReconciledEventEvent(monitor -> monitor.setEventType("created").setUserUid("u1").setTenantUid("t1"));

        // eventType and tenantUid are tags listed together before the space, even though userUid
        // was set between them. userUid is a quoted field.
        assertEquals("com.renrilin.des.telemetry.DesReconciliation.ReconciledEventEvent,eventType=created,tenantUid=t1 "
                + "userUid=\"u1\"", publisher.nextLine());
    }

    @Test
    void reconciledEventEventError() throws Exception {
        assertThrows(IllegalStateException.class, () -> new DesReconciliationTelemeter(publisher, System::currentTimeMillis)
                .monitorReconciledEventEvent(monitor -> {
                    monitor.setEventType("created");
                    throw new IllegalStateException("conflict");
                }));

        // Only eventType was set before the throw, so it is the Error line's only tag.
        assertEquals("com.renrilin.des.telemetry.DesReconciliation.ReconciledEventEvent.Error,eventType=created "
                + "errorType$$=\"java.lang.IllegalStateException\",errorMsg$$=\"conflict\"", publisher.nextLine());
    }
}
