/*
 * Pins the lines OauthMetricsSerializerConfig makes for token request events published through
 * OauthMetricsTelemeter. tokenType, tenantUid and result are tags, and handleTime is an integer
 * field. When the monitor throws after setting one tag, the exception reaches the caller and an
 * Error line with that tag and the error fields is published.
 */
package com.renrilin.oauth.telemetry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.renrilin.telemetry.RecordingPublisher;
import org.junit.jupiter.api.Test;

class OauthMetricsSerializerConfigTest {
    private final RecordingPublisher publisher = new RecordingPublisher(OauthMetricsSerializerConfig.INSTANCE);
    private final OauthMetricsTelemeter telemeter = new OauthMetricsTelemeter(publisher, System::currentTimeMillis);

    @Test
    void tokenRequestEvent() throws Exception {
        telemeter.monitorTokenRequestEvent(monitor -> monitor.setTokenType("bearer").setTenantUid("t1")
                .setResult("granted").setHandleTime(35));

        assertEquals("com.renrilin.oauth.telemetry.OauthMetrics.TokenRequestEvent,tokenType=bearer,tenantUid=t1,"
                + "result=granted handleTime=35i", publisher.nextLine());
    }

    @Test
    void tokenRequestEventError() throws Exception {
        assertThrows(IllegalStateException.class, () -> telemeter.monitorTokenRequestEvent(monitor -> {
            monitor.setTokenType("bearer");
            throw new IllegalStateException("bad client secret");
        }));

        // errorMsg$$ holds the exception's message text as given, in quotes.
        assertEquals("com.renrilin.oauth.telemetry.OauthMetrics.TokenRequestEvent.Error,tokenType=bearer "
                + "errorType$$=\"java.lang.IllegalStateException\",errorMsg$$=\"bad client secret\"", publisher.nextLine());
    }
}
