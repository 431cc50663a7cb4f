package com.renrilin.oauth.telemetry;

import com.renrilin.telemetry.InfluxEventConsumer;
import com.renrilin.telemetry.InfluxSerializerProvider;
import com.renrilin.telemetry.InfluxTelemetrySerializerImpl;
import com.renrilin.telemetry.TelemetryEvent;
import com.google.common.collect.ImmutableMap;

public class OauthMetricsSerializerConfig implements InfluxSerializerProvider {
    private OauthMetricsSerializerConfig() {
    }
    private static final ImmutableMap<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> serializers;
    
    public static final OauthMetricsSerializerConfig INSTANCE = new OauthMetricsSerializerConfig();

    static {
        ImmutableMap.Builder<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> builder = ImmutableMap.builder();
        InfluxTelemetrySerializerImpl.buildEventSerializer(
            builder,
            OauthMetricsEvents.TokenRequestEvent.class,
            (tokenRequest, event$Consumer) -> {
                event$Consumer.acceptStart();
                event$Consumer.acceptKeyTag("tokenType", tokenRequest.getTokenType());
                event$Consumer.acceptKeyTag("tenantUid", tokenRequest.getTenantUid());
                event$Consumer.acceptKeyTag("result", tokenRequest.getResult());
                event$Consumer.acceptName(tokenRequest.getName$$());
                if (tokenRequest.tokenTypeIsPresent$()) {
                  event$Consumer.acceptTag("tokenType", tokenRequest.getTokenType());
                }
                if (tokenRequest.tenantUidIsPresent$()) {
                  event$Consumer.acceptTag("tenantUid", tokenRequest.getTenantUid());
                }
                if (tokenRequest.resultIsPresent$()) {
                  event$Consumer.acceptTag("result", tokenRequest.getResult());
                }
                if (tokenRequest.handleTimeIsPresent$()) {
                  event$Consumer.acceptField("handleTime", tokenRequest.getHandleTime());
                }
                event$Consumer.acceptFinish();
            });
        InfluxTelemetrySerializerImpl.buildEventSerializer(
            builder,
            OauthMetricsEvents.TokenRequestEvent.Error.class,
            (tokenRequest, event$Consumer) -> {
                event$Consumer.acceptStart();
                event$Consumer.acceptKeyTag("tokenType", tokenRequest.getTokenType());
                event$Consumer.acceptKeyTag("tenantUid", tokenRequest.getTenantUid());
                event$Consumer.acceptKeyTag("result", tokenRequest.getResult());
                event$Consumer.acceptName(tokenRequest.getName$$());
                if (tokenRequest.tokenTypeIsPresent$()) {
                  event$Consumer.acceptTag("tokenType", tokenRequest.getTokenType());
                }
                if (tokenRequest.tenantUidIsPresent$()) {
                  event$Consumer.acceptTag("tenantUid", tokenRequest.getTenantUid());
                }
                if (tokenRequest.resultIsPresent$()) {
                  event$Consumer.acceptTag("result", tokenRequest.getResult());
                }
                if (tokenRequest.handleTimeIsPresent$()) {
                  event$Consumer.acceptField("handleTime", tokenRequest.getHandleTime());
                }
                event$Consumer.acceptField("errorType$$", tokenRequest.getErrorType$$());
                event$Consumer.acceptField("errorMsg$$", tokenRequest.getErrorMsg$$());
                event$Consumer.acceptFinish();
            });
        serializers = builder.build();
    }

    public ImmutableMap<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> getSerializers() {
        return serializers;
    }
}
