package com.renrilin.telemetry;

import com.google.common.collect.ImmutableMap;

/**
 * Turns telemetry events into InfluxDB lines, with the serializers that the areas' configs register.
 */
public class InfluxTelemetrySerializerImpl {

    /**
     * Hands the parts of one event to a consumer.
     */
    @FunctionalInterface
    public interface EventSerializer<T extends TelemetryEvent> {

        void serialize(T event, InfluxEventConsumer consumer);
    }

    public static <T extends TelemetryEvent> void buildEventSerializer(
            ImmutableMap.Builder<Class<? extends TelemetryEvent>, EventSerializer> builder,
            Class<T> eventClass,
            EventSerializer<T> serializer) {
        builder.put(eventClass, serializer);
    }
}
