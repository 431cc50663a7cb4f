/*
 * Renders one event of each of five engine event types through this area's config and compares the
 * lines exactly. A last test checks the Error line of a backup event whose closure throws. Between
 * them the lines show which properties become tags, which become integer, boolean or string
 * fields, and how an event with no tags starts its fields right after the measurement.
 */
package com.renrilin.engine.telemetry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.renrilin.telemetry.RecordingPublisher;
import org.junit.jupiter.api.Test;

class EngineMetricsSerializerConfigTest {
    private final RecordingPublisher publisher = new RecordingPublisher(EngineMetricsSerializerConfig.INSTANCE);
    private final EngineMetricsTelemeter telemeter = new EngineMetricsTelemeter(publisher, System::currentTimeMillis);

    @Test
    void engineAggregateStatsEvent() throws Exception {
        telemeter.monitorEngineAggregateStatsEvent(monitor -> monitor.setBackupJobsActive(1).setRestoreJobsActive(2)
                .setBackupBytesReceived(3).setBackupFilesReceived(4).setRestoreBytesTransmitted(5)
                .setRestoreFilesTransmitted(6));

        // These six properties are all fields, so the measurement is followed directly by a space,
        // with no tag part.
        assertEquals("com.renrilin.engine.telemetry.EngineMetrics.EngineAggregateStatsEvent backupJobsActive=1i,"
                + "restoreJobsActive=2i,backupBytesReceived=3i,backupFilesReceived=4i,restoreBytesTransmitted=5i,"
                + "restoreFilesTransmitted=6i", publisher.nextLine());
    }

    @Test
    void engineBackupStatsEvent() throws Exception {
        telemeter.monitorEngineBackupStatsEvent(monitor -> monitor.setState("running").setBackupStopCode("none")
                .setFilesToDo(1).setBytesToDo(2).setFilesScanned(3).setBytesScanned(4).setFilesCompleted(5)
                .setBytesCompleted(6).setBytesSent(7).setBackupDurationMs(8));

        // state and backupStopCode are the tags. The eight counts follow as integer fields in the
        // order they were set.
        assertEquals("com.renrilin.engine.telemetry.EngineMetrics.EngineBackupStatsEvent,state=running,backupStopCode=none "
                + "filesToDo=1i,bytesToDo=2i,filesScanned=3i,bytesScanned=4i,filesCompleted=5i,bytesCompleted=6i,"
                + "bytesSent=7i,backupDurationMs=8i", publisher.nextLine());
    }

    @Test
    void engineRestoreStatsEvent() throws Exception {
        telemeter.monitorEngineRestoreStatsEvent(monitor -> monitor.setSessionId(9).setIsResumed(true).setState("done")
                .setRestoreType("full").setClientRestoreSubType("files").setFilesToDo(1).setBytesToDo(2)
                .setFilesCompleted(3).setBytesCompleted(4).setProblemCount(0).setRestoreDurationMs(5)
                .setNumberConcurrentRestores(2));

        // sessionId and isResumed were set first, yet they appear after the three tags because
        // they are fields. isResumed is written bare as true. problemCount 0 is still written,
        // because a value that was set is rendered even when it is zero.
        assertEquals("com.renrilin.engine.telemetry.EngineMetrics.EngineRestoreStatsEvent,state=done,restoreType=full,"
                + "clientRestoreSubType=files sessionId=9i,isResumed=true,filesToDo=1i,bytesToDo=2i,filesCompleted=3i,"
                + "bytesCompleted=4i,problemCount=0i,restoreDurationMs=5i,numberConcurrentRestores=2i",
                publisher.nextLine());
    }

    @Test
    void engineV1MaintenanceAggregateStatsEvent() throws Exception {
        telemeter.monitorEngineV1MaintenanceAggregateStatsEvent(monitor -> monitor.setStep1versionsProcessed(1)
                .setStep1versionsRemovedPolicy(2).setStep1versionsRemovedDeleted(3).setStep1versionsRemovedDeselected(4)
                .setStep1CorruptedFmfEntries(5).setStep1CorruptedBdfBlocks(6).setStep1CorruptedBdfBlockBytes(7)
                .setStep2blocksMarkedForRemoval(8).setStep3FmfEntriesProcessed(9).setStep3badFmfEntriesRemoved(10)
                .setStep3bytesRemovedFromFmfs(11).setStep3bytesRemovedFromHdfs(12).setStep4bytesWrittenToBdf(13)
                .setStep4unusableBytesInBdf(14).setStep4BdfBlocksProcessed(15).setStep4BdfBlocksRemoved(16)
                .setStep4bytesRemovedFromBdf(17).setStep5versionsProcessed(18).setStep5CorruptedFmfEntries(19)
                .setStep5CorruptedBdfBlocks(20).setStep5CorruptedBdfBlockBytes(21).setCompletedMaintenanceJobs(22));

        // All twenty-two properties are integer fields and there is no tag. Each value matches its
        // position in the setter chain, from 1i to 22i.
        assertEquals("com.renrilin.engine.telemetry.EngineMetrics.EngineV1MaintenanceAggregateStatsEvent "
                + "step1versionsProcessed=1i,step1versionsRemovedPolicy=2i,step1versionsRemovedDeleted=3i,"
                + "step1versionsRemovedDeselected=4i,step1CorruptedFmfEntries=5i,step1CorruptedBdfBlocks=6i,"
                + "step1CorruptedBdfBlockBytes=7i,step2blocksMarkedForRemoval=8i,step3FmfEntriesProcessed=9i,"
                + "step3badFmfEntriesRemoved=10i,step3bytesRemovedFromFmfs=11i,step3bytesRemovedFromHdfs=12i,"
                + "step4bytesWrittenToBdf=13i,step4unusableBytesInBdf=14i,step4BdfBlocksProcessed=15i,"
                + "step4BdfBlocksRemoved=16i,step4bytesRemovedFromBdf=17i,step5versionsProcessed=18i,"
                + "step5CorruptedFmfEntries=19i,step5CorruptedBdfBlocks=20i,step5CorruptedBdfBlockBytes=21i,"
                + "completedMaintenanceJobs=22i", publisher.nextLine());
    }

    @Test
    void engineV1MaintenanceSessionStatsEvent() throws Exception {
        telemeter.monitorEngineV1MaintenanceSessionStatsEvent(monitor -> monitor.setDurationInSeconds(30)
                .setReduceState("reduced").setResultCode("ok"));

        // reduceState and resultCode are tags, and durationInSeconds is the single field.
        assertEquals("com.renrilin.engine.telemetry.EngineMetrics.EngineV1MaintenanceSessionStatsEvent,"
                + "reduceState=reduced,resultCode=ok durationInSeconds=30i", publisher.nextLine());
    }

    @Test
    void engineBackupStatsEventError() throws Exception {
        assertThrows(IllegalStateException.class, () -> telemeter.monitorEngineBackupStatsEvent(monitor -> {
            monitor.setState("failed");
            throw new IllegalStateException("vault offline");
        }));

        // Only state was set before the throw. None of the backup counts appear, so the error type
        // and message are the only fields.
        assertEquals("com.renrilin.engine.telemetry.EngineMetrics.EngineBackupStatsEvent.Error,state=failed "
                + "errorType$$=\"java.lang.IllegalStateException\",errorMsg$$=\"vault offline\"", publisher.nextLine());
    }
}
