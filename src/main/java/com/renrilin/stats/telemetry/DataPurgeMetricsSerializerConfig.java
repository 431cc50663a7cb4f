/*
 * Builds, once when the class loads, an immutable map from each of the four event classes (the two
 * events and their Error subclasses) to a lambda that writes one event into an
 * InfluxEventConsumer. Every lambda uses the same call order: acceptStart, acceptName with the
 * event's getName$$, one acceptField per field whose presence flag is set, then acceptFinish. The
 * Error lambdas also write the error type and message without checking them. The single INSTANCE
 * hands out the map through getSerializers.
 */
package com.renrilin.stats.telemetry;

import com.renrilin.telemetry.InfluxEventConsumer;
import com.renrilin.telemetry.InfluxSerializerProvider;
import com.renrilin.telemetry.InfluxTelemetrySerializerImpl;
import com.renrilin.telemetry.TelemetryEvent;
import com.google.common.collect.ImmutableMap;

public class DataPurgeMetricsSerializerConfig implements InfluxSerializerProvider
{

    /**
     * Created before the static block fills serializers; this works only because the empty
     * constructor does not read that field.
     */
    public static final DataPurgeMetricsSerializerConfig INSTANCE = new DataPurgeMetricsSerializerConfig();

    /**
     * Built once and never replaced, so every caller of getSerializers gets the same map.
     */
    private static final ImmutableMap<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> serializers;

    static
    {
        // Guava's builder throws from build() on a duplicate key, so each event class must be
        // registered only once.
        final ImmutableMap.Builder<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> builder =
                ImmutableMap.builder();
        // The lambda parameter names the concrete event type, which gives it the package-private
        // getters and presence checks.
        InfluxTelemetrySerializerImpl.buildEventSerializer(
                builder,
                DataPurgeMetricsEvents.DataPurgeJobRunEvent.class,
                (DataPurgeMetricsEvents.DataPurgeJobRunEvent dataPurgeJobRun,
                        InfluxEventConsumer eventConsumer) -> {
                    // The order start, name, fields, finish is kept in all four lambdas.
                    eventConsumer.acceptStart();
                    eventConsumer.acceptName(dataPurgeJobRun.getName$$());
                    // An absent field is left out rather than written as 0, so "never set" and
                    // "zero" remain distinct in the output.
                    if (dataPurgeJobRun.numDevicesIsPresent$())
                    {
                        eventConsumer.acceptField("numDevices", dataPurgeJobRun.getNumDevices());
                    }
                    if (dataPurgeJobRun.durationMsIsPresent$())
                    {
                        eventConsumer.acceptField("durationMs", dataPurgeJobRun.getDurationMs());
                    }
                    eventConsumer.acceptFinish();
                });
        // The Error class gets its own entry, since it is a separate class key in the map.
        InfluxTelemetrySerializerImpl.buildEventSerializer(
                builder,
                DataPurgeMetricsEvents.DataPurgeJobRunEvent.Error.class,
                (DataPurgeMetricsEvents.DataPurgeJobRunEvent.Error dataPurgeJobRun,
                        InfluxEventConsumer eventConsumer) -> {
                    eventConsumer.acceptStart();
                    eventConsumer.acceptName(dataPurgeJobRun.getName$$());
                    if (dataPurgeJobRun.numDevicesIsPresent$())
                    {
                        eventConsumer.acceptField("numDevices", dataPurgeJobRun.getNumDevices());
                    }
                    if (dataPurgeJobRun.durationMsIsPresent$())
                    {
                        eventConsumer.acceptField("durationMs", dataPurgeJobRun.getDurationMs());
                    }
                    // Written whether or not a value was ever set, because these two fields carry
                    // no presence flags.
                    eventConsumer.acceptField("errorType$$", dataPurgeJobRun.getErrorType$$());
                    eventConsumer.acceptField("errorMsg$$", dataPurgeJobRun.getErrorMsg$$());
                    eventConsumer.acceptFinish();
                });
        // Writes the four queue counters, each only when its flag is set.
        InfluxTelemetrySerializerImpl.buildEventSerializer(
                builder,
                DataPurgeMetricsEvents.DataPurgeQueueStatsEvent.class,
                (DataPurgeMetricsEvents.DataPurgeQueueStatsEvent dataPurgeQueueStats,
                        InfluxEventConsumer eventConsumer) -> {
                    eventConsumer.acceptStart();
                    eventConsumer.acceptName(dataPurgeQueueStats.getName$$());
                    if (dataPurgeQueueStats.numCustomersPurgedIsPresent$())
                    {
                        eventConsumer.acceptField("numCustomersPurged", dataPurgeQueueStats.getNumCustomersPurged());
                    }
                    if (dataPurgeQueueStats.numCustomersDeactivatedWithoutPurgedArchivesIsPresent$())
                    {
                        eventConsumer.acceptField("numCustomersDeactivatedWithoutPurgedArchives", dataPurgeQueueStats.getNumCustomersDeactivatedWithoutPurgedArchives());
                    }
                    if (dataPurgeQueueStats.numCustomersDeactivatedAndArchivesDeletedIsPresent$())
                    {
                        eventConsumer.acceptField("numCustomersDeactivatedAndArchivesDeleted", dataPurgeQueueStats.getNumCustomersDeactivatedAndArchivesDeleted());
                    }
                    if (dataPurgeQueueStats.numCustomersAwaitingDeactivationIsPresent$())
                    {
                        eventConsumer.acceptField("numCustomersAwaitingDeactivation", dataPurgeQueueStats.getNumCustomersAwaitingDeactivation());
                    }
                    eventConsumer.acceptFinish();
                });
        // Writes the same counters as the entry above, followed by the error type and message.
        InfluxTelemetrySerializerImpl.buildEventSerializer(
                builder,
                DataPurgeMetricsEvents.DataPurgeQueueStatsEvent.Error.class,
                (DataPurgeMetricsEvents.DataPurgeQueueStatsEvent.Error dataPurgeQueueStats,
                        InfluxEventConsumer eventConsumer) -> {
                    eventConsumer.acceptStart();
                    eventConsumer.acceptName(dataPurgeQueueStats.getName$$());
                    if (dataPurgeQueueStats.numCustomersPurgedIsPresent$())
                    {
                        eventConsumer.acceptField("numCustomersPurged", dataPurgeQueueStats.getNumCustomersPurged());
                    }
                    if (dataPurgeQueueStats.numCustomersDeactivatedWithoutPurgedArchivesIsPresent$())
                    {
                        eventConsumer.acceptField("numCustomersDeactivatedWithoutPurgedArchives", dataPurgeQueueStats.getNumCustomersDeactivatedWithoutPurgedArchives());
                    }
                    if (dataPurgeQueueStats.numCustomersDeactivatedAndArchivesDeletedIsPresent$())
                    {
                        eventConsumer.acceptField("numCustomersDeactivatedAndArchivesDeleted", dataPurgeQueueStats.getNumCustomersDeactivatedAndArchivesDeleted());
                    }
                    if (dataPurgeQueueStats.numCustomersAwaitingDeactivationIsPresent$())
                    {
                        eventConsumer.acceptField("numCustomersAwaitingDeactivation", dataPurgeQueueStats.getNumCustomersAwaitingDeactivation());
                    }
                    // Both error strings are written without a check, as in the job-run Error
                    // entry.
                    eventConsumer.acceptField("errorType$$", dataPurgeQueueStats.getErrorType$$());
                    eventConsumer.acceptField("errorMsg$$", dataPurgeQueueStats.getErrorMsg$$());
                    eventConsumer.acceptFinish();
                });
        // Freezes the four entries; any later change would need another map.
        serializers = builder.build();
    }

    /**
     * Private, so INSTANCE is the only instance.
     */
    private DataPurgeMetricsSerializerConfig()
    {
        // singleton
    }

    /**
     * Returns the shared map built in the static block rather than a new one.
     */
    public ImmutableMap<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> getSerializers()
    {
        return serializers;
    }
}
