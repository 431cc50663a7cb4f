/*
 * Supplies the serializers that turn registration request events into records for the Influx-based
 * telemetry serializer, one for the base event and one for its Error variant. The map is built
 * once in a static initializer and exposed through the single shared INSTANCE. Both serializers
 * drive the consumer through the same sequence: start, a key tag, the event name, tags, fields,
 * then finish. An optional value is written only when its presence flag is set, while the Error
 * serializer also writes its error type and message every time.
 */
package com.renrilin.authority.agent.telemetry;

import static com.renrilin.telemetry.InfluxTelemetrySerializerImpl.buildEventSerializer;

import com.renrilin.authority.agent.telemetry.AgentRegistrationMetricsEvents.RegistrationRequestEvent;
import com.renrilin.telemetry.InfluxSerializerProvider;
import com.renrilin.telemetry.InfluxTelemetrySerializerImpl.EventSerializer;
import com.renrilin.telemetry.TelemetryEvent;
import com.google.common.collect.ImmutableMap;

public class AgentRegistrationMetricsSerializerConfig implements InfluxSerializerProvider {
  public static final AgentRegistrationMetricsSerializerConfig INSTANCE = new AgentRegistrationMetricsSerializerConfig();

  /**
   * Keyed by event class; filled once when the class is initialized and unchangeable afterwards,
   * since ImmutableMap cannot be modified.
   */
  private static final ImmutableMap<Class<? extends TelemetryEvent>, EventSerializer> serializers;

  static {
    final ImmutableMap.Builder<Class<? extends TelemetryEvent>, EventSerializer> builder =
        ImmutableMap.builder();

    buildEventSerializer(
        builder,
        RegistrationRequestEvent.class,
        (registrationRequest, consumer) -> {
          // The consumer receives calls in exactly this order; the Error serializer below repeats
          // it so both record kinds share one layout.
          consumer.acceptStart();
          // Passed without a presence check, so it receives whatever getFailureReason returns,
          // including null when failureReason was never set.
          consumer.acceptKeyTag("failureReason", registrationRequest.getFailureReason());
          consumer.acceptName(registrationRequest.getName$$());

          // Tags and fields below are gated on presence flags; for example, an event with only
          // requestorId and isSuccess(false) set produces just those two fields, with isSuccess
          // written as false.
          if (registrationRequest.failureReasonIsPresent$()) {
            consumer.acceptTag("failureReason", registrationRequest.getFailureReason());
          }

          if (registrationRequest.contractVersionIsPresent$()) {
            consumer.acceptField("contractVersion", registrationRequest.getContractVersion());
          }
          if (registrationRequest.requestorIdIsPresent$()) {
            consumer.acceptField("requestorId", registrationRequest.getRequestorId());
          }
          if (registrationRequest.tenantUidIsPresent$()) {
            consumer.acceptField("tenantUid", registrationRequest.getTenantUid());
          }
          if (registrationRequest.isSuccessIsPresent$()) {
            consumer.acceptField("isSuccess", registrationRequest.getIsSuccess());
          }

          consumer.acceptFinish();
        });
    // Same layout as the base serializer, but typed to Error so the two error-only accessors are
    // reachable.
    buildEventSerializer(
        builder,
        RegistrationRequestEvent.Error.class,
        (registrationRequest, consumer) -> {
          consumer.acceptStart();
          consumer.acceptKeyTag("failureReason", registrationRequest.getFailureReason());
          consumer.acceptName(registrationRequest.getName$$());

          if (registrationRequest.failureReasonIsPresent$()) {
            consumer.acceptTag("failureReason", registrationRequest.getFailureReason());
          }

          if (registrationRequest.contractVersionIsPresent$()) {
            consumer.acceptField("contractVersion", registrationRequest.getContractVersion());
          }
          if (registrationRequest.requestorIdIsPresent$()) {
            consumer.acceptField("requestorId", registrationRequest.getRequestorId());
          }
          if (registrationRequest.tenantUidIsPresent$()) {
            consumer.acceptField("tenantUid", registrationRequest.getTenantUid());
          }
          if (registrationRequest.isSuccessIsPresent$()) {
            consumer.acceptField("isSuccess", registrationRequest.getIsSuccess());
          }

          // Written without a presence check; the telemeter sets both error values before it
          // publishes any Error.
          consumer.acceptField("errorType$$", registrationRequest.getErrorType$$());
          consumer.acceptField("errorMsg$$", registrationRequest.getErrorMsg$$());

          consumer.acceptFinish();
        });

    // Freezes the two registrations into the map returned by getSerializers.
    serializers = builder.build();
  }

  /**
   * Private so that INSTANCE is the only instance.
   */
  private AgentRegistrationMetricsSerializerConfig() {}

  /**
   * Returns the same immutable map on every call.
   */
  @Override
  public ImmutableMap<Class<? extends TelemetryEvent>, EventSerializer> getSerializers() {
    return serializers;
  }
}
