/*
 * Pins the lines WebApiMetricsSerializerConfig makes for InvocationEvent published through
 * WebApiMetricsTelemeter and a RecordingPublisher, both for a full event and for a monitor that
 * throws.
 */
package com.renrilin.rest.telemetry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.renrilin.telemetry.RecordingPublisher;
import org.junit.jupiter.api.Test;

class WebApiMetricsSerializerConfigTest {
    private final RecordingPublisher publisher = new RecordingPublisher(WebApiMetricsSerializerConfig.INSTANCE);
    private final WebApiMetricsTelemeter telemeter = new WebApiMetricsTelemeter(publisher, System::currentTimeMillis);

    @Test
    void invocationEvent() throws Exception {
        // The setters run with tags and fields mixed. The line still puts all five tags (apiPath,
        // method, httpResponseCode, authType, principalType) before the space and the fields after
        // it.
        telemeter.monitorInvocationEvent(monitor -> monitor.setApiPath("/users/list").setMethod("GET")
                .setHttpResponseCode("200").setLatency(12).setUserAgent("curl/8").setIsAjax(true)
                .setAuthType("oauth").setPrincipalType("user").setPrincipalId("u7"));

        // httpResponseCode is a string tag, so 200 is written unquoted and with no i. isAjax is a
        // bare boolean, while userAgent and principalId are quoted strings.
        assertEquals("com.renrilin.rest.telemetry.WebApiMetrics.InvocationEvent,apiPath=/users/list,method=GET,"
                + "httpResponseCode=200,authType=oauth,principalType=user "
                + "latency=12i,userAgent=\"curl/8\",isAjax=true,principalId=\"u7\"", publisher.nextLine());
    }

    @Test
    void invocationEventError() throws Exception {
        assertThrows(IllegalStateException.class, () -> telemeter.monitorInvocationEvent(monitor -> {
            monitor.setApiPath("/users");
            throw new IllegalStateException("timeout");
        }));

        assertEquals("com.renrilin.rest.telemetry.WebApiMetrics.InvocationEvent.Error,apiPath=/users "
                + "errorType$$=\"java.lang.IllegalStateException\",errorMsg$$=\"timeout\"", publisher.nextLine());
    }
}
