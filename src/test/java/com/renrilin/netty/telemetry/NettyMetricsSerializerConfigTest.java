/*
 * Checks the lines NettyMetricsSerializerConfig makes for the scheduled
 * PooledByteBufAllocatorMetricsEvent. The telemeter runs the callback every 10 ms and publishes
 * what it filled; each test reads the first line and then cancels. The event has no tags, so the
 * measurement is followed straight by a space and the fields.
 */
package com.renrilin.netty.telemetry;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.renrilin.telemetry.RecordingPublisher;
import com.renrilin.telemetry.TelemetryPublishSchedule;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class NettyMetricsSerializerConfigTest {
    private final RecordingPublisher publisher = new RecordingPublisher(NettyMetricsSerializerConfig.INSTANCE);
    private final NettyMetricsTelemeter telemeter = new NettyMetricsTelemeter(publisher, System::currentTimeMillis);

    @Test
    void pooledByteBufAllocatorMetricsEvent() throws Exception {
        final TelemetryPublishSchedule schedule = telemeter.schedulePooledByteBufAllocatorMetricsEvent(event -> event
                .usedHeapMemory(1024).usedDirectMemory(2048).numHeapArenas(2).numDirectArenas(3).smallCacheSize(256)
                .normalCacheSize(64).numThreadLocalCaches(5).chunkSize(16384), 10, TimeUnit.MILLISECONDS);

        assertEquals("com.renrilin.netty.telemetry.NettyMetrics.PooledByteBufAllocatorMetricsEvent usedHeapMemory=1024i,"
                + "usedDirectMemory=2048i,numHeapArenas=2i,numDirectArenas=3i,smallCacheSize=256i,normalCacheSize=64i,"
                + "numThreadLocalCaches=5i,chunkSize=16384i", publisher.nextLine());
        schedule.cancel();
    }

    @Test
    void pooledByteBufAllocatorMetricsEventError() throws Exception {
        // A throwing callback is not rethrown to the test, because the schedule call returns
        // normally. The run publishes an Error event that holds the usedHeapMemory set before the
        // throw plus the error fields.
        final TelemetryPublishSchedule schedule = telemeter.schedulePooledByteBufAllocatorMetricsEvent(event -> {
            event.usedHeapMemory(1024);
            throw new IllegalStateException("allocator closed");
        }, 10, TimeUnit.MILLISECONDS);

        assertEquals("com.renrilin.netty.telemetry.NettyMetrics.PooledByteBufAllocatorMetricsEvent.Error "
                + "usedHeapMemory=1024i,errorType$$=\"java.lang.IllegalStateException\",errorMsg$$=\"allocator closed\"",
                publisher.nextLine());
        // Without this cancel, the failing callback would keep publishing Error lines every
        // period.
        schedule.cancel();
    }
}
