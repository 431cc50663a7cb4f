/*
 * Registers how the allocator metrics events are written as Influx points, as a map from event
 * class to serializer. The map is built once when the class is initialized and exposed through the
 * singleton INSTANCE. Two entries are added, one for the plain event and one for its Error
 * subclass. Each serializer drives the consumer in a fixed order: start, the event name, each
 * present metric as a named field, then finish; the error serializer also writes the error type
 * and message.
 */
package com.renrilin.netty.telemetry;

import com.renrilin.telemetry.InfluxEventConsumer;
import com.renrilin.telemetry.InfluxSerializerProvider;
import com.renrilin.telemetry.InfluxTelemetrySerializerImpl;
import com.renrilin.telemetry.TelemetryEvent;
import com.google.common.collect.ImmutableMap;

public class NettyMetricsSerializerConfig implements InfluxSerializerProvider {
    /**
     * INSTANCE is created before the static block runs, which works because the constructor reads
     * nothing and getSerializers reads the map only when called, after class initialization has
     * finished.
     */
    public static final NettyMetricsSerializerConfig INSTANCE = new NettyMetricsSerializerConfig();
    private static final ImmutableMap<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> serializers;

    static {
        ImmutableMap.Builder<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> builder;
        builder = ImmutableMap.builder();
        // The lambda is typed to the concrete event class, so its package-private getters are
        // reachable without a cast; metrics whose presence flag is false are left out of the point
        // instead of being written as 0.
        InfluxTelemetrySerializerImpl.buildEventSerializer(builder,
                NettyMetricsEvents.PooledByteBufAllocatorMetricsEvent.class,
                (NettyMetricsEvents.PooledByteBufAllocatorMetricsEvent pooledByteBufAllocatorMetrics, InfluxEventConsumer eventConsumer) -> {
                    // acceptStart comes first and acceptFinish last; fields are written in the
                    // same order as the setters are declared on the event.
                    eventConsumer.acceptStart();
                    eventConsumer.acceptName(pooledByteBufAllocatorMetrics.getName$$());
                    if (pooledByteBufAllocatorMetrics.usedHeapMemoryIsPresent$()) {
                        eventConsumer.acceptField("usedHeapMemory", pooledByteBufAllocatorMetrics.getUsedHeapMemory());
                    }
                    if (pooledByteBufAllocatorMetrics.usedDirectMemoryIsPresent$()) {
                        eventConsumer.acceptField("usedDirectMemory", pooledByteBufAllocatorMetrics.getUsedDirectMemory());
                    }
                    if (pooledByteBufAllocatorMetrics.numHeapArenasIsPresent$()) {
                        eventConsumer.acceptField("numHeapArenas", pooledByteBufAllocatorMetrics.getNumHeapArenas());
                    }
                    if (pooledByteBufAllocatorMetrics.numDirectArenasIsPresent$()) {
                        eventConsumer.acceptField("numDirectArenas", pooledByteBufAllocatorMetrics.getNumDirectArenas());
                    }
                    if (pooledByteBufAllocatorMetrics.smallCacheSizeIsPresent$()) {
                        eventConsumer.acceptField("smallCacheSize", pooledByteBufAllocatorMetrics.getSmallCacheSize());
                    }
                    if (pooledByteBufAllocatorMetrics.normalCacheSizeIsPresent$()) {
                        eventConsumer.acceptField("normalCacheSize", pooledByteBufAllocatorMetrics.getNormalCacheSize());
                    }
                    if (pooledByteBufAllocatorMetrics.numThreadLocalCachesIsPresent$()) {
                        eventConsumer.acceptField("numThreadLocalCaches", pooledByteBufAllocatorMetrics.getNumThreadLocalCaches());
                    }
                    if (pooledByteBufAllocatorMetrics.chunkSizeIsPresent$()) {
                        eventConsumer.acceptField("chunkSize", pooledByteBufAllocatorMetrics.getChunkSize());
                    }
                    eventConsumer.acceptFinish();
                });

        // Error gets its own entry even though it is a subclass, so its name and error fields are
        // written. The metric part repeats the plain serializer field for field, so any new metric
        // must be added in both places.
        InfluxTelemetrySerializerImpl.buildEventSerializer(builder,
                NettyMetricsEvents.PooledByteBufAllocatorMetricsEvent.Error.class,
                (NettyMetricsEvents.PooledByteBufAllocatorMetricsEvent.Error pooledByteBufAllocatorMetrics, InfluxEventConsumer eventConsumer) -> {
                    eventConsumer.acceptStart();
                    eventConsumer.acceptName(pooledByteBufAllocatorMetrics.getName$$());
                    if (pooledByteBufAllocatorMetrics.usedHeapMemoryIsPresent$()) {
                        eventConsumer.acceptField("usedHeapMemory", pooledByteBufAllocatorMetrics.getUsedHeapMemory());
                    }
                    if (pooledByteBufAllocatorMetrics.usedDirectMemoryIsPresent$()) {
                        eventConsumer.acceptField("usedDirectMemory", pooledByteBufAllocatorMetrics.getUsedDirectMemory());
                    }
                    if (pooledByteBufAllocatorMetrics.numHeapArenasIsPresent$()) {
                        eventConsumer.acceptField("numHeapArenas", pooledByteBufAllocatorMetrics.getNumHeapArenas());
                    }
                    if (pooledByteBufAllocatorMetrics.numDirectArenasIsPresent$()) {
                        eventConsumer.acceptField("numDirectArenas", pooledByteBufAllocatorMetrics.getNumDirectArenas());
                    }
                    if (pooledByteBufAllocatorMetrics.smallCacheSizeIsPresent$()) {
                        eventConsumer.acceptField("smallCacheSize", pooledByteBufAllocatorMetrics.getSmallCacheSize());
                    }
                    if (pooledByteBufAllocatorMetrics.normalCacheSizeIsPresent$()) {
                        eventConsumer.acceptField("normalCacheSize", pooledByteBufAllocatorMetrics.getNormalCacheSize());
                    }
                    if (pooledByteBufAllocatorMetrics.numThreadLocalCachesIsPresent$()) {
                        eventConsumer.acceptField("numThreadLocalCaches", pooledByteBufAllocatorMetrics.getNumThreadLocalCaches());
                    }
                    if (pooledByteBufAllocatorMetrics.chunkSizeIsPresent$()) {
                        eventConsumer.acceptField("chunkSize", pooledByteBufAllocatorMetrics.getChunkSize());
                    }
                    // Written unconditionally because the error fields have no presence flag; the
                    // telemeter always sets both, turning a null exception message into the string
                    // "null".
                    eventConsumer.acceptField("errorType$$", pooledByteBufAllocatorMetrics.getErrorType$$());
                    eventConsumer.acceptField("errorMsg$$", pooledByteBufAllocatorMetrics.getErrorMsg$$());
                    eventConsumer.acceptFinish();
                });

        // Guava's build rejects duplicate keys, so registering the same event class twice would
        // make class initialization fail.
        serializers = builder.build();
    }

    private NettyMetricsSerializerConfig() { /** hide constructor **/}

    /**
     * Returns the same immutable map on every call, so callers share it without copying.
     */
    @Override
    public ImmutableMap<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> getSerializers() {
        return serializers;
    }
}
