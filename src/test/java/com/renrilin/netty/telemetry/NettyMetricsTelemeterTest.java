package com.renrilin.netty.telemetry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renrilin.netty.telemetry.NettyMetricsEvents.PooledByteBufAllocatorMetricsEvent;
import com.renrilin.telemetry.RecordingPublisher;
import com.renrilin.telemetry.TelemetryPublishSchedule;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.jupiter.api.Test;

class NettyMetricsTelemeterTest {

    @Test
    void aScheduleKeepsPublishingAfterAFailedRunUntilItIsCancelled() throws Exception {
        final RecordingPublisher publisher = new RecordingPublisher();
        final AtomicInteger runs = new AtomicInteger();

        final TelemetryPublishSchedule schedule = new NettyMetricsTelemeter(publisher, System::currentTimeMillis)
                .schedulePooledByteBufAllocatorMetricsEvent(event -> {
                    event.chunkSize(runs.incrementAndGet());
                    if (event.getChunkSize() == 2) {
                        throw new IllegalStateException("allocator closed");
                    }
                }, 10, TimeUnit.MILLISECONDS);

        assertEquals(1, ((PooledByteBufAllocatorMetricsEvent) publisher.next()).getChunkSize());
        final PooledByteBufAllocatorMetricsEvent.Error error = (PooledByteBufAllocatorMetricsEvent.Error) publisher.next();
        assertEquals(2, error.getChunkSize());
        assertEquals("java.lang.IllegalStateException", error.getErrorType$$());
        assertEquals(3, ((PooledByteBufAllocatorMetricsEvent) publisher.next()).getChunkSize());

        schedule.cancel();
        Thread.sleep(50); // a run under way at the cancel may still finish
        publisher.clear();
        Thread.sleep(100);
        assertTrue(publisher.isEmpty());
    }
}
