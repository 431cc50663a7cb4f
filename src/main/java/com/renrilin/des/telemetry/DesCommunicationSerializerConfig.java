/*
 * Registers Influx serializers for the communication error event and its Error subclass in one
 * immutable map. The map is built once at class load and served through the shared instance. Each
 * serializer calls the consumer in a fixed order: start, key tag, name, optional tag, the error
 * fields for Error, then finish.
 */
package com.renrilin.des.telemetry;

import com.renrilin.telemetry.InfluxSerializerProvider;
import com.renrilin.telemetry.InfluxTelemetrySerializerImpl;
import com.renrilin.telemetry.TelemetryEvent;
import com.google.common.collect.ImmutableMap;

/**
 * Telemetry configuration for InfluxDB in DESCommunication module.
 */
public class DesCommunicationSerializerConfig implements InfluxSerializerProvider {

  /**
   * Created before the static block runs, which works only because the constructor never reads the
   * map.
   */
  public static final DesCommunicationSerializerConfig INSTANCE = new DesCommunicationSerializerConfig();

  private static final ImmutableMap<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> serializers;

  static {
    ImmutableMap.Builder<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> builder = ImmutableMap.builder();
    // The key tag is passed even when failureType was never set, while the plain tag below depends
    // on the presence flag.
    InfluxTelemetrySerializerImpl.buildEventSerializer(builder, DesCommunicationEvents.DesCommunicationErrorEvent.class, (desCommunicationError, eventConsumer) -> {
        eventConsumer.acceptStart();
        // key tags not optionally included
        eventConsumer.acceptKeyTag("failureType",desCommunicationError.getFailureType());

        eventConsumer.acceptName(desCommunicationError.getName$$());
        if(desCommunicationError.failureTypeIsPresent$()) {
          eventConsumer.acceptTag("failureType", desCommunicationError.getFailureType());
        }
        eventConsumer.acceptFinish();
    });
    // The Error subclass gets its own entry so that an error event also carries the two error
    // fields.
    InfluxTelemetrySerializerImpl.buildEventSerializer(builder, DesCommunicationEvents.DesCommunicationErrorEvent.Error.class, (desCommunicationError, eventConsumer) -> {
        eventConsumer.acceptStart();
        // key tags not optionally included
        eventConsumer.acceptKeyTag("failureType",desCommunicationError.getFailureType());

        eventConsumer.acceptName(desCommunicationError.getName$$());
        if(desCommunicationError.failureTypeIsPresent$()) {
          eventConsumer.acceptTag("failureType", desCommunicationError.getFailureType());
        }
        // Both fields are written unconditionally; the telemeter fills them from the caught
        // exception's class name and message.
        eventConsumer.acceptField("errorType$$", desCommunicationError.getErrorType$$());
        eventConsumer.acceptField("errorMsg$$", desCommunicationError.getErrorMsg$$());
        eventConsumer.acceptFinish();
    });
    serializers = builder.build();
  }

  private DesCommunicationSerializerConfig() {
  }

  @Override
  public ImmutableMap<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> getSerializers() {
    return serializers;
  }

}
