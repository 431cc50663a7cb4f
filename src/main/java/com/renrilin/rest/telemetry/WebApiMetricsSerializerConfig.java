/*
 * Builds, once at class load, the table that turns the two invocation event classes into InfluxDB
 * points. The table has one serializer for InvocationEvent and one for InvocationEvent.Error. Each
 * serializer drives an event consumer through the same fixed order: start, key tags, measurement
 * name, tags and fields for attributes that are present, then finish. The Error serializer adds
 * the two error fields at the end. The single shared instance hands the same immutable map to
 * every caller through getSerializers.
 */
package com.renrilin.rest.telemetry;

import com.renrilin.telemetry.InfluxEventConsumer;
import com.renrilin.telemetry.InfluxSerializerProvider;
import com.renrilin.telemetry.InfluxTelemetrySerializerImpl;
import com.renrilin.telemetry.TelemetryEvent;
import com.google.common.collect.ImmutableMap;

@SuppressWarnings("unused")
public class WebApiMetricsSerializerConfig implements InfluxSerializerProvider {

    /**
     * Static initialisers run in source order, so this line runs before the static block fills
     * serializers. That works because the constructor reads nothing.
     */
    public static final WebApiMetricsSerializerConfig INSTANCE = new WebApiMetricsSerializerConfig();
    /**
     * The map is shared across all callers and cannot change after the static block builds it.
     */
    private static final ImmutableMap<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> serializers;

    static {
        ImmutableMap.Builder<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> builder = ImmutableMap.builder();
        InfluxTelemetrySerializerImpl.buildEventSerializer(builder, WebApiMetricsEvents.InvocationEvent.class, (invocation, eventConsumer) -> {
            // acceptStart comes first and acceptFinish last, bracketing all calls for one event.
            // Both lambdas keep this shape.
            eventConsumer.acceptStart();
            // Key tags are passed for these five attributes without checking presence. An
            // attribute that was never set therefore reaches the consumer as its default value,
            // which for these Strings is null.
            eventConsumer.acceptKeyTag("apiPath", invocation.getApiPath());
            eventConsumer.acceptKeyTag("method", invocation.getMethod());
            eventConsumer.acceptKeyTag("httpResponseCode", invocation.getHttpResponseCode());
            eventConsumer.acceptKeyTag("authType", invocation.getAuthType());
            eventConsumer.acceptKeyTag("principalType", invocation.getPrincipalType());
            eventConsumer.acceptName(invocation.getName$$());
            // Tags, by contrast, are written only when the setter was called. An explicitly set
            // null is passed on, while a never-set value is left out.
            if (invocation.apiPathIsPresent$()) eventConsumer.acceptTag("apiPath", invocation.getApiPath());
            if (invocation.methodIsPresent$()) eventConsumer.acceptTag("method", invocation.getMethod());
            if (invocation.httpResponseCodeIsPresent$()) eventConsumer.acceptTag("httpResponseCode", invocation.getHttpResponseCode());
            if (invocation.authTypeIsPresent$()) eventConsumer.acceptTag("authType", invocation.getAuthType());
            if (invocation.principalTypeIsPresent$()) eventConsumer.acceptTag("principalType", invocation.getPrincipalType());
            // latency, userAgent, isAjax and principalId go out as fields rather than tags, and
            // they are likewise included only when present.
            if (invocation.latencyIsPresent$()) eventConsumer.acceptField("latency", invocation.getLatency());
            if (invocation.userAgentIsPresent$()) eventConsumer.acceptField("userAgent", invocation.getUserAgent());
            if (invocation.isAjaxIsPresent$()) eventConsumer.acceptField("isAjax", invocation.getIsAjax());
            if (invocation.principalIdIsPresent$()) eventConsumer.acceptField("principalId", invocation.getPrincipalId());
            eventConsumer.acceptFinish();
        });
        InfluxTelemetrySerializerImpl.buildEventSerializer(builder, WebApiMetricsEvents.InvocationEvent.Error.class, (invocation, eventConsumer) -> {
            eventConsumer.acceptStart();
            eventConsumer.acceptKeyTag("apiPath", invocation.getApiPath());
            eventConsumer.acceptKeyTag("method", invocation.getMethod());
            eventConsumer.acceptKeyTag("httpResponseCode", invocation.getHttpResponseCode());
            eventConsumer.acceptKeyTag("authType", invocation.getAuthType());
            eventConsumer.acceptKeyTag("principalType", invocation.getPrincipalType());
            eventConsumer.acceptName(invocation.getName$$());
            if (invocation.apiPathIsPresent$()) eventConsumer.acceptTag("apiPath", invocation.getApiPath());
            if (invocation.methodIsPresent$()) eventConsumer.acceptTag("method", invocation.getMethod());
            if (invocation.httpResponseCodeIsPresent$()) eventConsumer.acceptTag("httpResponseCode", invocation.getHttpResponseCode());
            if (invocation.authTypeIsPresent$()) eventConsumer.acceptTag("authType", invocation.getAuthType());
            if (invocation.principalTypeIsPresent$()) eventConsumer.acceptTag("principalType", invocation.getPrincipalType());
            if (invocation.latencyIsPresent$()) eventConsumer.acceptField("latency", invocation.getLatency());
            if (invocation.userAgentIsPresent$()) eventConsumer.acceptField("userAgent", invocation.getUserAgent());
            if (invocation.isAjaxIsPresent$()) eventConsumer.acceptField("isAjax", invocation.getIsAjax());
            if (invocation.principalIdIsPresent$()) eventConsumer.acceptField("principalId", invocation.getPrincipalId());
            // The error fields have no presence flags, so they are written on every Error event,
            // and an unset one is passed as null.
            eventConsumer.acceptField("errorType$$", invocation.getErrorType$$());
            eventConsumer.acceptField("errorMsg$$", invocation.getErrorMsg$$());
            eventConsumer.acceptFinish();
        });
        serializers = builder.build();
    }

    /**
     * The private constructor leaves INSTANCE as the only instance.
     */
    private WebApiMetricsSerializerConfig() {
    }

    public ImmutableMap<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> getSerializers() {
        return serializers;
    }
}
