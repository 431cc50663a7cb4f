/*
 * Registers Influx serializers for the reconciliation event and its Error subclass in one
 * immutable map. The map is built once at class load and served through the shared instance.
 * eventType and tenantUid are sent as key tags and as tags, userUid only as a field, and the Error
 * form adds the two error fields.
 */
package com.renrilin.des.telemetry;

import com.renrilin.telemetry.InfluxSerializerProvider;
import com.renrilin.telemetry.InfluxTelemetrySerializerImpl;
import com.renrilin.telemetry.TelemetryEvent;
import com.google.common.collect.ImmutableMap;

/**
 * Telemetry configuration for InfluxDB in DESReconciliation module.
 */
public class DesReconciliationSerializerConfig implements InfluxSerializerProvider {

  /**
   * Created before the static block runs, which works only because the constructor never reads the
   * map.
   */
  public static final DesReconciliationSerializerConfig INSTANCE = new DesReconciliationSerializerConfig();

  private static final ImmutableMap<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> serializers;

  static {
    ImmutableMap.Builder<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> builder = ImmutableMap.builder();
    InfluxTelemetrySerializerImpl.buildEventSerializer(builder, DesReconciliationEvents.ReconciledEventEvent.class, (reconciledEvent, eventConsumer) -> {
        eventConsumer.acceptStart();
        // key tags not optionally included
        eventConsumer.acceptKeyTag("eventType",reconciledEvent.getEventType());
        // Key tags are passed even for unset properties, in which case the value is null, the
        // field default.
        eventConsumer.acceptKeyTag("tenantUid",reconciledEvent.getTenantUid());

        eventConsumer.acceptName(reconciledEvent.getName$$());
        // Example: with eventType set and tenantUid unset, eventType is sent as a tag and
        // tenantUid is sent only as the null key tag.
        if(reconciledEvent.eventTypeIsPresent$()) {
          eventConsumer.acceptTag("eventType", reconciledEvent.getEventType());
        }
        if(reconciledEvent.tenantUidIsPresent$()) {
          eventConsumer.acceptTag("tenantUid", reconciledEvent.getTenantUid());
        }
        // userUid is a field, not a tag, and is skipped entirely when it is unset.
        if(reconciledEvent.userUidIsPresent$()) {
          eventConsumer.acceptField("userUid", reconciledEvent.getUserUid());
        }
        eventConsumer.acceptFinish();
    });
    InfluxTelemetrySerializerImpl.buildEventSerializer(builder, DesReconciliationEvents.ReconciledEventEvent.Error.class, (reconciledEvent, eventConsumer) -> {
        eventConsumer.acceptStart();
        // key tags not optionally included
        eventConsumer.acceptKeyTag("eventType",reconciledEvent.getEventType());
        eventConsumer.acceptKeyTag("tenantUid",reconciledEvent.getTenantUid());

        eventConsumer.acceptName(reconciledEvent.getName$$());
        if(reconciledEvent.eventTypeIsPresent$()) {
          eventConsumer.acceptTag("eventType", reconciledEvent.getEventType());
        }
        if(reconciledEvent.tenantUidIsPresent$()) {
          eventConsumer.acceptTag("tenantUid", reconciledEvent.getTenantUid());
        }
        if(reconciledEvent.userUidIsPresent$()) {
          eventConsumer.acceptField("userUid", reconciledEvent.getUserUid());
        }
        // Both fields are written unconditionally; the telemeter sets them from the exception or
        // failure before publishing.
        eventConsumer.acceptField("errorType$$", reconciledEvent.getErrorType$$());
        eventConsumer.acceptField("errorMsg$$", reconciledEvent.getErrorMsg$$());
        eventConsumer.acceptFinish();
    });
    serializers = builder.build();
  }

  private DesReconciliationSerializerConfig() {
  }

  @Override
  public ImmutableMap<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> getSerializers() {
    return serializers;
  }

}
