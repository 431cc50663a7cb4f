/*
 * Supplies the Influx serializers for thread-pool size events of the queued message receiving
 * agent, and for their error subtype. The map is filled once in the static initializer and is then
 * shared read-only through the single INSTANCE. Each serializer writes a record in a fixed order:
 * start, key tag, measurement name, optional tag and fields, then finish. The error serializer
 * also writes the two error fields.
 */
package com.renrilin.messaging.telemetry;

import static com.renrilin.telemetry.InfluxTelemetrySerializerImpl.buildEventSerializer;

import com.renrilin.messaging.telemetry.QueuedMessageReceivingAgentEvents.QmraThreadPoolSizeEvent;
import com.renrilin.telemetry.InfluxSerializerProvider;
import com.renrilin.telemetry.InfluxTelemetrySerializerImpl.EventSerializer;
import com.renrilin.telemetry.TelemetryEvent;
import com.google.common.collect.ImmutableMap;

public class QueuedMessageReceivingAgentSerializerConfig implements InfluxSerializerProvider {

    /**
     * The only instance, because the constructor is private; it serves the same static map to
     * every caller.
     */
    public static final QueuedMessageReceivingAgentSerializerConfig INSTANCE = new QueuedMessageReceivingAgentSerializerConfig();

    /**
     * Keyed by event class, so the normal event and its Error subtype each need their own entry.
     */
    private static final ImmutableMap<Class<? extends TelemetryEvent>, EventSerializer> serializers;

    static {
        final ImmutableMap.Builder<Class<? extends TelemetryEvent>, EventSerializer> builder = ImmutableMap.builder();

        buildEventSerializer(builder
            , QmraThreadPoolSizeEvent.class
            , (event, _consumer) -> {
                _consumer.acceptStart();
                // The key tag is written unconditionally, even when the name is absent, unlike the
                // optional tag written below.
                _consumer.acceptKeyTag("name", event.getName());
                // The measurement name comes from getName$$(), which is separate from the event's
                // own "name" value used for the tags.
                _consumer.acceptName(event.getName$$());
                if (event.nameIsPresent$()) {
                    _consumer.acceptTag("name", event.getName());
                }
                // Each numeric field is emitted only when set, so an absent metric is left out of
                // the record rather than written as a default.
                if (event.maxThreadsIsPresent$()) {
                    _consumer.acceptField("maxThreads", event.getMaxThreads());
                }
                if (event.currentThreadsIsPresent$()) {
                    _consumer.acceptField("currentThreads", event.getCurrentThreads());
                }
                if (event.activeThreadsIsPresent$()) {
                    _consumer.acceptField("activeThreads", event.getActiveThreads());
                }
                if (event.executorQueueSizeIsPresent$()) {
                    _consumer.acceptField("executorQueueSize", event.getExecutorQueueSize());
                }
                _consumer.acceptFinish();
            });

        // Registered under the Error class as a separate key, and repeats every optional field so
        // that an error record keeps whatever was measured before the failure.
        buildEventSerializer(builder
            , QmraThreadPoolSizeEvent.Error.class
            , (event, _consumer) -> {
                _consumer.acceptStart();
                _consumer.acceptKeyTag("name", event.getName());
                _consumer.acceptName(event.getName$$());
                if (event.nameIsPresent$()) {
                    _consumer.acceptTag("name", event.getName());
                }
                if (event.maxThreadsIsPresent$()) {
                    _consumer.acceptField("maxThreads", event.getMaxThreads());
                }
                if (event.currentThreadsIsPresent$()) {
                    _consumer.acceptField("currentThreads", event.getCurrentThreads());
                }
                if (event.activeThreadsIsPresent$()) {
                    _consumer.acceptField("activeThreads", event.getActiveThreads());
                }
                if (event.executorQueueSizeIsPresent$()) {
                    _consumer.acceptField("executorQueueSize", event.getExecutorQueueSize());
                }
                // Both error fields are written without a presence check.
                _consumer.acceptField("errorType$$", event.getErrorType$$());
                _consumer.acceptField("errorMsg$$", event.getErrorMsg$$());
                _consumer.acceptFinish();
            });

        // ImmutableMap.Builder rejects duplicate keys at build(), so registering the same class
        // twice would fail class initialization.
        serializers = builder.build();
    }

    private QueuedMessageReceivingAgentSerializerConfig() {
    }

    @Override
    public ImmutableMap<Class<? extends TelemetryEvent>, EventSerializer> getSerializers() {
        return serializers;
    }

}
