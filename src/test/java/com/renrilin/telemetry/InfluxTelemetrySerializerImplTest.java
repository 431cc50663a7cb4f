/*
 * Tests InfluxTelemetrySerializerImpl directly, built with the WebApiMetrics and MessageHandling
 * configs. It covers escaping, what gets left out of a line, the count fallback, the key that
 * serializeKey builds, and the refusal of an event class that neither config covers.
 */
package com.renrilin.telemetry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.renrilin.messaging.telemetry.MessageHandlingEvents.MessageProcessingEvent;
import com.renrilin.messaging.telemetry.MessageHandlingSerializerConfig;
import com.renrilin.rest.telemetry.WebApiMetricsEvents.InvocationEvent;
import com.renrilin.rest.telemetry.WebApiMetricsSerializerConfig;
import com.renrilin.user.telemetry.UserNotificationEvents.UserNotifiedEvent;
import org.junit.jupiter.api.Test;

class InfluxTelemetrySerializerImplTest {
    private final InfluxTelemetrySerializerImpl serializer = new InfluxTelemetrySerializerImpl(
            WebApiMetricsSerializerConfig.INSTANCE, MessageHandlingSerializerConfig.INSTANCE);

    @Test
    void escapesTagValuesAndStringFieldsAndWritesEachValueType() {
        final InvocationEvent event = new InvocationEvent().apiPath("/a b,c=d\"e").latency(12)
                .userAgent("say \"hi\", x=1 \\ ok").isAjax(false);

        // Tag values backslash-escape space, comma and equals but leave the quote alone. The
        // string field escapes only quote and backslash, since its surrounding quotes already hold
        // spaces, commas and equals.
        assertEquals("com.renrilin.rest.telemetry.WebApiMetrics.InvocationEvent,apiPath=/a\\ b\\,c\\=d\"e "
                + "latency=12i,userAgent=\"say \\\"hi\\\", x=1 \\\\ ok\",isAjax=false", serializer.serialize(event));
    }

    @Test
    void leavesOutANullOrEmptyTagAndANullStringField() {
        // A null apiPath and an empty httpResponseCode both drop their tags, and a null userAgent
        // drops its field.
        final InvocationEvent event = new InvocationEvent().apiPath(null).method("GET").httpResponseCode("")
                .userAgent(null).latency(3);

        assertEquals("com.renrilin.rest.telemetry.WebApiMetrics.InvocationEvent,method=GET latency=3i",
                serializer.serialize(event));
    }

    @Test
    void anEventWithNoFieldSetCountsOneOccurrence() {
        assertEquals("com.renrilin.rest.telemetry.WebApiMetrics.InvocationEvent count=1i",
                serializer.serialize(new InvocationEvent()));
    }

    @Test
    void theKeyHasEveryKeyTagAndKeyFieldWithAnUnsetOneEmpty() {
        // serializeKey writes every key tag and key field, with unset ones as empty values.
        // handleTime is not part of the key, while mdeName is, even though it is a field in the
        // full line.
        final MessageProcessingEvent event = new MessageProcessingEvent().messageType("order, urgent").handleTime(6);

        assertEquals("com.renrilin.messaging.telemetry.MessageHandling.MessageProcessingEvent,"
                + "messageType=order\\,\\ urgent,networkLayer=,mdeName=", serializer.serializeKey(event));
    }

    @Test
    void eventsWithEqualKeyValuesShareAKeyWhateverTheirOtherFields() {
        final String key = serializer.serializeKey(new InvocationEvent().apiPath("/users").method("GET").latency(5));

        // A different latency and an added userAgent leave the key unchanged, but a different
        // method tag changes it.
        assertEquals(key, serializer.serializeKey(new InvocationEvent().apiPath("/users").method("GET").latency(9)
                .userAgent("curl/8")));
        assertNotEquals(key, serializer.serializeKey(new InvocationEvent().apiPath("/users").method("POST").latency(5)));
    }

    @Test
    void anUnregisteredEventClassIsRefused() {
        // UserNotifiedEvent's config is not among the two given, so serialize throws instead of
        // writing a line.
        final IllegalArgumentException refused = assertThrows(IllegalArgumentException.class,
                () -> serializer.serialize(new UserNotifiedEvent()));

        assertEquals("No serializer is registered for " + UserNotifiedEvent.class.getName(), refused.getMessage());
    }
}
