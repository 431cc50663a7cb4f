package com.renrilin.telemetry;

/**
 * Receives the parts of one event from its serializer, in the order of an InfluxDB line.
 */
public interface InfluxEventConsumer {

    void acceptStart();

    void acceptName(String name);

    /**
     * Here, key tags and key fields go into the key only, not the line.
     */
    void acceptKeyTag(String name, String value);

    void acceptKeyField(String name, String value);

    void acceptTag(String name, String value);

    void acceptField(String name, String value);

    void acceptField(String name, long value);

    void acceptField(String name, boolean value);

    void acceptFinish();
}
