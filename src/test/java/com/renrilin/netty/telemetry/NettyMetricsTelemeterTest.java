/*
 * Checks how a NettyMetricsTelemeter schedule behaves across a failing run and across a cancel.
 * The first test counts runs and reads the published events in order. The second puts a blocking
 * publisher in place to catch a cancel in the middle of a publish.
 */
package com.renrilin.netty.telemetry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renrilin.netty.telemetry.NettyMetricsEvents.PooledByteBufAllocatorMetricsEvent;
import com.renrilin.telemetry.RecordingPublisher;
import com.renrilin.telemetry.TelemetryPublishSchedule;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.jupiter.api.Test;

class NettyMetricsTelemeterTest {

    @Test
    void aScheduleKeepsPublishingAfterAFailedRunUntilItIsCancelled() throws Exception {
        // No providers are given, since this test reads events with next and never serializes
        // them.
        final RecordingPublisher publisher = new RecordingPublisher();
        final AtomicInteger runs = new AtomicInteger();

        final TelemetryPublishSchedule schedule = new NettyMetricsTelemeter(publisher, System::currentTimeMillis)
                .schedulePooledByteBufAllocatorMetricsEvent(event -> {
                    // Run n sets chunkSize to n, so each event read back shows which run made it.
                    // Run 1 is normal, run 2 is the Error, and run 3 is normal again after the
                    // failure.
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
        // The sleeps let an in-flight run finish before clear. They then leave about ten 10 ms
        // periods in which no run may publish.
        Thread.sleep(50); // a run under way at the cancel may still finish
        publisher.clear();
        Thread.sleep(100);
        assertTrue(publisher.isEmpty());
    }

    @Test
    void aCancelLetsTheRunUnderWayFinishItsPublish() throws Exception {
        final CountDownLatch publishing = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        final CompletableFuture<Boolean> published = new CompletableFuture<>();

        // This publisher blocks inside publish until release counts down. It records true if the
        // wait ended by the latch, and false if it ended by timeout or interrupt.
        final TelemetryPublishSchedule schedule = new NettyMetricsTelemeter(event -> {
            publishing.countDown();
            try {
                published.complete(release.await(1, TimeUnit.SECONDS));
            } catch (InterruptedException e) {
                published.complete(false);
            }
            return true;
        }, System::currentTimeMillis).schedulePooledByteBufAllocatorMetricsEvent(event -> event.chunkSize(1),
                10, TimeUnit.MILLISECONDS);

        assertTrue(publishing.await(1, TimeUnit.SECONDS));
        schedule.cancel();
        release.countDown();
        // True means cancel neither interrupted the publishing thread nor cut it off before
        // release, so the run under way finished its publish.
        assertTrue(published.get(1, TimeUnit.SECONDS));
    }
}
