/*
 * Builds an immutable map once, when the class loads, from the two token request event classes to
 * serializers that write each event into an InfluxEventConsumer. Both serializers make the same
 * calls between acceptStart and acceptFinish, in this order: key tags, the event name, tags for
 * the string fields that were set, and a handleTime field if it was set. The Error serializer adds
 * the error type and message as fields. Callers reach the map through the single INSTANCE and
 * getSerializers.
 */
package com.renrilin.oauth.telemetry;

import com.renrilin.telemetry.InfluxEventConsumer;
import com.renrilin.telemetry.InfluxSerializerProvider;
import com.renrilin.telemetry.InfluxTelemetrySerializerImpl;
import com.renrilin.telemetry.TelemetryEvent;
import com.google.common.collect.ImmutableMap;

public class OauthMetricsSerializerConfig implements InfluxSerializerProvider {
    /**
     * Private, so INSTANCE is the only instance.
     */
    private OauthMetricsSerializerConfig() {
    }
    /**
     * Assigned only in the static block, which runs after INSTANCE is created; the constructor
     * does not read this field, so that order causes no null read.
     */
    private static final ImmutableMap<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> serializers;
    
    public static final OauthMetricsSerializerConfig INSTANCE = new OauthMetricsSerializerConfig();

    static {
        ImmutableMap.Builder<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> builder = ImmutableMap.builder();
        InfluxTelemetrySerializerImpl.buildEventSerializer(
            builder,
            OauthMetricsEvents.TokenRequestEvent.class,
            (tokenRequest, eventConsumer) -> {
                eventConsumer.acceptStart();
                // Key tags are passed whether or not the field was set, so a field that was never
                // set is passed as null; presence checks apply only to the plain tags below.
                eventConsumer.acceptKeyTag("tokenType", tokenRequest.getTokenType());
                eventConsumer.acceptKeyTag("tenantUid", tokenRequest.getTenantUid());
                eventConsumer.acceptKeyTag("result", tokenRequest.getResult());
                eventConsumer.acceptName(tokenRequest.getName$$());
                if (tokenRequest.tokenTypeIsPresent$()) {
                  eventConsumer.acceptTag("tokenType", tokenRequest.getTokenType());
                }
                if (tokenRequest.tenantUidIsPresent$()) {
                  eventConsumer.acceptTag("tenantUid", tokenRequest.getTenantUid());
                }
                if (tokenRequest.resultIsPresent$()) {
                  eventConsumer.acceptTag("result", tokenRequest.getResult());
                }
                // handleTime goes out as a field, not a tag, and only when set, so the default 0
                // of a never-set long is not sent.
                if (tokenRequest.handleTimeIsPresent$()) {
                  eventConsumer.acceptField("handleTime", tokenRequest.getHandleTime());
                }
                eventConsumer.acceptFinish();
            });
        // Error gets its own entry with the same steps as the parent plus two error fields, so its
        // records carry both the request data and the failure details.
        InfluxTelemetrySerializerImpl.buildEventSerializer(
            builder,
            OauthMetricsEvents.TokenRequestEvent.Error.class,
            (tokenRequest, eventConsumer) -> {
                eventConsumer.acceptStart();
                eventConsumer.acceptKeyTag("tokenType", tokenRequest.getTokenType());
                eventConsumer.acceptKeyTag("tenantUid", tokenRequest.getTenantUid());
                eventConsumer.acceptKeyTag("result", tokenRequest.getResult());
                eventConsumer.acceptName(tokenRequest.getName$$());
                if (tokenRequest.tokenTypeIsPresent$()) {
                  eventConsumer.acceptTag("tokenType", tokenRequest.getTokenType());
                }
                if (tokenRequest.tenantUidIsPresent$()) {
                  eventConsumer.acceptTag("tenantUid", tokenRequest.getTenantUid());
                }
                if (tokenRequest.resultIsPresent$()) {
                  eventConsumer.acceptTag("result", tokenRequest.getResult());
                }
                if (tokenRequest.handleTimeIsPresent$()) {
                  eventConsumer.acceptField("handleTime", tokenRequest.getHandleTime());
                }
                // Both error fields are passed without a presence check, so values that were never
                // set are passed as null.
                eventConsumer.acceptField("errorType$$", tokenRequest.getErrorType$$());
                eventConsumer.acceptField("errorMsg$$", tokenRequest.getErrorMsg$$());
                eventConsumer.acceptFinish();
            });
        // ImmutableMap's build rejects duplicate keys, so each event class can be registered only
        // once.
        serializers = builder.build();
    }

    public ImmutableMap<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> getSerializers() {
        return serializers;
    }
}
