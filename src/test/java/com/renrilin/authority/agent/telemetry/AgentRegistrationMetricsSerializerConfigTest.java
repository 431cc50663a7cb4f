/*
 * Publishes registration events through a recording publisher that renders lines with this area's
 * serializer config. The tests compare the exact lines for one successful request and one whose
 * closure throws.
 */
package com.renrilin.authority.agent.telemetry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.renrilin.telemetry.RecordingPublisher;
import org.junit.jupiter.api.Test;

class AgentRegistrationMetricsSerializerConfigTest {
    private final RecordingPublisher publisher = new RecordingPublisher(AgentRegistrationMetricsSerializerConfig.INSTANCE);
    private final AgentRegistrationMetricsTelemeter telemeter =
            new AgentRegistrationMetricsTelemeter(publisher, System::currentTimeMillis);

    @Test
    void registrationRequestEvent() throws Exception {
        telemeter.monitorRegistrationRequestEvent(monitor -> monitor.setContractVersion("2").setRequestorId("r1")
                .setTenantUid("t1").setIsSuccess(false).setFailureReason("expired"));

        // failureReason is the only tag, so it follows the measurement after a comma. The four
        // fields come after the space: the strings are quoted and the boolean is written bare as
        // false.
        assertEquals("com.renrilin.authority.agent.telemetry.AgentRegistrationMetrics.RegistrationRequestEvent,"
                + "failureReason=expired contractVersion=\"2\",requestorId=\"r1\",tenantUid=\"t1\",isSuccess=false",
                publisher.nextLine());
    }

    @Test
    void registrationRequestEventError() throws Exception {
        // The closure's exception comes back out of the monitor call unchanged in type.
        assertThrows(IllegalStateException.class, () -> telemeter.monitorRegistrationRequestEvent(monitor -> {
            monitor.setRequestorId("r1");
            throw new IllegalStateException("no certificate");
        }));

        // failureReason was never set, so the Error line has no tags at all. Only requestorId
        // appears among the properties. errorType$$ holds the exception's class name and
        // errorMsg$$ its message.
        assertEquals("com.renrilin.authority.agent.telemetry.AgentRegistrationMetrics.RegistrationRequestEvent.Error "
                + "requestorId=\"r1\",errorType$$=\"java.lang.IllegalStateException\",errorMsg$$=\"no certificate\"",
                publisher.nextLine());
    }
}
