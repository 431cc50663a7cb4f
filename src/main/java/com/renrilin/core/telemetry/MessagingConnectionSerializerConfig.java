/*
 * Builds once, at class load, an immutable map from each messaging-connection event class, plain
 * and error, to a lambda that writes that event into an InfluxEventConsumer. The map is exposed
 * through one shared instance. Every lambda keeps the same call order: acceptStart, key tags, the
 * event name, tags for fields whose presence flag is set, error fields for Error types, then
 * acceptFinish. Key tags receive the field value whether or not it was set, so they may receive
 * null.
 */
package com.renrilin.core.telemetry;

import com.renrilin.telemetry.InfluxEventConsumer;
import com.renrilin.telemetry.InfluxSerializerProvider;
import com.renrilin.telemetry.InfluxTelemetrySerializerImpl;
import com.renrilin.telemetry.TelemetryEvent;
import com.google.common.collect.ImmutableMap;

public class MessagingConnectionSerializerConfig implements InfluxSerializerProvider {
    /**
     * The only instance, since the constructor is private; getSerializers hands out the same map
     * on every call.
     */
    public final static MessagingConnectionSerializerConfig INSTANCE = new MessagingConnectionSerializerConfig();
    private static final ImmutableMap<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> serializers;

    static {
        // If the same class key reaches this Guava builder twice, build() throws
        // IllegalArgumentException, so each event class must be registered at most once.
        ImmutableMap.Builder<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> builder = ImmutableMap.builder();
        InfluxTelemetrySerializerImpl.buildEventSerializer(builder,
                MessagingConnectionEvents.SabreMessagingConnectionEvent.class,
                (sabreMessagingConnection, eventConsumer) -> {
                    eventConsumer.acceptStart();
                    // Example: an event with only status("UP") set gets key tags isAcceptor=null
                    // and status="UP", but only a status tag below, because the isAcceptor flag is
                    // false.
                    eventConsumer.acceptKeyTag("isAcceptor", sabreMessagingConnection.getIsAcceptor());
                    eventConsumer.acceptKeyTag("status", sabreMessagingConnection.getStatus());
                    eventConsumer.acceptName(sabreMessagingConnection.getName$$());
                    if (sabreMessagingConnection.isAcceptorIsPresent$()) {
                        eventConsumer.acceptTag("isAcceptor", sabreMessagingConnection.getIsAcceptor());
                    }
                    if (sabreMessagingConnection.statusIsPresent$()) {
                        eventConsumer.acceptTag("status", sabreMessagingConnection.getStatus());
                    }
                    eventConsumer.acceptFinish();
                });
        // Error types get their own entries; the lambda's parameter is typed as the Error class,
        // which is what makes getErrorType$$ and getErrorMsg$$ reachable.
        InfluxTelemetrySerializerImpl.buildEventSerializer(builder,
                MessagingConnectionEvents.SabreMessagingConnectionEvent.Error.class,
                (sabreMessagingConnection, eventConsumer) -> {
                    eventConsumer.acceptStart();
                    eventConsumer.acceptKeyTag("isAcceptor", sabreMessagingConnection.getIsAcceptor());
                    eventConsumer.acceptKeyTag("status", sabreMessagingConnection.getStatus());
                    eventConsumer.acceptName(sabreMessagingConnection.getName$$());
                    if (sabreMessagingConnection.isAcceptorIsPresent$()) {
                        eventConsumer.acceptTag("isAcceptor", sabreMessagingConnection.getIsAcceptor());
                    }
                    if (sabreMessagingConnection.statusIsPresent$()) {
                        eventConsumer.acceptTag("status", sabreMessagingConnection.getStatus());
                    }
                    // Written as fields rather than tags and passed even when null, since the
                    // error setters keep no presence flag.
                    eventConsumer.acceptField("errorType$$", sabreMessagingConnection.getErrorType$$());
                    eventConsumer.acceptField("errorMsg$$", sabreMessagingConnection.getErrorMsg$$());
                    eventConsumer.acceptFinish();
                });
        InfluxTelemetrySerializerImpl.buildEventSerializer(builder,
                MessagingConnectionEvents.SabreChannelStateEvent.class,
                (sabreChannelState, eventConsumer) -> {
                    eventConsumer.acceptStart();
                    // The key tag gets state unconditionally, so an event whose state was never
                    // set reaches the consumer with a null key tag value.
                    eventConsumer.acceptKeyTag("state", sabreChannelState.getState());
                    eventConsumer.acceptName(sabreChannelState.getName$$());
                    if (sabreChannelState.stateIsPresent$()) {
                        eventConsumer.acceptTag("state", sabreChannelState.getState());
                    }
                    eventConsumer.acceptFinish();
                });
        InfluxTelemetrySerializerImpl.buildEventSerializer(builder,
                MessagingConnectionEvents.SabreChannelStateEvent.Error.class,
                (sabreChannelState, eventConsumer) -> {
                    eventConsumer.acceptStart();
                    eventConsumer.acceptKeyTag("state", sabreChannelState.getState());
                    eventConsumer.acceptName(sabreChannelState.getName$$());
                    if (sabreChannelState.stateIsPresent$()) {
                        eventConsumer.acceptTag("state", sabreChannelState.getState());
                    }
                    eventConsumer.acceptField("errorType$$", sabreChannelState.getErrorType$$());
                    eventConsumer.acceptField("errorMsg$$", sabreChannelState.getErrorMsg$$());
                    eventConsumer.acceptFinish();
                });
        // The built map cannot be changed afterwards, so every serializer must be added in this
        // static block before build().
        serializers = builder.build();
    }

    private MessagingConnectionSerializerConfig() {
    }

    @Override
    public ImmutableMap<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> getSerializers() {
        return serializers;
    }

}
