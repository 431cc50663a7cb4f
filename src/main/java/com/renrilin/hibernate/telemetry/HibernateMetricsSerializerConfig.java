/*
 * Builds, once when the class loads, an Influx serializer for each of the two flush-session event
 * classes and exposes the resulting immutable map through one shared instance. Each serializer
 * drives the event callbacks in a fixed order: start, key tag, measurement name, tags and fields
 * that were set, then finish. The Error serializer writes the same data plus the error type and
 * message fields.
 */
package com.renrilin.hibernate.telemetry;

import com.renrilin.hibernate.telemetry.HibernateMetricsEvents.FlushSessionEvent;
import com.renrilin.telemetry.InfluxEventConsumer;
import com.renrilin.telemetry.InfluxSerializerProvider;
import com.renrilin.telemetry.InfluxTelemetrySerializerImpl;
import com.renrilin.telemetry.InfluxTelemetrySerializerImpl.EventSerializer;
import com.renrilin.telemetry.TelemetryEvent;
import com.google.common.collect.ImmutableMap;

public class HibernateMetricsSerializerConfig implements InfluxSerializerProvider {

    /**
     * Created before the static block runs, which works because the constructor never reads
     * serializers and getSerializers reads the field only when called.
     */
    public static final HibernateMetricsSerializerConfig INSTANCE = new HibernateMetricsSerializerConfig();

    private static final ImmutableMap<Class<? extends TelemetryEvent>, EventSerializer> serializers;

    private HibernateMetricsSerializerConfig() {

    }

    @Override
    public ImmutableMap<Class<? extends TelemetryEvent>, EventSerializer> getSerializers() {
        return HibernateMetricsSerializerConfig.serializers;
    }

    static {
        // builder for the serializers map
        final ImmutableMap.Builder<Class<? extends TelemetryEvent>, EventSerializer> builder = ImmutableMap.builder();

        // FlushSessionEvent.class
        InfluxTelemetrySerializerImpl
                .buildEventSerializer(builder, FlushSessionEvent.class, (flushSession, _eventCallbacks) -> {
                    _eventCallbacks.acceptStart();
                    // The key tag takes caller whether or not it was set, so an unset caller
                    // passes null here, while the tag below is added only when caller was set.
                    _eventCallbacks.acceptKeyTag("caller", flushSession.getCaller());
                    _eventCallbacks.acceptName(flushSession.getName$$());
                    if (flushSession.callerIsPresent()) {
                        _eventCallbacks.acceptTag("caller", flushSession.getCaller());
                    }
                    // Entities is an int that defaults to 0, so the presence flag is what tells an
                    // unset count apart from a real zero.
                    if (flushSession.entitiesIsPresent()) {
                        _eventCallbacks.acceptField("entities", flushSession.getEntities());
                    }
                    _eventCallbacks.acceptFinish();
                });

        // FlushSessionEvent.Error.class
        InfluxTelemetrySerializerImpl
                .buildEventSerializer(builder, FlushSessionEvent.Error.class, (flushSession, _eventCallbacks) -> {
                    _eventCallbacks.acceptStart();
                    _eventCallbacks.acceptKeyTag("caller", flushSession.getCaller());
                    _eventCallbacks.acceptName(flushSession.getName$$());
                    if (flushSession.callerIsPresent()) {
                        _eventCallbacks.acceptTag("caller", flushSession.getCaller());
                    }
                    if (flushSession.entitiesIsPresent()) {
                        _eventCallbacks.acceptField("entities", flushSession.getEntities());
                    }
                    // Both error fields are written without a presence check; the telemeter sets
                    // both on every Error it publishes.
                    _eventCallbacks.acceptField("errorType$$", flushSession.getErrorType());
                    _eventCallbacks.acceptField("errorMsg$$", flushSession.getErrorMsg());
                    _eventCallbacks.acceptFinish();
                });

        // Built after both registrations; Guava's builder throws on build if the same event class
        // was registered twice.
        serializers = builder.build();
    }

}
