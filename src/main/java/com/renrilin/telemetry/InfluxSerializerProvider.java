package com.renrilin.telemetry;

import com.google.common.collect.ImmutableMap;

/**
 * Says, for each event class of an area, how the event becomes an InfluxDB line.
 */
public interface InfluxSerializerProvider {

    /**
     * For a class that appears in two providers, the later provider's serializer wins.
     */
    ImmutableMap<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> getSerializers();
}
