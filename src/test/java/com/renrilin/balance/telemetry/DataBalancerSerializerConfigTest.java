/*
 * Sets all sixteen properties of the balance-completed event and checks the rendered line. A
 * second test checks the Error line that remains when the closure throws after setting one
 * property.
 */
package com.renrilin.balance.telemetry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.renrilin.telemetry.RecordingPublisher;
import org.junit.jupiter.api.Test;

class DataBalancerSerializerConfigTest {
    private final RecordingPublisher publisher = new RecordingPublisher(DataBalancerSerializerConfig.INSTANCE);
    private final DataBalancerTelemeter telemeter = new DataBalancerTelemeter(publisher, System::currentTimeMillis);

    @Test
    void balanceCompletedEvent() throws Exception {
        // The properties are set in the same order the line lists them. That order alone does not
        // show whether the config or the calls decide it.
        telemeter.monitorBalanceCompletedEvent(monitor -> monitor.setArchiveScale("large").setResult("ok")
                .setPassWhereEnded("2").setPeerType("disk").setLaunchedBy("admin").setBytesTransferredPass1(100)
                .setTimeElapsedPass1(10).setBytesTransferredPass2(200).setTimeElapsedPass2(20).setTargetDiskSize(5000)
                .setTargetDiskFree(4000).setArchiveSize(300).setSourceMountPointId(1).setTargetMountPointId(2)
                .setArchiveGuid(77).setResultDetail("done"));

        // The five string properties become tags joined by commas before the space. The eleven
        // others become fields: ten are numbers written as integers with the i suffix, and
        // resultDetail is a quoted string.
        assertEquals("com.renrilin.balance.telemetry.DataBalancer.BalanceCompletedEvent,archiveScale=large,result=ok,"
                + "passWhereEnded=2,peerType=disk,launchedBy=admin bytesTransferredPass1=100i,timeElapsedPass1=10i,"
                + "bytesTransferredPass2=200i,timeElapsedPass2=20i,targetDiskSize=5000i,targetDiskFree=4000i,"
                + "archiveSize=300i,sourceMountPointId=1i,targetMountPointId=2i,archiveGuid=77i,resultDetail=\"done\"",
                publisher.nextLine());
    }

    @Test
    void balanceCompletedEventError() throws Exception {
        assertThrows(IllegalStateException.class, () -> telemeter.monitorBalanceCompletedEvent(monitor -> {
            monitor.setResult("failed");
            throw new IllegalStateException("target full");
        }));

        // result stays a tag in the Error line. The fifteen unset properties are absent, and the
        // error type and message come after them as quoted fields.
        assertEquals("com.renrilin.balance.telemetry.DataBalancer.BalanceCompletedEvent.Error,result=failed "
                + "errorType$$=\"java.lang.IllegalStateException\",errorMsg$$=\"target full\"", publisher.nextLine());
    }
}
