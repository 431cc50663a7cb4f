package com.renrilin.balance.telemetry;

import com.renrilin.telemetry.InfluxEventConsumer;
import com.renrilin.telemetry.InfluxSerializerProvider;
import com.renrilin.telemetry.InfluxTelemetrySerializerImpl;
import com.renrilin.telemetry.TelemetryEvent;
import com.google.common.collect.ImmutableMap;

/**
 * Supplies the Influx serializers for the data balancer events, keyed by event class.
 */
public class DataBalancerSerializerConfig implements InfluxSerializerProvider {

    /**
     * The only instance, because the constructor is private. The map itself is static and shared.
     */
    public static final DataBalancerSerializerConfig INSTANCE = new DataBalancerSerializerConfig();

    private static final ImmutableMap<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> serializers;

    static {
        // Runs once when the class loads, so the serializers are built before INSTANCE can hand
        // them out.
        ImmutableMap.Builder<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> builder = ImmutableMap.builder();

        // Order within a serializer is start, key tags, name, tags, fields, finish. Error has its
        // own entry because its lambda also writes the two error fields.
        InfluxTelemetrySerializerImpl.buildEventSerializer(builder, DataBalancerEvents.BalanceCompletedEvent.class, (balanceCompleted, eventConsumer) -> {
            eventConsumer.acceptStart();
            
            // Key tags are written for all five string values even when they were never set, in
            // which case the value passed is null. The acceptTag calls below are guarded by
            // presence instead.
            eventConsumer.acceptKeyTag("archiveScale", balanceCompleted.getArchiveScale());
            eventConsumer.acceptKeyTag("result", balanceCompleted.getResult());
            eventConsumer.acceptKeyTag("passWhereEnded", balanceCompleted.getPassWhereEnded());
            eventConsumer.acceptKeyTag("peerType", balanceCompleted.getPeerType());
            eventConsumer.acceptKeyTag("launchedBy", balanceCompleted.getLaunchedBy());
            
            eventConsumer.acceptName(balanceCompleted.getName$$());
            
            if (balanceCompleted.archiveScaleIsPresent$()) 
                eventConsumer.acceptTag("archiveScale", balanceCompleted.getArchiveScale());
            if (balanceCompleted.resultIsPresent$()) 
                eventConsumer.acceptTag("result", balanceCompleted.getResult());
            if (balanceCompleted.passWhereEndedIsPresent$()) 
                eventConsumer.acceptTag("passWhereEnded", balanceCompleted.getPassWhereEnded());
            if (balanceCompleted.peerTypeIsPresent$()) 
                eventConsumer.acceptTag("peerType", balanceCompleted.getPeerType());
            if (balanceCompleted.launchedByIsPresent$()) 
                eventConsumer.acceptTag("launchedBy", balanceCompleted.getLaunchedBy());
            // Numeric fields are sent only when set, so an unset field is left out rather than
            // written as 0.
            if (balanceCompleted.bytesTransferredPass1IsPresent$())
                eventConsumer.acceptField("bytesTransferredPass1", balanceCompleted.getBytesTransferredPass1());
            if (balanceCompleted.timeElapsedPass1IsPresent$())
                eventConsumer.acceptField("timeElapsedPass1", balanceCompleted.getTimeElapsedPass1());
            if (balanceCompleted.bytesTransferredPass2IsPresent$())
                eventConsumer.acceptField("bytesTransferredPass2", balanceCompleted.getBytesTransferredPass2());
            if (balanceCompleted.timeElapsedPass2IsPresent$())
                eventConsumer.acceptField("timeElapsedPass2", balanceCompleted.getTimeElapsedPass2());
            if (balanceCompleted.targetDiskSizeIsPresent$())
                eventConsumer.acceptField("targetDiskSize", balanceCompleted.getTargetDiskSize());
            if (balanceCompleted.targetDiskFreeIsPresent$())
                eventConsumer.acceptField("targetDiskFree", balanceCompleted.getTargetDiskFree());
            if (balanceCompleted.archiveSizeIsPresent$())
                eventConsumer.acceptField("archiveSize", balanceCompleted.getArchiveSize());
            if (balanceCompleted.sourceMountPointIdIsPresent$())
                eventConsumer.acceptField("sourceMountPointId", balanceCompleted.getSourceMountPointId());
            if (balanceCompleted.targetMountPointIdIsPresent$())
                eventConsumer.acceptField("targetMountPointId", balanceCompleted.getTargetMountPointId());
            if (balanceCompleted.archiveGuidIsPresent$())
                eventConsumer.acceptField("archiveGuid", balanceCompleted.getArchiveGuid());
            // Although resultDetail is a string, it goes out as a field, not a tag, unlike the
            // other five strings.
            if (balanceCompleted.resultDetailIsPresent$())
                eventConsumer.acceptField("resultDetail", balanceCompleted.getResultDetail());
            eventConsumer.acceptFinish();
        });
        // Repeats the event serializer line for line, so any field added to the event has to be
        // added to both lambdas.
        InfluxTelemetrySerializerImpl.buildEventSerializer(builder, DataBalancerEvents.BalanceCompletedEvent.Error.class, (balanceCompleted, eventConsumer) -> {
            eventConsumer.acceptStart();
                        
            eventConsumer.acceptKeyTag("archiveScale", balanceCompleted.getArchiveScale());
            eventConsumer.acceptKeyTag("result", balanceCompleted.getResult());
            eventConsumer.acceptKeyTag("passWhereEnded", balanceCompleted.getPassWhereEnded());
            eventConsumer.acceptKeyTag("peerType", balanceCompleted.getPeerType());
            eventConsumer.acceptKeyTag("launchedBy", balanceCompleted.getLaunchedBy());
            
            eventConsumer.acceptName(balanceCompleted.getName$$());
            
            if (balanceCompleted.archiveScaleIsPresent$()) 
                eventConsumer.acceptTag("archiveScale", balanceCompleted.getArchiveScale());
            if (balanceCompleted.resultIsPresent$()) 
                eventConsumer.acceptTag("result", balanceCompleted.getResult());
            if (balanceCompleted.passWhereEndedIsPresent$()) 
                eventConsumer.acceptTag("passWhereEnded", balanceCompleted.getPassWhereEnded());
            if (balanceCompleted.peerTypeIsPresent$()) 
                eventConsumer.acceptTag("peerType", balanceCompleted.getPeerType());
            if (balanceCompleted.launchedByIsPresent$()) 
                eventConsumer.acceptTag("launchedBy", balanceCompleted.getLaunchedBy());
            if (balanceCompleted.bytesTransferredPass1IsPresent$())
                eventConsumer.acceptField("bytesTransferredPass1", balanceCompleted.getBytesTransferredPass1());
            if (balanceCompleted.timeElapsedPass1IsPresent$())
                eventConsumer.acceptField("timeElapsedPass1", balanceCompleted.getTimeElapsedPass1());
            if (balanceCompleted.bytesTransferredPass2IsPresent$())
                eventConsumer.acceptField("bytesTransferredPass2", balanceCompleted.getBytesTransferredPass2());
            if (balanceCompleted.timeElapsedPass2IsPresent$())
                eventConsumer.acceptField("timeElapsedPass2", balanceCompleted.getTimeElapsedPass2());
            if (balanceCompleted.targetDiskSizeIsPresent$())
                eventConsumer.acceptField("targetDiskSize", balanceCompleted.getTargetDiskSize());
            if (balanceCompleted.targetDiskFreeIsPresent$())
                eventConsumer.acceptField("targetDiskFree", balanceCompleted.getTargetDiskFree());
            if (balanceCompleted.archiveSizeIsPresent$())
                eventConsumer.acceptField("archiveSize", balanceCompleted.getArchiveSize());
            if (balanceCompleted.sourceMountPointIdIsPresent$())
                eventConsumer.acceptField("sourceMountPointId", balanceCompleted.getSourceMountPointId());
            if (balanceCompleted.targetMountPointIdIsPresent$())
                eventConsumer.acceptField("targetMountPointId", balanceCompleted.getTargetMountPointId());
            if (balanceCompleted.archiveGuidIsPresent$())
                eventConsumer.acceptField("archiveGuid", balanceCompleted.getArchiveGuid());
            if (balanceCompleted.resultDetailIsPresent$())
                eventConsumer.acceptField("resultDetail", balanceCompleted.getResultDetail());
            // Written unconditionally because the error values keep no presence flag, so either
            // may be null here.
            eventConsumer.acceptField("errorType$$", balanceCompleted.getErrorType$$());
            eventConsumer.acceptField("errorMsg$$", balanceCompleted.getErrorMsg$$());	
            eventConsumer.acceptFinish();
        });
        
        // Guava's builder rejects duplicate keys when build() runs, so each event class can be
        // registered only once.
        serializers = builder.build();
    }

    private DataBalancerSerializerConfig() {
    }

    /**
     * Every call returns the same immutable map, so callers cannot add or replace serializers.
     */
    public ImmutableMap<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> getSerializers() {
        return serializers;
    }
}
