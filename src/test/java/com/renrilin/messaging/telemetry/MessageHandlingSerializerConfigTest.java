/*
 * Pins the line each MessageHandling event becomes when published through
 * MessageHandlingTelemeter. Monitor events are filled by a callback passed to a monitor method and
 * published when it returns. Status events are filled by a callback that a schedule method runs
 * every period; their tests read the first line and then cancel the schedule. Each line is the
 * measurement, the comma-joined tags, a space, then the comma-joined fields. Integers end in i and
 * strings are quoted.
 */
package com.renrilin.messaging.telemetry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.renrilin.telemetry.RecordingPublisher;
import com.renrilin.telemetry.TelemetryPublishSchedule;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class MessageHandlingSerializerConfigTest {
    /**
     * JUnit makes a new test instance for each method, so each test starts with its own empty
     * publisher queue.
     */
    private final RecordingPublisher publisher = new RecordingPublisher(MessageHandlingSerializerConfig.INSTANCE);
    private final MessageHandlingTelemeter telemeter = new MessageHandlingTelemeter(publisher, System::currentTimeMillis);

    @Test
    void messageProcessingEvent() throws Exception {
        telemeter.monitorMessageProcessingEvent(monitor -> monitor.setMessageType("order").setNetworkLayer("tcp")
                .setDecompressionTime(1).setSizeOnWire(2).setFullSize(3).setEnqueuedTime(4)
                .setChannelMessageQueueTime(5).setHandleTime(6).setMdeName("mde1"));

        // mdeName is set last and comes out as a quoted string field here. MdeQueueShutdownEvent
        // carries mdeName as a tag instead, so the same name can play a different role in each
        // event.
        assertEquals("com.renrilin.messaging.telemetry.MessageHandling.MessageProcessingEvent,messageType=order,"
                + "networkLayer=tcp decompressionTime=1i,sizeOnWire=2i,fullSize=3i,enqueuedTime=4i,"
                + "channelMessageQueueTime=5i,handleTime=6i,mdeName=\"mde1\"", publisher.nextLine());
    }

    @Test
    void requestRttEvent() throws Exception {
        telemeter.monitorRequestRttEvent(monitor -> monitor.setRequestType("ping").setResponseType("pong")
                .setResult("ok").setRoundTripTime(8));

        assertEquals("com.renrilin.messaging.telemetry.MessageHandling.RequestRttEvent,requestType=ping,"
                + "responseType=pong,result=ok roundTripTime=8i", publisher.nextLine());
    }

    @Test
    void queuedAgentHandlingEvent() throws Exception {
        telemeter.monitorQueuedAgentHandlingEvent(monitor -> monitor.setAgentName("a1").setMessageType("order")
                .setHandleTime(7).setEnqueueTime(3));

        assertEquals("com.renrilin.messaging.telemetry.MessageHandling.QueuedAgentHandlingEvent,agentName=a1,"
                + "messageType=order handleTime=7i,enqueueTime=3i", publisher.nextLine());
    }

    @Test
    void queuedAgentDroppedEvent() throws Exception {
        telemeter.monitorQueuedAgentDroppedEvent(monitor -> monitor.setAgentName("a1").setMessageType("order"));

        // Only tags were set, so the serializer adds count=1i to give the line a field.
        assertEquals("com.renrilin.messaging.telemetry.MessageHandling.QueuedAgentDroppedEvent,agentName=a1,"
                + "messageType=order count=1i", publisher.nextLine());
    }

    @Test
    void mdeQueueShutdownEvent() throws Exception {
        telemeter.monitorMdeQueueShutdownEvent(monitor -> monitor.setMdeName("mde1").setNetworkLayer("tcp")
                .setHandleTime(5).setEnqueuedTime(2));

        assertEquals("com.renrilin.messaging.telemetry.MessageHandling.MdeQueueShutdownEvent,mdeName=mde1,"
                + "networkLayer=tcp handleTime=5i,enqueuedTime=2i", publisher.nextLine());
    }

    @Test
    void mdeGroupStatusEvent() throws Exception {
        // The schedule runs this callback every 10 ms. nextLine waits up to a second for its first
        // publish.
        final TelemetryPublishSchedule schedule = telemeter.scheduleMdeGroupStatusEvent(event -> event.name("g1")
                .mdeName("mde1").submittedTasks(10).pendingTasks(4).limit(16), 10, TimeUnit.MILLISECONDS);

        // name and mdeName are tags, and the three counts are integer fields after the space.
        assertEquals("com.renrilin.messaging.telemetry.MessageHandling.MdeGroupStatusEvent,name=g1,mdeName=mde1 "
                + "submittedTasks=10i,pendingTasks=4i,limit=16i", publisher.nextLine());
        // Cancel stops further runs, which would otherwise keep publishing after this test ends.
        schedule.cancel();
    }

    @Test
    void mdeMessageQueueStatusEvent() throws Exception {
        final TelemetryPublishSchedule schedule = telemeter.scheduleMdeMessageQueueStatusEvent(event -> event
                .mdeName("mde1").avgMsgCount(5).minMsgCount(1).maxMsgCount(9).avgDataSize(500).minDataSize(100)
                .maxDataSize(900), 10, TimeUnit.MILLISECONDS);

        assertEquals("com.renrilin.messaging.telemetry.MessageHandling.MdeMessageQueueStatusEvent,mdeName=mde1 "
                + "avgMsgCount=5i,minMsgCount=1i,maxMsgCount=9i,avgDataSize=500i,minDataSize=100i,maxDataSize=900i",
                publisher.nextLine());
        schedule.cancel();
    }

    @Test
    void mdeWorkExecutorStatusEvent() throws Exception {
        final TelemetryPublishSchedule schedule = telemeter.scheduleMdeWorkExecutorStatusEvent(event -> event
                .name("workers").mdeName("mde1").maxThreads(8).currentThreads(6).activeThreads(3)
                .executorQueueSize(12), 10, TimeUnit.MILLISECONDS);

        assertEquals("com.renrilin.messaging.telemetry.MessageHandling.MdeWorkExecutorStatusEvent,name=workers,"
                + "mdeName=mde1 maxThreads=8i,currentThreads=6i,activeThreads=3i,executorQueueSize=12i",
                publisher.nextLine());
        schedule.cancel();
    }

    @Test
    void mdeGeneralStatusEvent() throws Exception {
        final TelemetryPublishSchedule schedule = telemeter.scheduleMdeGeneralStatusEvent(event -> event
                .mdeName("mde1").mainThreadRunning(true).avgRoundTime(20).minRoundTime(10).maxRoundTime(30)
                .numMessageQueues(4), 10, TimeUnit.MILLISECONDS);

        // A boolean field is written bare as true, without the i suffix that integers get.
        assertEquals("com.renrilin.messaging.telemetry.MessageHandling.MdeGeneralStatusEvent,mdeName=mde1 "
                + "mainThreadRunning=true,avgRoundTime=20i,minRoundTime=10i,maxRoundTime=30i,numMessageQueues=4i",
                publisher.nextLine());
        schedule.cancel();
    }

    @Test
    void requestRttEventError() throws Exception {
        // The monitor's exception is rethrown to the caller, and an Error event is also published
        // with the tags set before the throw.
        assertThrows(IllegalStateException.class, () -> telemeter.monitorRequestRttEvent(monitor -> {
            monitor.setRequestType("ping");
            throw new IllegalStateException("no route");
        }));

        // errorType$$ and errorMsg$$ are quoted string fields. responseType, result and
        // roundTripTime were never set, so they are left out.
        assertEquals("com.renrilin.messaging.telemetry.MessageHandling.RequestRttEvent.Error,requestType=ping "
                + "errorType$$=\"java.lang.IllegalStateException\",errorMsg$$=\"no route\"", publisher.nextLine());
    }
}
