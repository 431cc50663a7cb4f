/*
 * Drives the monitor with a hand-moved clock, so the two pass times are exact rather than
 * measured.
 */
package com.renrilin.balance.telemetry;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.renrilin.balance.telemetry.DataBalancerEvents.BalanceCompletedEvent;
import com.renrilin.telemetry.RecordingPublisher;
import org.junit.jupiter.api.Test;

class DataBalancerTelemeterTest {

    @Test
    void eachPassMarksItsOwnStepTime() throws Exception {
        // The clock reads an array slot, because a lambda can only capture an effectively final
        // variable, yet the closure must move the time forward.
        final long[] now = {1_000};
        final RecordingPublisher publisher = new RecordingPublisher();

        new DataBalancerTelemeter(publisher, () -> now[0]).monitorBalanceCompletedEvent(monitor -> {
            now[0] += 300;
            monitor.markTimeElapsedPass1();
            now[0] += 500;
            monitor.markTimeElapsedPass2();
        });

        final BalanceCompletedEvent event = (BalanceCompletedEvent) publisher.next();
        assertEquals(300, event.getTimeElapsedPass1());
        // 1,800 minus the previous mark at 1,300 gives 500, not the 800 since creation. That
        // confirms each pass is timed as its own step.
        assertEquals(500, event.getTimeElapsedPass2());
    }
}
