/*
 * Builds one fixed table that maps each engine telemetry event class to a routine that writes an
 * event of that class, piece by piece, to an EventSerializer consumer. A static initializer feeds
 * an ImmutableMap builder through buildEventSerializer ten times: once for each of five event
 * kinds and once for each kind's nested Error class. It then freezes the map once, when the class
 * is first initialized. Every routine makes its calls in the same order: acceptStart, any key
 * tags, acceptName, then tags and fields guarded by presence checks, the two error values for
 * Error classes, and finally acceptFinish. The single instance returns that same map from
 * getSerializers, so all callers share one table that cannot change after startup.
 */
package com.renrilin.engine.telemetry;

import static com.renrilin.telemetry.InfluxTelemetrySerializerImpl.buildEventSerializer;

import com.renrilin.engine.telemetry.EngineMetricsEvents.EngineAggregateStatsEvent;
import com.renrilin.engine.telemetry.EngineMetricsEvents.EngineBackupStatsEvent;
import com.renrilin.engine.telemetry.EngineMetricsEvents.EngineRestoreStatsEvent;
import com.renrilin.engine.telemetry.EngineMetricsEvents.EngineV1MaintenanceAggregateStatsEvent;
import com.renrilin.engine.telemetry.EngineMetricsEvents.EngineV1MaintenanceSessionStatsEvent;
import com.renrilin.telemetry.InfluxSerializerProvider;
import com.renrilin.telemetry.InfluxTelemetrySerializerImpl.EventSerializer;
import com.renrilin.telemetry.TelemetryEvent;
import com.google.common.collect.ImmutableMap;

/**
 * Implements InfluxSerializerProvider only by returning the prebuilt static map. The class keeps
 * no per-instance state, so the one INSTANCE below covers every use.
 */
public class EngineMetricsSerializerConfig implements InfluxSerializerProvider {

    /**
     * Java runs static initializers in textual order, so this object is created before the static
     * block below assigns serializers. During construction serializers is still null, so the
     * constructor must not read it, directly or through getSerializers. Calls made after class
     * initialization finishes see the built map.
     */
    public static final EngineMetricsSerializerConfig INSTANCE = new EngineMetricsSerializerConfig();

    /**
     * Keyed by concrete class object. Each Error class is a key of its own, separate from its
     * enclosing event class, which is why every kind is registered twice below. Assigned once, as
     * the last step of the static block.
     */
    private static final ImmutableMap<Class<? extends TelemetryEvent>, EventSerializer> serializers;
    static {
        // Gathers the entries passed in by each buildEventSerializer call. Guava's
        // ImmutableMap.Builder throws IllegalArgumentException from build() on a duplicate key, so
        // the same class landing in the builder twice would make initialization of this class
        // fail.
        final ImmutableMap.Builder<Class<? extends TelemetryEvent>, EventSerializer> builder = ImmutableMap.builder();

        // backup stats events

        buildEventSerializer(builder,
                EngineBackupStatsEvent.class,
                (engineBackupStats, eventConsumer) -> {
                    // Each run of this routine brackets one backup event between acceptStart and
                    // acceptFinish. Worked example: state present, backupStopCode absent,
                    // filesToDo 10, bytesSent 4096, and nothing else present. That gives start,
                    // key tag state, key tag backupStopCode, name, tag state, field filesToDo 10,
                    // field bytesSent 4096, finish, which is eight calls.
                    eventConsumer.acceptStart();

                    // Both key tags are passed with no presence check, so they go out for every
                    // backup event, carrying whatever the getters return when a value is absent.
                    // Only the acceptTag calls after the name are guarded.
                    eventConsumer.acceptKeyTag("state", engineBackupStats.getState());
                    eventConsumer.acceptKeyTag("backupStopCode", engineBackupStats.getBackupStopCode());

                    // The name comes after the key tags and before any tag or field. All ten
                    // routines keep this order, so new calls should fit into the same slots.
                    eventConsumer.acceptName(engineBackupStats.getName$$());
                    // A tag or field is written only when the event reports it present, so an
                    // absent value adds nothing to the output rather than a default.
                    if (engineBackupStats.stateIsPresent$()) {
                        // state is passed twice under the same name: above as a key tag on every
                        // event, and here as a tag only when present.
                        eventConsumer.acceptTag("state", engineBackupStats.getState());
                    }
                    if (engineBackupStats.backupStopCodeIsPresent$()) {
                        eventConsumer.acceptTag("backupStopCode", engineBackupStats.getBackupStopCode());
                    }
                    // Eight numeric fields follow in a fixed order. To add one, put a
                    // presence-guarded acceptField here and the same line in the Error routine
                    // below, which repeats this list word for word.
                    if (engineBackupStats.filesToDoIsPresent$()) {
                        eventConsumer.acceptField("filesToDo", engineBackupStats.getFilesToDo());
                    }
                    if (engineBackupStats.bytesToDoIsPresent$()) {
                        eventConsumer.acceptField("bytesToDo", engineBackupStats.getBytesToDo());
                    }
                    if (engineBackupStats.filesScannedIsPresent$()) {
                        eventConsumer.acceptField("filesScanned", engineBackupStats.getFilesScanned());
                    }
                    if (engineBackupStats.bytesScannedIsPresent$()) {
                        eventConsumer.acceptField("bytesScanned", engineBackupStats.getBytesScanned());
                    }
                    if (engineBackupStats.filesCompletedIsPresent$()) {
                        eventConsumer.acceptField("filesCompleted", engineBackupStats.getFilesCompleted());
                    }
                    if (engineBackupStats.bytesCompletedIsPresent$()) {
                        eventConsumer.acceptField("bytesCompleted", engineBackupStats.getBytesCompleted());
                    }
                    if (engineBackupStats.bytesSentIsPresent$()) {
                        eventConsumer.acceptField("bytesSent", engineBackupStats.getBytesSent());
                    }
                    // Last of the eight optional fields. The name carries the unit, and the
                    // getter's value goes through unchanged.
                    if (engineBackupStats.backupDurationMsIsPresent$()) {
                        eventConsumer.acceptField("backupDurationMs", engineBackupStats.getBackupDurationMs());
                    }

                    // Even with no optional values present, the routine still makes five calls:
                    // start, two key tags, name and finish.
                    eventConsumer.acceptFinish();
                });

        // Separate entry for the nested Error class. Its body repeats the backup routine line for
        // line and then adds two error values just before finish.
        buildEventSerializer(builder,
                EngineBackupStatsEvent.Error.class,
                (engineBackupStats, eventConsumer) -> {
                    eventConsumer.acceptStart();

                    // Key tags here are unguarded as well, matching the plain backup routine, so
                    // Error and plain events carry the same key tags.
                    eventConsumer.acceptKeyTag("state", engineBackupStats.getState());
                    eventConsumer.acceptKeyTag("backupStopCode", engineBackupStats.getBackupStopCode());

                    eventConsumer.acceptName(engineBackupStats.getName$$());
                    if (engineBackupStats.stateIsPresent$()) {
                        eventConsumer.acceptTag("state", engineBackupStats.getState());
                    }
                    if (engineBackupStats.backupStopCodeIsPresent$()) {
                        eventConsumer.acceptTag("backupStopCode", engineBackupStats.getBackupStopCode());
                    }
                    if (engineBackupStats.filesToDoIsPresent$()) {
                        eventConsumer.acceptField("filesToDo", engineBackupStats.getFilesToDo());
                    }
                    if (engineBackupStats.bytesToDoIsPresent$()) {
                        eventConsumer.acceptField("bytesToDo", engineBackupStats.getBytesToDo());
                    }
                    if (engineBackupStats.filesScannedIsPresent$()) {
                        eventConsumer.acceptField("filesScanned", engineBackupStats.getFilesScanned());
                    }
                    if (engineBackupStats.bytesScannedIsPresent$()) {
                        eventConsumer.acceptField("bytesScanned", engineBackupStats.getBytesScanned());
                    }
                    if (engineBackupStats.filesCompletedIsPresent$()) {
                        eventConsumer.acceptField("filesCompleted", engineBackupStats.getFilesCompleted());
                    }
                    if (engineBackupStats.bytesCompletedIsPresent$()) {
                        eventConsumer.acceptField("bytesCompleted", engineBackupStats.getBytesCompleted());
                    }
                    if (engineBackupStats.bytesSentIsPresent$()) {
                        eventConsumer.acceptField("bytesSent", engineBackupStats.getBytesSent());
                    }
                    if (engineBackupStats.backupDurationMsIsPresent$()) {
                        eventConsumer.acceptField("backupDurationMs", engineBackupStats.getBackupDurationMs());
                    }

                    // The error type and message are written with no presence check, after every
                    // optional field. Each Error event therefore carries both, whether or not any
                    // other value was set.
                    eventConsumer.acceptField("errorType$$", engineBackupStats.getErrorType$$());
                    eventConsumer.acceptField("errorMsg$$", engineBackupStats.getErrorMsg$$());

                    eventConsumer.acceptFinish();
                });

        // restore stats events

        buildEventSerializer(builder,
                EngineRestoreStatsEvent.class,
                (engineRestoreStats, eventConsumer) -> {
                    // Restore events use three key tags and nine optional fields. Worked example:
                    // restoreType and clientRestoreSubType present, sessionId present,
                    // problemCount 2, all else absent. That gives start, three key tags, name, two
                    // tags, two fields, finish, which is ten calls.
                    eventConsumer.acceptStart();

                    // All three key tags go out unconditionally, as for backup events. Only the
                    // tag calls after acceptName check presence.
                    eventConsumer.acceptKeyTag("state", engineRestoreStats.getState());
                    eventConsumer.acceptKeyTag("restoreType", engineRestoreStats.getRestoreType());
                    eventConsumer.acceptKeyTag("clientRestoreSubType", engineRestoreStats.getClientRestoreSubType());

                    // Same slot as in every routine: after the key tags, before the first guarded
                    // tag.
                    eventConsumer.acceptName(engineRestoreStats.getName$$());
                    if (engineRestoreStats.stateIsPresent$()) {
                        eventConsumer.acceptTag("state", engineRestoreStats.getState());
                    }
                    if (engineRestoreStats.restoreTypeIsPresent$()) {
                        eventConsumer.acceptTag("restoreType", engineRestoreStats.getRestoreType());
                    }
                    if (engineRestoreStats.clientRestoreSubTypeIsPresent$()) {
                        eventConsumer.acceptTag("clientRestoreSubType", engineRestoreStats.getClientRestoreSubType());
                    }
                    // sessionId and isResumed go to acceptField, not acceptTag, unlike state and
                    // the two type values above, so the consumer receives them as fields.
                    if (engineRestoreStats.sessionIdIsPresent$()) {
                        eventConsumer.acceptField("sessionId", engineRestoreStats.getSessionId());
                    }
                    if (engineRestoreStats.isResumedIsPresent$()) {
                        eventConsumer.acceptField("isResumed", engineRestoreStats.getIsResumed());
                    }
                    if (engineRestoreStats.filesToDoIsPresent$()) {
                        eventConsumer.acceptField("filesToDo", engineRestoreStats.getFilesToDo());
                    }
                    if (engineRestoreStats.bytesToDoIsPresent$()) {
                        eventConsumer.acceptField("bytesToDo", engineRestoreStats.getBytesToDo());
                    }
                    if (engineRestoreStats.filesCompletedIsPresent$()) {
                        eventConsumer.acceptField("filesCompleted", engineRestoreStats.getFilesCompleted());
                    }
                    if (engineRestoreStats.bytesCompletedIsPresent$()) {
                        eventConsumer.acceptField("bytesCompleted", engineRestoreStats.getBytesCompleted());
                    }
                    if (engineRestoreStats.problemCountIsPresent$()) {
                        eventConsumer.acceptField("problemCount", engineRestoreStats.getProblemCount());
                    }
                    // restoreDurationMs is passed as the getter returns it; the unit is stated
                    // only in the field name.
                    if (engineRestoreStats.restoreDurationMsIsPresent$()) {
                        eventConsumer.acceptField("restoreDurationMs", engineRestoreStats.getRestoreDurationMs());
                    }
                    // Last of the nine optional restore fields. New restore fields belong after it
                    // here and in the Error copy below, so both routines stay aligned.
                    if (engineRestoreStats.numberConcurrentRestoresIsPresent$()) {
                        eventConsumer.acceptField("numberConcurrentRestores", engineRestoreStats.getNumberConcurrentRestores());
                    }

                    eventConsumer.acceptFinish();
                });

        // Mirrors the restore routine above for the nested Error class, then appends errorType$$
        // and errorMsg$$.
        buildEventSerializer(builder,
                EngineRestoreStatsEvent.Error.class,
                (engineRestoreStats, eventConsumer) -> {
                    eventConsumer.acceptStart();

                    // Unguarded, as in the plain restore routine: all three key tags appear on
                    // every restore Error event.
                    eventConsumer.acceptKeyTag("state", engineRestoreStats.getState());
                    eventConsumer.acceptKeyTag("restoreType", engineRestoreStats.getRestoreType());
                    eventConsumer.acceptKeyTag("clientRestoreSubType", engineRestoreStats.getClientRestoreSubType());

                    eventConsumer.acceptName(engineRestoreStats.getName$$());
                    if (engineRestoreStats.stateIsPresent$()) {
                        eventConsumer.acceptTag("state", engineRestoreStats.getState());
                    }
                    if (engineRestoreStats.restoreTypeIsPresent$()) {
                        eventConsumer.acceptTag("restoreType", engineRestoreStats.getRestoreType());
                    }
                    if (engineRestoreStats.clientRestoreSubTypeIsPresent$()) {
                        eventConsumer.acceptTag("clientRestoreSubType", engineRestoreStats.getClientRestoreSubType());
                    }
                    if (engineRestoreStats.sessionIdIsPresent$()) {
                        eventConsumer.acceptField("sessionId", engineRestoreStats.getSessionId());
                    }
                    if (engineRestoreStats.isResumedIsPresent$()) {
                        eventConsumer.acceptField("isResumed", engineRestoreStats.getIsResumed());
                    }
                    if (engineRestoreStats.filesToDoIsPresent$()) {
                        eventConsumer.acceptField("filesToDo", engineRestoreStats.getFilesToDo());
                    }
                    if (engineRestoreStats.bytesToDoIsPresent$()) {
                        eventConsumer.acceptField("bytesToDo", engineRestoreStats.getBytesToDo());
                    }
                    if (engineRestoreStats.filesCompletedIsPresent$()) {
                        eventConsumer.acceptField("filesCompleted", engineRestoreStats.getFilesCompleted());
                    }
                    if (engineRestoreStats.bytesCompletedIsPresent$()) {
                        eventConsumer.acceptField("bytesCompleted", engineRestoreStats.getBytesCompleted());
                    }
                    if (engineRestoreStats.problemCountIsPresent$()) {
                        eventConsumer.acceptField("problemCount", engineRestoreStats.getProblemCount());
                    }
                    if (engineRestoreStats.restoreDurationMsIsPresent$()) {
                        eventConsumer.acceptField("restoreDurationMs", engineRestoreStats.getRestoreDurationMs());
                    }
                    if (engineRestoreStats.numberConcurrentRestoresIsPresent$()) {
                        eventConsumer.acceptField("numberConcurrentRestores", engineRestoreStats.getNumberConcurrentRestores());
                    }

                    // As in every Error routine, both error values are written with no presence
                    // check, after the restore fields and just before finish.
                    eventConsumer.acceptField("errorType$$", engineRestoreStats.getErrorType$$());
                    eventConsumer.acceptField("errorMsg$$", engineRestoreStats.getErrorMsg$$());

                    eventConsumer.acceptFinish();
                });

        // aggregate stats events

        buildEventSerializer(builder,
                EngineAggregateStatsEvent.class,
                (engineAggregateStats, eventConsumer) -> {
                    // Aggregate events carry no key tags and no tags: the routine goes straight
                    // from acceptStart to acceptName, then up to six guarded counters. With all
                    // six absent, only three calls result: start, name, finish.
                    eventConsumer.acceptStart();

                    eventConsumer.acceptName(engineAggregateStats.getName$$());
                    // Each of the six counters is checked and written on its own, so any subset of
                    // them may reach the consumer, in this fixed order.
                    if (engineAggregateStats.backupJobsActiveIsPresent$()) {
                        eventConsumer.acceptField("backupJobsActive", engineAggregateStats.getBackupJobsActive());
                    }
                    if (engineAggregateStats.restoreJobsActiveIsPresent$()) {
                        eventConsumer.acceptField("restoreJobsActive", engineAggregateStats.getRestoreJobsActive());
                    }
                    if (engineAggregateStats.backupBytesReceivedIsPresent$()) {
                        eventConsumer.acceptField("backupBytesReceived", engineAggregateStats.getBackupBytesReceived());
                    }
                    if (engineAggregateStats.backupFilesReceivedIsPresent$()) {
                        eventConsumer.acceptField("backupFilesReceived", engineAggregateStats.getBackupFilesReceived());
                    }
                    if (engineAggregateStats.restoreBytesTransmittedIsPresent$()) {
                        eventConsumer.acceptField("restoreBytesTransmitted", engineAggregateStats.getRestoreBytesTransmitted());
                    }
                    if (engineAggregateStats.restoreFilesTransmittedIsPresent$()) {
                        eventConsumer.acceptField("restoreFilesTransmitted", engineAggregateStats.getRestoreFilesTransmitted());
                    }

                    eventConsumer.acceptFinish();
                });

        // Error variant of the aggregate routine, with the same six guarded fields. A minimal
        // Error event, with no counters present, gives start, name, errorType$$, errorMsg$$,
        // finish.
        buildEventSerializer(builder,
                EngineAggregateStatsEvent.Error.class,
                (engineAggregateStats, eventConsumer) -> {
                    eventConsumer.acceptStart();

                    // No key tags precede the name here either, so the aggregate Error event is
                    // identified only by its name and fields.
                    eventConsumer.acceptName(engineAggregateStats.getName$$());
                    if (engineAggregateStats.backupJobsActiveIsPresent$()) {
                        eventConsumer.acceptField("backupJobsActive", engineAggregateStats.getBackupJobsActive());
                    }
                    if (engineAggregateStats.restoreJobsActiveIsPresent$()) {
                        eventConsumer.acceptField("restoreJobsActive", engineAggregateStats.getRestoreJobsActive());
                    }
                    if (engineAggregateStats.backupBytesReceivedIsPresent$()) {
                        eventConsumer.acceptField("backupBytesReceived", engineAggregateStats.getBackupBytesReceived());
                    }
                    if (engineAggregateStats.backupFilesReceivedIsPresent$()) {
                        eventConsumer.acceptField("backupFilesReceived", engineAggregateStats.getBackupFilesReceived());
                    }
                    if (engineAggregateStats.restoreBytesTransmittedIsPresent$()) {
                        eventConsumer.acceptField("restoreBytesTransmitted", engineAggregateStats.getRestoreBytesTransmitted());
                    }
                    if (engineAggregateStats.restoreFilesTransmittedIsPresent$()) {
                        eventConsumer.acceptField("restoreFilesTransmitted", engineAggregateStats.getRestoreFilesTransmitted());
                    }

                    // Unguarded, unlike the six counters above; these two lines are the only ones
                    // in which the Error routine differs from the plain one.
                    eventConsumer.acceptField("errorType$$", engineAggregateStats.getErrorType$$());
                    eventConsumer.acceptField("errorMsg$$", engineAggregateStats.getErrorMsg$$());

                    eventConsumer.acceptFinish();
                });

        // v1 maintenance aggregate stats events

        buildEventSerializer(builder,
                EngineV1MaintenanceAggregateStatsEvent.class,
                (engineV1MaintenanceAggregateStats, eventConsumer) -> {
                    // Like the aggregate routine, this one has no key tags or tags, only the name
                    // and up to twenty-two guarded fields grouped by step prefix. Worked example:
                    // if only step1versionsProcessed and completedMaintenanceJobs are present, the
                    // calls are start, name, those two fields, finish, which is five calls.
                    eventConsumer.acceptStart();

                    eventConsumer.acceptName(engineV1MaintenanceAggregateStats.getName$$());
                    // Field names reach the consumer exactly as these string literals are spelled,
                    // mixed case included, so renaming one changes the key the consumer receives.
                    if (engineV1MaintenanceAggregateStats.step1versionsProcessedIsPresent$()) {
                        eventConsumer.acceptField("step1versionsProcessed", engineV1MaintenanceAggregateStats.getStep1versionsProcessed());
                    }
                    if (engineV1MaintenanceAggregateStats.step1versionsRemovedPolicyIsPresent$()) {
                        eventConsumer.acceptField("step1versionsRemovedPolicy", engineV1MaintenanceAggregateStats.getStep1versionsRemovedPolicy());
                    }
                    if (engineV1MaintenanceAggregateStats.step1versionsRemovedDeletedIsPresent$()) {
                        eventConsumer.acceptField("step1versionsRemovedDeleted", engineV1MaintenanceAggregateStats.getStep1versionsRemovedDeleted());
                    }
                    if (engineV1MaintenanceAggregateStats.step1versionsRemovedDeselectedIsPresent$()) {
                        eventConsumer.acceptField("step1versionsRemovedDeselected", engineV1MaintenanceAggregateStats.getStep1versionsRemovedDeselected());
                    }
                    if (engineV1MaintenanceAggregateStats.step1CorruptedFmfEntriesIsPresent$()) {
                        eventConsumer.acceptField("step1CorruptedFmfEntries", engineV1MaintenanceAggregateStats.getStep1CorruptedFmfEntries());
                    }
                    if (engineV1MaintenanceAggregateStats.step1CorruptedBdfBlocksIsPresent$()) {
                        eventConsumer.acceptField("step1CorruptedBdfBlocks", engineV1MaintenanceAggregateStats.getStep1CorruptedBdfBlocks());
                    }
                    if (engineV1MaintenanceAggregateStats.step1CorruptedBdfBlockBytesIsPresent$()) {
                        eventConsumer.acceptField("step1CorruptedBdfBlockBytes", engineV1MaintenanceAggregateStats.getStep1CorruptedBdfBlockBytes());
                    }
                    // Fields run in step order, one through five, and end with
                    // completedMaintenanceJobs. The Error routine below repeats the same
                    // twenty-two checks and must be changed along with this one.
                    if (engineV1MaintenanceAggregateStats.step2blocksMarkedForRemovalIsPresent$()) {
                        eventConsumer.acceptField("step2blocksMarkedForRemoval", engineV1MaintenanceAggregateStats.getStep2blocksMarkedForRemoval());
                    }
                    if (engineV1MaintenanceAggregateStats.step3FmfEntriesProcessedIsPresent$()) {
                        eventConsumer.acceptField("step3FmfEntriesProcessed", engineV1MaintenanceAggregateStats.getStep3FmfEntriesProcessed());
                    }
                    if (engineV1MaintenanceAggregateStats.step3badFmfEntriesRemovedIsPresent$()) {
                        eventConsumer.acceptField("step3badFmfEntriesRemoved", engineV1MaintenanceAggregateStats.getStep3badFmfEntriesRemoved());
                    }
                    if (engineV1MaintenanceAggregateStats.step3bytesRemovedFromFmfsIsPresent$()) {
                        eventConsumer.acceptField("step3bytesRemovedFromFmfs", engineV1MaintenanceAggregateStats.getStep3bytesRemovedFromFmfs());
                    }
                    if (engineV1MaintenanceAggregateStats.step3bytesRemovedFromHdfsIsPresent$()) {
                        eventConsumer.acceptField("step3bytesRemovedFromHdfs", engineV1MaintenanceAggregateStats.getStep3bytesRemovedFromHdfs());
                    }
                    if (engineV1MaintenanceAggregateStats.step4bytesWrittenToBdfIsPresent$()) {
                        eventConsumer.acceptField("step4bytesWrittenToBdf", engineV1MaintenanceAggregateStats.getStep4bytesWrittenToBdf());
                    }
                    if (engineV1MaintenanceAggregateStats.step4unusableBytesInBdfIsPresent$()) {
                        eventConsumer.acceptField("step4unusableBytesInBdf", engineV1MaintenanceAggregateStats.getStep4unusableBytesInBdf());
                    }
                    if (engineV1MaintenanceAggregateStats.step4BdfBlocksProcessedIsPresent$()) {
                        eventConsumer.acceptField("step4BdfBlocksProcessed", engineV1MaintenanceAggregateStats.getStep4BdfBlocksProcessed());
                    }
                    if (engineV1MaintenanceAggregateStats.step4BdfBlocksRemovedIsPresent$()) {
                        eventConsumer.acceptField("step4BdfBlocksRemoved", engineV1MaintenanceAggregateStats.getStep4BdfBlocksRemoved());
                    }
                    if (engineV1MaintenanceAggregateStats.step4bytesRemovedFromBdfIsPresent$()) {
                        eventConsumer.acceptField("step4bytesRemovedFromBdf", engineV1MaintenanceAggregateStats.getStep4bytesRemovedFromBdf());
                    }
                    if (engineV1MaintenanceAggregateStats.step5versionsProcessedIsPresent$()) {
                        eventConsumer.acceptField("step5versionsProcessed", engineV1MaintenanceAggregateStats.getStep5versionsProcessed());
                    }
                    if (engineV1MaintenanceAggregateStats.step5CorruptedFmfEntriesIsPresent$()) {
                        eventConsumer.acceptField("step5CorruptedFmfEntries", engineV1MaintenanceAggregateStats.getStep5CorruptedFmfEntries());
                    }
                    if (engineV1MaintenanceAggregateStats.step5CorruptedBdfBlocksIsPresent$()) {
                        eventConsumer.acceptField("step5CorruptedBdfBlocks", engineV1MaintenanceAggregateStats.getStep5CorruptedBdfBlocks());
                    }
                    if (engineV1MaintenanceAggregateStats.step5CorruptedBdfBlockBytesIsPresent$()) {
                        eventConsumer.acceptField("step5CorruptedBdfBlockBytes", engineV1MaintenanceAggregateStats.getStep5CorruptedBdfBlockBytes());
                    }
                    // The only field without a step prefix, and the last before finish.
                    if (engineV1MaintenanceAggregateStats.completedMaintenanceJobsIsPresent$()) {
                        eventConsumer.acceptField("completedMaintenanceJobs", engineV1MaintenanceAggregateStats.getCompletedMaintenanceJobs());
                    }

                    eventConsumer.acceptFinish();
                });

        // Error variant of the maintenance aggregate event. Its twenty-two guarded fields match
        // the routine above, and errorType$$ and errorMsg$$ follow them just before finish.
        buildEventSerializer(builder,
                EngineV1MaintenanceAggregateStatsEvent.Error.class,
                (engineV1MaintenanceAggregateStats, eventConsumer) -> {
                    eventConsumer.acceptStart();

                    // As in the plain maintenance routine, the name directly follows start, with
                    // no key tags in between.
                    eventConsumer.acceptName(engineV1MaintenanceAggregateStats.getName$$());
                    if (engineV1MaintenanceAggregateStats.step1versionsProcessedIsPresent$()) {
                        eventConsumer.acceptField("step1versionsProcessed", engineV1MaintenanceAggregateStats.getStep1versionsProcessed());
                    }
                    if (engineV1MaintenanceAggregateStats.step1versionsRemovedPolicyIsPresent$()) {
                        eventConsumer.acceptField("step1versionsRemovedPolicy", engineV1MaintenanceAggregateStats.getStep1versionsRemovedPolicy());
                    }
                    if (engineV1MaintenanceAggregateStats.step1versionsRemovedDeletedIsPresent$()) {
                        eventConsumer.acceptField("step1versionsRemovedDeleted", engineV1MaintenanceAggregateStats.getStep1versionsRemovedDeleted());
                    }
                    if (engineV1MaintenanceAggregateStats.step1versionsRemovedDeselectedIsPresent$()) {
                        eventConsumer.acceptField("step1versionsRemovedDeselected", engineV1MaintenanceAggregateStats.getStep1versionsRemovedDeselected());
                    }
                    if (engineV1MaintenanceAggregateStats.step1CorruptedFmfEntriesIsPresent$()) {
                        eventConsumer.acceptField("step1CorruptedFmfEntries", engineV1MaintenanceAggregateStats.getStep1CorruptedFmfEntries());
                    }
                    if (engineV1MaintenanceAggregateStats.step1CorruptedBdfBlocksIsPresent$()) {
                        eventConsumer.acceptField("step1CorruptedBdfBlocks", engineV1MaintenanceAggregateStats.getStep1CorruptedBdfBlocks());
                    }
                    if (engineV1MaintenanceAggregateStats.step1CorruptedBdfBlockBytesIsPresent$()) {
                        eventConsumer.acceptField("step1CorruptedBdfBlockBytes", engineV1MaintenanceAggregateStats.getStep1CorruptedBdfBlockBytes());
                    }
                    if (engineV1MaintenanceAggregateStats.step2blocksMarkedForRemovalIsPresent$()) {
                        eventConsumer.acceptField("step2blocksMarkedForRemoval", engineV1MaintenanceAggregateStats.getStep2blocksMarkedForRemoval());
                    }
                    if (engineV1MaintenanceAggregateStats.step3FmfEntriesProcessedIsPresent$()) {
                        eventConsumer.acceptField("step3FmfEntriesProcessed", engineV1MaintenanceAggregateStats.getStep3FmfEntriesProcessed());
                    }
                    if (engineV1MaintenanceAggregateStats.step3badFmfEntriesRemovedIsPresent$()) {
                        eventConsumer.acceptField("step3badFmfEntriesRemoved", engineV1MaintenanceAggregateStats.getStep3badFmfEntriesRemoved());
                    }
                    if (engineV1MaintenanceAggregateStats.step3bytesRemovedFromFmfsIsPresent$()) {
                        eventConsumer.acceptField("step3bytesRemovedFromFmfs", engineV1MaintenanceAggregateStats.getStep3bytesRemovedFromFmfs());
                    }
                    if (engineV1MaintenanceAggregateStats.step3bytesRemovedFromHdfsIsPresent$()) {
                        eventConsumer.acceptField("step3bytesRemovedFromHdfs", engineV1MaintenanceAggregateStats.getStep3bytesRemovedFromHdfs());
                    }
                    if (engineV1MaintenanceAggregateStats.step4bytesWrittenToBdfIsPresent$()) {
                        eventConsumer.acceptField("step4bytesWrittenToBdf", engineV1MaintenanceAggregateStats.getStep4bytesWrittenToBdf());
                    }
                    if (engineV1MaintenanceAggregateStats.step4unusableBytesInBdfIsPresent$()) {
                        eventConsumer.acceptField("step4unusableBytesInBdf", engineV1MaintenanceAggregateStats.getStep4unusableBytesInBdf());
                    }
                    if (engineV1MaintenanceAggregateStats.step4BdfBlocksProcessedIsPresent$()) {
                        eventConsumer.acceptField("step4BdfBlocksProcessed", engineV1MaintenanceAggregateStats.getStep4BdfBlocksProcessed());
                    }
                    if (engineV1MaintenanceAggregateStats.step4BdfBlocksRemovedIsPresent$()) {
                        eventConsumer.acceptField("step4BdfBlocksRemoved", engineV1MaintenanceAggregateStats.getStep4BdfBlocksRemoved());
                    }
                    if (engineV1MaintenanceAggregateStats.step4bytesRemovedFromBdfIsPresent$()) {
                        eventConsumer.acceptField("step4bytesRemovedFromBdf", engineV1MaintenanceAggregateStats.getStep4bytesRemovedFromBdf());
                    }
                    if (engineV1MaintenanceAggregateStats.step5versionsProcessedIsPresent$()) {
                        eventConsumer.acceptField("step5versionsProcessed", engineV1MaintenanceAggregateStats.getStep5versionsProcessed());
                    }
                    if (engineV1MaintenanceAggregateStats.step5CorruptedFmfEntriesIsPresent$()) {
                        eventConsumer.acceptField("step5CorruptedFmfEntries", engineV1MaintenanceAggregateStats.getStep5CorruptedFmfEntries());
                    }
                    if (engineV1MaintenanceAggregateStats.step5CorruptedBdfBlocksIsPresent$()) {
                        eventConsumer.acceptField("step5CorruptedBdfBlocks", engineV1MaintenanceAggregateStats.getStep5CorruptedBdfBlocks());
                    }
                    if (engineV1MaintenanceAggregateStats.step5CorruptedBdfBlockBytesIsPresent$()) {
                        eventConsumer.acceptField("step5CorruptedBdfBlockBytes", engineV1MaintenanceAggregateStats.getStep5CorruptedBdfBlockBytes());
                    }
                    if (engineV1MaintenanceAggregateStats.completedMaintenanceJobsIsPresent$()) {
                        eventConsumer.acceptField("completedMaintenanceJobs", engineV1MaintenanceAggregateStats.getCompletedMaintenanceJobs());
                    }

                    // Unguarded, as in the other Error routines, so both values are always present
                    // on this event.
                    eventConsumer.acceptField("errorType$$", engineV1MaintenanceAggregateStats.getErrorType$$());
                    eventConsumer.acceptField("errorMsg$$", engineV1MaintenanceAggregateStats.getErrorMsg$$());

                    eventConsumer.acceptFinish();
                });

        // v1 maintenance session stats events

        buildEventSerializer(builder,
                EngineV1MaintenanceSessionStatsEvent.class,
                (engineV1MaintenanceSessionStats, eventConsumer) -> {
                    // Session events have two key tags and one optional field. Worked example:
                    // both tags present and durationInSeconds 90. That gives start, key tags
                    // reduceState and resultCode, name, two tags, field durationInSeconds 90,
                    // finish, which is eight calls.
                    eventConsumer.acceptStart();

                    // Both key tags are sent for every session event. The presence checks apply
                    // only to the acceptTag calls after the name.
                    eventConsumer.acceptKeyTag("reduceState", engineV1MaintenanceSessionStats.getReduceState());
                    eventConsumer.acceptKeyTag("resultCode", engineV1MaintenanceSessionStats.getResultCode());

                    eventConsumer.acceptName(engineV1MaintenanceSessionStats.getName$$());
                    if (engineV1MaintenanceSessionStats.reduceStateIsPresent$()) {
                        eventConsumer.acceptTag("reduceState", engineV1MaintenanceSessionStats.getReduceState());
                    }
                    if (engineV1MaintenanceSessionStats.resultCodeIsPresent$()) {
                        eventConsumer.acceptTag("resultCode", engineV1MaintenanceSessionStats.getResultCode());
                    }
                    // The only field for this event. The unit lies in the field name, and the
                    // value is passed as the getter returns it, with no conversion.
                    if (engineV1MaintenanceSessionStats.durationInSecondsIsPresent$()) {
                        eventConsumer.acceptField("durationInSeconds", engineV1MaintenanceSessionStats.getDurationInSeconds());
                    }

                    eventConsumer.acceptFinish();
                });

        // Error variant for session events, with the same key tags, tags and field, then the two
        // error values. This is the tenth and last registration before the map is built.
        buildEventSerializer(builder,
                EngineV1MaintenanceSessionStatsEvent.Error.class,
                (engineV1MaintenanceSessionStats, eventConsumer) -> {
                    eventConsumer.acceptStart();

                    // Unguarded, as in the plain session routine, so Error and plain session
                    // events share key tags.
                    eventConsumer.acceptKeyTag("reduceState", engineV1MaintenanceSessionStats.getReduceState());
                    eventConsumer.acceptKeyTag("resultCode", engineV1MaintenanceSessionStats.getResultCode());

                    eventConsumer.acceptName(engineV1MaintenanceSessionStats.getName$$());
                    if (engineV1MaintenanceSessionStats.reduceStateIsPresent$()) {
                        eventConsumer.acceptTag("reduceState", engineV1MaintenanceSessionStats.getReduceState());
                    }
                    if (engineV1MaintenanceSessionStats.resultCodeIsPresent$()) {
                        eventConsumer.acceptTag("resultCode", engineV1MaintenanceSessionStats.getResultCode());
                    }
                    if (engineV1MaintenanceSessionStats.durationInSecondsIsPresent$()) {
                        eventConsumer.acceptField("durationInSeconds", engineV1MaintenanceSessionStats.getDurationInSeconds());
                    }

                    // errorType$$ and errorMsg$$ end the event unconditionally, after the single
                    // optional field.
                    eventConsumer.acceptField("errorType$$", engineV1MaintenanceSessionStats.getErrorType$$());
                    eventConsumer.acceptField("errorMsg$$", engineV1MaintenanceSessionStats.getErrorMsg$$());

                    eventConsumer.acceptFinish();
                });

        // Freezes the ten entries into the map that getSerializers returns. Any exception here, a
        // duplicate key included, fails initialization of this class, and INSTANCE becomes
        // unusable with it.
        serializers = builder.build();
    }

    /**
     * Private, so INSTANCE is the only instance. It does no work, which matters because
     * serializers is still null when INSTANCE is built.
     */
    private EngineMetricsSerializerConfig() {
    }

    /**
     * Returns the one shared map built in the static block, the same object on every call.
     * ImmutableMap throws UnsupportedOperationException on any attempt to change it, so callers
     * cannot alter the registrations.
     */
    @Override
    public ImmutableMap<Class<? extends TelemetryEvent>, EventSerializer> getSerializers() {
        return serializers;
    }
}
