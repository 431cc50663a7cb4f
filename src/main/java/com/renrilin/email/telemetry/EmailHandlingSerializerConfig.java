/*
 * Builds one serializer for each of the two dropped-email event classes, once, at class load. The
 * resulting immutable map is exposed through a single shared instance. Each serializer feeds a
 * consumer in a fixed order: start, key tag, event name, tags, fields, finish. Only fields whose
 * presence flags are set are written, except the error's type and message, which the error
 * serializer always writes.
 */
package com.renrilin.email.telemetry;

import com.renrilin.telemetry.InfluxEventConsumer;
import com.renrilin.telemetry.InfluxSerializerProvider;
import com.renrilin.telemetry.InfluxTelemetrySerializerImpl;
import com.renrilin.telemetry.TelemetryEvent;
import com.google.common.collect.ImmutableMap;

public class EmailHandlingSerializerConfig implements InfluxSerializerProvider {

    /**
     * The private constructor plus this constant make this the only instance, and because the map
     * is static every call returns the same map.
     */
    public static final EmailHandlingSerializerConfig INSTANCE = new EmailHandlingSerializerConfig();

    private EmailHandlingSerializerConfig() {
    }

    private static final ImmutableMap<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer>
        serializers;

    static {
        final ImmutableMap.Builder<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer>
            builder =
            ImmutableMap.builder();

        // The name comes from the event's own getName$$, so an object's runtime class decides
        // which name constant is written.
        InfluxTelemetrySerializerImpl.buildEventSerializer(builder, EmailHandlingEvents.DroppedEmailEvent.class, (droppedEmailEvent, eventConsumer) -> {
            eventConsumer.acceptStart();
            //Keys
            eventConsumer.acceptKeyTag("cause", droppedEmailEvent.getCause());
            //Name
            eventConsumer.acceptName(droppedEmailEvent.getName$$());
            //Tags
            if (droppedEmailEvent.causeIsPresent$()) {
                eventConsumer.acceptTag("cause", droppedEmailEvent.getCause());
            }
            //Fields
            if (droppedEmailEvent.sizeBytesIsPresent$()) {
                eventConsumer.acceptField("sizeBytes", droppedEmailEvent.getSizeBytes());
            }
            //Finish
            eventConsumer.acceptFinish();
        });

        // Error gets its own entry, keyed by its class, and repeats the base steps. It then
        // appends the two failure fields that the base serializer lacks.
        InfluxTelemetrySerializerImpl.buildEventSerializer(builder,
            EmailHandlingEvents.DroppedEmailEvent.Error.class,
            (droppedEmailErrorEvent, eventConsumer) -> {
                eventConsumer.acceptStart();
                //Keys
                eventConsumer.acceptKeyTag("cause", droppedEmailErrorEvent.getCause());
                //Name
                eventConsumer.acceptName(droppedEmailErrorEvent.getName$$());
                //Tags
                if (droppedEmailErrorEvent.causeIsPresent$()) {
                    eventConsumer.acceptTag("cause", droppedEmailErrorEvent.getCause());
                }
                //Fields
                if (droppedEmailErrorEvent.sizeBytesIsPresent$()) {
                    eventConsumer.acceptField("sizeBytes", droppedEmailErrorEvent.getSizeBytes());
                }
                eventConsumer.acceptField("errorType$$", droppedEmailErrorEvent.getErrorType$$());
                eventConsumer.acceptField("errorMsg$$", droppedEmailErrorEvent.getErrorMsg$$());
                //Finish
                eventConsumer.acceptFinish();
            });

        // The map is built only after both registrations and cannot be changed afterwards.
        serializers = builder.build();
    }

    public ImmutableMap<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> getSerializers() {
        return serializers;
    }
}
