package com.renrilin.telemetry;

import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns telemetry events into InfluxDB 1.x line-protocol lines, with the serializers that the areas'
 * configs register. The lines carry no timestamp: the server stamps them.
 */
public class InfluxTelemetrySerializerImpl {

    /**
     * Hands the parts of one event to a consumer.
     */
    @FunctionalInterface
    public interface EventSerializer<T extends TelemetryEvent> {

        void serialize(T event, InfluxEventConsumer consumer);
    }

    /**
     * Tying the serializer's type to the class keeps the raw registry map consistent.
     */
    public static <T extends TelemetryEvent> void buildEventSerializer(
            ImmutableMap.Builder<Class<? extends TelemetryEvent>, EventSerializer> builder,
            Class<T> eventClass,
            EventSerializer<T> serializer) {
        builder.put(eventClass, serializer);
    }

    private final Map<Class<? extends TelemetryEvent>, EventSerializer> serializers = new HashMap<>();

    public InfluxTelemetrySerializerImpl(InfluxSerializerProvider... providers) {
        for (InfluxSerializerProvider provider : providers) {
            // putAll overwrites, so the last provider registering a class decides its serializer.
            serializers.putAll(provider.getSerializers());
        }
    }

    /**
     * The event's line: {@code measurement[,tag=value...] field=value[,field=value...]}. An event that
     * passed no field gets {@code count=1i}, the one occurrence that the line records. A tag whose value is
     * null or empty is left out, since InfluxDB refuses an empty tag value.
     */
    public String serialize(TelemetryEvent event) {
        return run(event).line;
    }

    /**
     * The event's key: the measurement, then {@code ,name=value} for each key tag and key field.
     * Events with equal key values share a key.
     */
    public String serializeKey(TelemetryEvent event) {
        return run(event).key;
    }

    @SuppressWarnings("unchecked")
    private LineBuilder run(TelemetryEvent event) {
        // The lookup uses the exact class, so an Error event needs its own entry; its parent's
        // serializer is not used.
        final EventSerializer serializer = serializers.get(event.getClass());
        if (serializer == null) {
            throw new IllegalArgumentException("No serializer is registered for " + event.getClass().getName());
        }
        final LineBuilder builder = new LineBuilder();
        serializer.serialize(event, builder);
        return builder;
    }

    /**
     * Builds the line and the key of one event from what its serializer passes.
     */
    private static final class LineBuilder implements InfluxEventConsumer {
        private final StringBuilder keyValues = new StringBuilder();
        private final StringBuilder tags = new StringBuilder();
        private final StringBuilder fields = new StringBuilder();
        private String measurement;
        private String line;
        private String key;

        @Override
        public void acceptStart() {
        }

        @Override
        public void acceptName(String name) {
            // A measurement escapes only commas and spaces; '=' stays as it is.
            measurement = escape(name, ", ");
        }

        @Override
        public void acceptKeyTag(String name, String value) {
            // A null key value still leaves "name=" in the key, so keys with missing values keep
            // the same shape.
            keyValues.append(',').append(escapeTag(name)).append('=').append(value == null ? "" : escapeTag(value));
        }

        @Override
        public void acceptKeyField(String name, String value) {
            acceptKeyTag(name, value);
        }

        @Override
        public void acceptTag(String name, String value) {
            // A null or empty tag is dropped, so "status" set to "" adds nothing to the line.
            if (value != null && !value.isEmpty()) {
                tags.append(',').append(escapeTag(name)).append('=').append(escapeTag(value));
            }
        }

        @Override
        public void acceptField(String name, String value) {
            // A null string field is dropped; an empty string is written as "".
            if (value != null) {
                // Quotes and backslashes inside the value are escaped: a"b becomes "a\"b".
                appendField(name, '"' + escape(value, "\"\\") + '"');
            }
        }

        @Override
        public void acceptField(String name, long value) {
            // The i suffix marks an integer field: 2048 becomes 2048i.
            appendField(name, value + "i");
        }

        @Override
        public void acceptField(String name, boolean value) {
            appendField(name, String.valueOf(value));
        }

        @Override
        public void acceptFinish() {
            // Until acceptFinish runs, line and key stay null. With no fields the line ends in
            // count=1i, as in "...state=open count=1i".
            line = measurement + tags + ' ' + (fields.length() > 0 ? fields : "count=1i");
            key = measurement + keyValues;
        }

        private void appendField(String name, String value) {
            if (fields.length() > 0) {
                fields.append(',');
            }
            // Field names are escaped like tag names.
            fields.append(escapeTag(name)).append('=').append(value);
        }

        private static String escapeTag(String text) {
            return escape(text, ",= ");
        }

        private static String escape(String text, String special) {
            final StringBuilder escaped = new StringBuilder(text.length());
            // Each listed character gets one backslash before it: with ",= ", "a,b c" becomes
            // "a\,b\ c".
            for (char c : text.toCharArray()) {
                if (special.indexOf(c) >= 0) {
                    escaped.append('\\');
                }
                escaped.append(c);
            }
            return escaped.toString();
        }
    }
}
