/*
 * Supplies serializers for the authority-behind event and its Error subtype as one immutable map
 * keyed by event class. The map is built once in the static initializer and shared through the
 * singleton INSTANCE. Each serializer writes a record in a fixed order: start, the method key tag,
 * the event name, the method tag when set, then for Error the two error fields, and finish.
 */
package com.renrilin.des.telemetry;

import com.renrilin.des.telemetry.DesAuthorityRollbackEvents.AuthorityBehindDesEvent;
import com.renrilin.telemetry.InfluxSerializerProvider;
import com.renrilin.telemetry.InfluxTelemetrySerializerImpl;
import com.renrilin.telemetry.TelemetryEvent;
import com.google.common.collect.ImmutableMap;

public class DesAuthorityRollbackSerializerConfig implements InfluxSerializerProvider {

    /**
     * Created before the static block runs; that works because the constructor touches no state
     * and serializers is read only when getSerializers is called.
     */
    public static final DesAuthorityRollbackSerializerConfig INSTANCE = new DesAuthorityRollbackSerializerConfig();
    private static final ImmutableMap<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> serializers;

    static {
        ImmutableMap.Builder<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> builder = ImmutableMap.builder();

        InfluxTelemetrySerializerImpl.<AuthorityBehindDesEvent>buildEventSerializer(
            builder,
            AuthorityBehindDesEvent.class,
            (authorityBehindDes, eventConsumer) -> {
                eventConsumer.acceptStart();
                // The key tag is written for every event from getMethod; the plain tag below
                // depends on the presence flag.
                eventConsumer.acceptKeyTag("method", authorityBehindDes.getMethod());
                eventConsumer.acceptName(authorityBehindDes.getName$$());
                if (authorityBehindDes.methodIsPresent$()) {
                    eventConsumer.acceptTag("method", authorityBehindDes.getMethod());
                }

                eventConsumer.acceptFinish();
            }
        );

        // Error has its own entry because it is a separate class and also writes the error fields.
        InfluxTelemetrySerializerImpl.<AuthorityBehindDesEvent.Error>buildEventSerializer(
            builder,
            AuthorityBehindDesEvent.Error.class,
            (authorityBehindDes, eventConsumer) -> {
                eventConsumer.acceptStart();
                eventConsumer.acceptKeyTag("method", authorityBehindDes.getMethod());
                eventConsumer.acceptName(authorityBehindDes.getName$$());
                if (authorityBehindDes.methodIsPresent$()) {
                    eventConsumer.acceptTag("method", authorityBehindDes.getMethod());
                }

                // Error type and message are written as fields, not tags, after all tags.
                eventConsumer.acceptField("errorType$$", authorityBehindDes.getErrorType$$());
                eventConsumer.acceptField("errorMsg$$", authorityBehindDes.getErrorMsg$$());
                eventConsumer.acceptFinish();
            }
        );

        serializers = builder.build();
    }

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private DesAuthorityRollbackSerializerConfig() {}

    public ImmutableMap<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> getSerializers() {
        return serializers;
    }
}
