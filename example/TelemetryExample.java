/*
 * Builds one serializer from four areas' configs, wraps it in a publisher that prints each event's
 * line and reports success, and gives every telemeter the system clock. It then drives four
 * telemeters in turn. The first publishes a simple event. The second times two passes with its
 * monitor. The third lets its closure throw, and main catches the exception. The last starts a
 * periodic publication, waits through a few runs, then cancels it.
 */
import com.renrilin.balance.telemetry.DataBalancerSerializerConfig;
import com.renrilin.balance.telemetry.DataBalancerTelemeter;
import com.renrilin.netty.telemetry.NettyMetricsSerializerConfig;
import com.renrilin.netty.telemetry.NettyMetricsTelemeter;
import com.renrilin.oauth.telemetry.OauthMetricsSerializerConfig;
import com.renrilin.oauth.telemetry.OauthMetricsTelemeter;
import com.renrilin.rest.telemetry.WebApiMetricsSerializerConfig;
import com.renrilin.rest.telemetry.WebApiMetricsTelemeter;
import com.renrilin.telemetry.ITelemetryPublisher;
import com.renrilin.telemetry.ITimeService;
import com.renrilin.telemetry.InfluxTelemetrySerializerImpl;
import com.renrilin.telemetry.TelemetryPublishSchedule;

import java.util.concurrent.TimeUnit;

/**
 * Prints the InfluxDB lines that a few telemeters publish.
 */
public class TelemetryExample {

    public static void main(String[] args) throws Exception {
        // The serializer takes the registrations of all four configs. Without one of them,
        // serializing that area's events would throw IllegalArgumentException.
        final InfluxTelemetrySerializerImpl serializer = new InfluxTelemetrySerializerImpl(
                WebApiMetricsSerializerConfig.INSTANCE, DataBalancerSerializerConfig.INSTANCE,
                OauthMetricsSerializerConfig.INSTANCE, NettyMetricsSerializerConfig.INSTANCE);
        final ITelemetryPublisher publisher = event -> {
            System.out.println(serializer.serialize(event));
            return true;
        };
        final ITimeService clock = System::currentTimeMillis;

        new WebApiMetricsTelemeter(publisher, clock).monitorInvocationEvent(monitor -> monitor
                .setApiPath("/api/users").setMethod("GET").setHttpResponseCode("200").setLatency(42));

        // The checked variant lets the closure call Thread.sleep, which throws the checked
        // InterruptedException.
        new DataBalancerTelemeter(publisher, clock).monitorBalanceCompletedEventChecked(monitor -> {
            monitor.setArchiveScale("large").setLaunchedBy("scheduler");
            Thread.sleep(20);
            // The telemeter test shows that each mark records the time since the previous mark, or
            // since the monitor was created. Here that is about 20 ms for pass 1, and about 30 ms
            // for pass 2 at the next mark.
            monitor.setBytesTransferredPass1(1_048_576).markTimeElapsedPass1();
            Thread.sleep(30);
            monitor.setBytesTransferredPass2(524_288).markTimeElapsedPass2();
            monitor.setResult("ok");
        });

        try {
            // As in the serializer tests, the closure's exception leaves the monitor call. By then
            // the event's Error form has been printed, carrying the two fields set before the
            // throw.
            new OauthMetricsTelemeter(publisher, clock).monitorTokenRequestEvent(monitor -> {
                monitor.setTokenType("bearer").setTenantUid("tenant-1");
                throw new IllegalStateException("invalid client secret");
            });
        } catch (IllegalStateException e) {
            System.out.println("token request failed: " + e.getMessage());
        }

        final TelemetryPublishSchedule schedule = new NettyMetricsTelemeter(publisher, clock)
                .schedulePooledByteBufAllocatorMetricsEvent(event -> event
                        .usedHeapMemory(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())
                        .numHeapArenas(4).chunkSize(16 * 1024 * 1024), 100, TimeUnit.MILLISECONDS);
        // The publisher's default schedule makes its first run one interval in. Runs fall near
        // 100, 200 and 300 ms, so about three lines print before the cancel. Because the run
        // thread is a daemon, it does not keep the JVM alive.
        Thread.sleep(350);
        schedule.cancel();
    }
}
