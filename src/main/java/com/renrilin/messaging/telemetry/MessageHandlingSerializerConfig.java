/*
 * Builds, once when the class is initialized, an immutable map from each message-handling
 * telemetry event class to a lambda that writes that event into an event consumer, and exposes the
 * map through one shared instance. The static block creates a single builder. It passes that
 * builder, an event class and a lambda to InfluxTelemetrySerializerImpl.buildEventSerializer for
 * each of eighteen classes: nine base event classes and their nested Error classes. It then
 * freezes the result into the serializers field. Every lambda drives the consumer in the same
 * sequence: acceptStart, the key tag and key field calls, acceptName, the tags and fields guarded
 * by presence checks, the two error fields for Error classes, and acceptFinish.
 */
package com.renrilin.messaging.telemetry;

import com.renrilin.telemetry.InfluxEventConsumer;
import com.renrilin.telemetry.InfluxSerializerProvider;
import com.renrilin.telemetry.InfluxTelemetrySerializerImpl;
import com.renrilin.telemetry.TelemetryEvent;
import com.google.common.collect.ImmutableMap;

/**
 * Each Error block repeats its base block line for line and adds two fields; this annotation
 * silences the duplicate-code warnings that such repetition raises in tools that honour the
 * "Duplicates" key.
 */
@SuppressWarnings("Duplicates")
public class MessageHandlingSerializerConfig implements InfluxSerializerProvider {

    /**
     * Declared before the static block, so Java creates this instance while serializers is still
     * unassigned. The constructor must therefore not read serializers, and callers only see the
     * map once class initialization has finished.
     */
    public static final MessageHandlingSerializerConfig INSTANCE = new MessageHandlingSerializerConfig();

    /**
     * Keyed by exact event class. Map lookups compare Class objects by equality, so a subclass,
     * including each nested Error class, has no entry unless it is registered under its own class.
     * It is assigned exactly once, at the end of the static block.
     */
    private static final ImmutableMap<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> serializers;

    /**
     * Private so that INSTANCE stays the only instance; the map it serves is static state shared
     * by the class.
     */
    private MessageHandlingSerializerConfig() {
    }

    /**
     * Returns the same frozen map on every call. Callers cannot add or remove entries, because
     * Guava's ImmutableMap throws UnsupportedOperationException on any mutating call.
     */
    public ImmutableMap<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> getSerializers() {
        return serializers;
    }

    static {
        // One builder collects all eighteen registrations, and the map only exists once build()
        // runs at the end. Guava's build() throws IllegalArgumentException on a duplicate key, so
        // if two calls added the same class, the static block, and with it class initialization,
        // would fail.
        ImmutableMap.Builder<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> builder = ImmutableMap.builder();

        // Processing of one message: messageType and networkLayer are sent as key tags and mdeName
        // as a key field, then up to eight optional values follow.
        InfluxTelemetrySerializerImpl.buildEventSerializer(
            builder,
            MessageHandlingEvents.MessageProcessingEvent.class,
            (messageProcessing, eventConsumer) -> {
                // acceptStart opens the record. Every lambda here calls it first and acceptFinish
                // last, with no consumer call after acceptFinish.
                eventConsumer.acceptStart();
                // The key calls run unconditionally and read the getters even when the matching
                // presence check further down would be false; only the later tag and field calls
                // depend on presence.
                eventConsumer.acceptKeyTag("messageType", messageProcessing.getMessageType());
                eventConsumer.acceptKeyTag("networkLayer", messageProcessing.getNetworkLayer());
                // mdeName is sent here as a key field and again at the end as an ordinary field if
                // present; in the other events mdeName is a tag instead.
                eventConsumer.acceptKeyField("mdeName", messageProcessing.getMdeName());

                // getName$$ supplies the value for acceptName. It is sent after the key calls and
                // before any ordinary tag or field, the same position it has in every serializer
                // here.
                eventConsumer.acceptName(messageProcessing.getName$$());
                // Example: with only messageType and handleTime present, the consumer sees start,
                // key tags messageType and networkLayer, key field mdeName, the name, tag
                // messageType, field handleTime, then finish; the other six guarded calls are
                // skipped.
                if (messageProcessing.messageTypeIsPresent$()) {
                    eventConsumer.acceptTag("messageType", messageProcessing.getMessageType());
                }
                if (messageProcessing.networkLayerIsPresent$()) {
                    eventConsumer.acceptTag("networkLayer", messageProcessing.getNetworkLayer());
                }
                // Tags come before fields, and the fields follow in a fixed order; an absent value
                // is left out of the record rather than sent in some other form.
                if (messageProcessing.decompressionTimeIsPresent$()) {
                    eventConsumer.acceptField("decompressionTime", messageProcessing.getDecompressionTime());
                }
                if (messageProcessing.sizeOnWireIsPresent$()) {
                    eventConsumer.acceptField("sizeOnWire", messageProcessing.getSizeOnWire());
                }
                if (messageProcessing.fullSizeIsPresent$()) {
                    eventConsumer.acceptField("fullSize", messageProcessing.getFullSize());
                }
                if (messageProcessing.enqueuedTimeIsPresent$()) {
                    eventConsumer.acceptField("enqueuedTime", messageProcessing.getEnqueuedTime());
                }
                if (messageProcessing.channelMessageQueueTimeIsPresent$()) {
                    eventConsumer.acceptField("channelMessageQueueTime", messageProcessing.getChannelMessageQueueTime());
                }
                if (messageProcessing.handleTimeIsPresent$()) {
                    eventConsumer.acceptField("handleTime", messageProcessing.getHandleTime());
                }
                if (messageProcessing.mdeNameIsPresent$()) {
                    eventConsumer.acceptField("mdeName", messageProcessing.getMdeName());
                }
                eventConsumer.acceptFinish();
            }
        );

        // Error variant of the processing event: the same calls as the block above, then two error
        // fields. The two lambdas have to be edited together to keep their records aligned.
        InfluxTelemetrySerializerImpl.buildEventSerializer(
            builder,
            MessageHandlingEvents.MessageProcessingEvent.Error.class,
            (messageProcessing, eventConsumer) -> {
                eventConsumer.acceptStart();
                eventConsumer.acceptKeyTag("messageType", messageProcessing.getMessageType());
                eventConsumer.acceptKeyTag("networkLayer", messageProcessing.getNetworkLayer());
                eventConsumer.acceptKeyField("mdeName", messageProcessing.getMdeName());

                eventConsumer.acceptName(messageProcessing.getName$$());
                if (messageProcessing.messageTypeIsPresent$()) {
                    eventConsumer.acceptTag("messageType", messageProcessing.getMessageType());
                }
                if (messageProcessing.networkLayerIsPresent$()) {
                    eventConsumer.acceptTag("networkLayer", messageProcessing.getNetworkLayer());
                }
                if (messageProcessing.decompressionTimeIsPresent$()) {
                    eventConsumer.acceptField("decompressionTime", messageProcessing.getDecompressionTime());
                }
                if (messageProcessing.sizeOnWireIsPresent$()) {
                    eventConsumer.acceptField("sizeOnWire", messageProcessing.getSizeOnWire());
                }
                if (messageProcessing.fullSizeIsPresent$()) {
                    eventConsumer.acceptField("fullSize", messageProcessing.getFullSize());
                }
                if (messageProcessing.enqueuedTimeIsPresent$()) {
                    eventConsumer.acceptField("enqueuedTime", messageProcessing.getEnqueuedTime());
                }
                if (messageProcessing.channelMessageQueueTimeIsPresent$()) {
                    eventConsumer.acceptField("channelMessageQueueTime", messageProcessing.getChannelMessageQueueTime());
                }
                if (messageProcessing.handleTimeIsPresent$()) {
                    eventConsumer.acceptField("handleTime", messageProcessing.getHandleTime());
                }
                if (messageProcessing.mdeNameIsPresent$()) {
                    eventConsumer.acceptField("mdeName", messageProcessing.getMdeName());
                }
                // errorType$$ and errorMsg$$ are written without a presence check, after all
                // optional fields and just before acceptFinish; the same two fields close every
                // Error serializer here.
                eventConsumer.acceptField("errorType$$", messageProcessing.getErrorType$$());
                eventConsumer.acceptField("errorMsg$$", messageProcessing.getErrorMsg$$());
                eventConsumer.acceptFinish();
            }
        );

        // Round trip of a request: three key tags (requestType, responseType, result) and one
        // optional roundTripTime field; unlike the processing event it sends no key field.
        InfluxTelemetrySerializerImpl.buildEventSerializer(
            builder,
            MessageHandlingEvents.RequestRttEvent.class,
            (requestRtt, eventConsumer) -> {
                eventConsumer.acceptStart();
                eventConsumer.acceptKeyTag("requestType", requestRtt.getRequestType());
                eventConsumer.acceptKeyTag("responseType", requestRtt.getResponseType());
                // result is sent as a key tag and, if present, as a plain tag below; it is never
                // written as a field.
                eventConsumer.acceptKeyTag("result", requestRtt.getResult());

                eventConsumer.acceptName(requestRtt.getName$$());
                if (requestRtt.requestTypeIsPresent$()) {
                    eventConsumer.acceptTag("requestType", requestRtt.getRequestType());
                }
                if (requestRtt.responseTypeIsPresent$()) {
                    eventConsumer.acceptTag("responseType", requestRtt.getResponseType());
                }
                if (requestRtt.resultIsPresent$()) {
                    eventConsumer.acceptTag("result", requestRtt.getResult());
                }
                // roundTripTime is the only field, so without it the record holds the name and
                // tags alone. Example: with requestType and result present and the rest absent,
                // the consumer sees start, three key tags, the name, tags requestType and result,
                // then finish.
                if (requestRtt.roundTripTimeIsPresent$()) {
                    eventConsumer.acceptField("roundTripTime", requestRtt.getRoundTripTime());
                }
                eventConsumer.acceptFinish();
            }
        );

        // Error variant of the round-trip event; its error fields follow roundTripTime, in the
        // same closing position as in the other Error blocks.
        InfluxTelemetrySerializerImpl.buildEventSerializer(
            builder,
            MessageHandlingEvents.RequestRttEvent.Error.class,
            (requestRtt, eventConsumer) -> {
                eventConsumer.acceptStart();
                eventConsumer.acceptKeyTag("requestType", requestRtt.getRequestType());
                eventConsumer.acceptKeyTag("responseType", requestRtt.getResponseType());
                eventConsumer.acceptKeyTag("result", requestRtt.getResult());

                eventConsumer.acceptName(requestRtt.getName$$());
                if (requestRtt.requestTypeIsPresent$()) {
                    eventConsumer.acceptTag("requestType", requestRtt.getRequestType());
                }
                if (requestRtt.responseTypeIsPresent$()) {
                    eventConsumer.acceptTag("responseType", requestRtt.getResponseType());
                }
                if (requestRtt.resultIsPresent$()) {
                    eventConsumer.acceptTag("result", requestRtt.getResult());
                }
                if (requestRtt.roundTripTimeIsPresent$()) {
                    eventConsumer.acceptField("roundTripTime", requestRtt.getRoundTripTime());
                }
                // Sent even when roundTripTime is absent, so every Error record of this kind
                // carries at least these two fields.
                eventConsumer.acceptField("errorType$$", requestRtt.getErrorType$$());
                eventConsumer.acceptField("errorMsg$$", requestRtt.getErrorMsg$$());
                eventConsumer.acceptFinish();
            }
        );

        // Handling of a queued message by an agent: agentName and messageType are key tags, and
        // handleTime and enqueueTime are the two optional fields.
        InfluxTelemetrySerializerImpl.buildEventSerializer(
            builder,
            MessageHandlingEvents.QueuedAgentHandlingEvent.class,
            (queuedAgentHandling, eventConsumer) -> {
                eventConsumer.acceptStart();
                eventConsumer.acceptKeyTag("agentName", queuedAgentHandling.getAgentName());
                eventConsumer.acceptKeyTag("messageType", queuedAgentHandling.getMessageType());

                eventConsumer.acceptName(queuedAgentHandling.getName$$());
                if (queuedAgentHandling.agentNameIsPresent$()) {
                    eventConsumer.acceptTag("agentName", queuedAgentHandling.getAgentName());
                }
                if (queuedAgentHandling.messageTypeIsPresent$()) {
                    eventConsumer.acceptTag("messageType", queuedAgentHandling.getMessageType());
                }
                if (queuedAgentHandling.handleTimeIsPresent$()) {
                    eventConsumer.acceptField("handleTime", queuedAgentHandling.getHandleTime());
                }
                // This field is named enqueueTime, while the processing and queue-shutdown events
                // use enqueuedTime. The strings are passed on exactly as written, so they produce
                // two distinct field names.
                if (queuedAgentHandling.enqueueTimeIsPresent$()) {
                    eventConsumer.acceptField("enqueueTime", queuedAgentHandling.getEnqueueTime());
                }
                eventConsumer.acceptFinish();
            }
        );

        // Error variant of the agent-handling event: the same key tags and optional fields, plus
        // the two error fields.
        InfluxTelemetrySerializerImpl.buildEventSerializer(
            builder,
            MessageHandlingEvents.QueuedAgentHandlingEvent.Error.class,
            (queuedAgentHandling, eventConsumer) -> {
                eventConsumer.acceptStart();
                eventConsumer.acceptKeyTag("agentName", queuedAgentHandling.getAgentName());
                eventConsumer.acceptKeyTag("messageType", queuedAgentHandling.getMessageType());

                eventConsumer.acceptName(queuedAgentHandling.getName$$());
                if (queuedAgentHandling.agentNameIsPresent$()) {
                    eventConsumer.acceptTag("agentName", queuedAgentHandling.getAgentName());
                }
                if (queuedAgentHandling.messageTypeIsPresent$()) {
                    eventConsumer.acceptTag("messageType", queuedAgentHandling.getMessageType());
                }
                if (queuedAgentHandling.handleTimeIsPresent$()) {
                    eventConsumer.acceptField("handleTime", queuedAgentHandling.getHandleTime());
                }
                if (queuedAgentHandling.enqueueTimeIsPresent$()) {
                    eventConsumer.acceptField("enqueueTime", queuedAgentHandling.getEnqueueTime());
                }
                eventConsumer.acceptField("errorType$$", queuedAgentHandling.getErrorType$$());
                eventConsumer.acceptField("errorMsg$$", queuedAgentHandling.getErrorMsg$$());
                eventConsumer.acceptFinish();
            }
        );

        // Dropped queued message: the same key tags as the handling event but no optional fields,
        // so the non-error record carries only the name and tags.
        InfluxTelemetrySerializerImpl.buildEventSerializer(
            builder,
            MessageHandlingEvents.QueuedAgentDroppedEvent.class,
            (queuedAgentDropped, eventConsumer) -> {
                eventConsumer.acceptStart();
                eventConsumer.acceptKeyTag("agentName", queuedAgentDropped.getAgentName());
                eventConsumer.acceptKeyTag("messageType", queuedAgentDropped.getMessageType());

                eventConsumer.acceptName(queuedAgentDropped.getName$$());
                if (queuedAgentDropped.agentNameIsPresent$()) {
                    eventConsumer.acceptTag("agentName", queuedAgentDropped.getAgentName());
                }
                if (queuedAgentDropped.messageTypeIsPresent$()) {
                    eventConsumer.acceptTag("messageType", queuedAgentDropped.getMessageType());
                }
                eventConsumer.acceptFinish();
            }
        );

        // Error variant of the dropped event; here errorType$$ and errorMsg$$ are the only fields
        // the record can carry.
        InfluxTelemetrySerializerImpl.buildEventSerializer(
            builder,
            MessageHandlingEvents.QueuedAgentDroppedEvent.Error.class,
            (queuedAgentDropped, eventConsumer) -> {
                eventConsumer.acceptStart();
                eventConsumer.acceptKeyTag("agentName", queuedAgentDropped.getAgentName());
                eventConsumer.acceptKeyTag("messageType", queuedAgentDropped.getMessageType());

                eventConsumer.acceptName(queuedAgentDropped.getName$$());
                if (queuedAgentDropped.agentNameIsPresent$()) {
                    eventConsumer.acceptTag("agentName", queuedAgentDropped.getAgentName());
                }
                if (queuedAgentDropped.messageTypeIsPresent$()) {
                    eventConsumer.acceptTag("messageType", queuedAgentDropped.getMessageType());
                }
                eventConsumer.acceptField("errorType$$", queuedAgentDropped.getErrorType$$());
                eventConsumer.acceptField("errorMsg$$", queuedAgentDropped.getErrorMsg$$());
                eventConsumer.acceptFinish();
            }
        );

        // Group status: name and mdeName are key tags, and submittedTasks, pendingTasks and limit
        // are the three optional fields.
        InfluxTelemetrySerializerImpl.buildEventSerializer(
            builder,
            MessageHandlingEvents.MdeGroupStatusEvent.class,
            (mdeGroupStatus, eventConsumer) -> {
                eventConsumer.acceptStart();
                // The tag called name takes its value from getName, which is a different getter
                // from the getName$$ passed to acceptName below; the first value goes out as a
                // tag, the second through acceptName.
                eventConsumer.acceptKeyTag("name", mdeGroupStatus.getName());
                eventConsumer.acceptKeyTag("mdeName", mdeGroupStatus.getMdeName());

                eventConsumer.acceptName(mdeGroupStatus.getName$$());
                if (mdeGroupStatus.nameIsPresent$()) {
                    eventConsumer.acceptTag("name", mdeGroupStatus.getName());
                }
                if (mdeGroupStatus.mdeNameIsPresent$()) {
                    eventConsumer.acceptTag("mdeName", mdeGroupStatus.getMdeName());
                }
                if (mdeGroupStatus.submittedTasksIsPresent$()) {
                    eventConsumer.acceptField("submittedTasks", mdeGroupStatus.getSubmittedTasks());
                }
                if (mdeGroupStatus.pendingTasksIsPresent$()) {
                    eventConsumer.acceptField("pendingTasks", mdeGroupStatus.getPendingTasks());
                }
                if (mdeGroupStatus.limitIsPresent$()) {
                    eventConsumer.acceptField("limit", mdeGroupStatus.getLimit());
                }
                eventConsumer.acceptFinish();
            }
        );

        // Error variant of the group status event.
        InfluxTelemetrySerializerImpl.buildEventSerializer(
            builder,
            MessageHandlingEvents.MdeGroupStatusEvent.Error.class,
            (mdeGroupStatus, eventConsumer) -> {
                eventConsumer.acceptStart();
                eventConsumer.acceptKeyTag("name", mdeGroupStatus.getName());
                eventConsumer.acceptKeyTag("mdeName", mdeGroupStatus.getMdeName());

                eventConsumer.acceptName(mdeGroupStatus.getName$$());
                // The presence checks match the base block exactly, so an Error record holds the
                // base record's content followed by the two error fields.
                if (mdeGroupStatus.nameIsPresent$()) {
                    eventConsumer.acceptTag("name", mdeGroupStatus.getName());
                }
                if (mdeGroupStatus.mdeNameIsPresent$()) {
                    eventConsumer.acceptTag("mdeName", mdeGroupStatus.getMdeName());
                }
                if (mdeGroupStatus.submittedTasksIsPresent$()) {
                    eventConsumer.acceptField("submittedTasks", mdeGroupStatus.getSubmittedTasks());
                }
                if (mdeGroupStatus.pendingTasksIsPresent$()) {
                    eventConsumer.acceptField("pendingTasks", mdeGroupStatus.getPendingTasks());
                }
                if (mdeGroupStatus.limitIsPresent$()) {
                    eventConsumer.acceptField("limit", mdeGroupStatus.getLimit());
                }
                eventConsumer.acceptField("errorType$$", mdeGroupStatus.getErrorType$$());
                eventConsumer.acceptField("errorMsg$$", mdeGroupStatus.getErrorMsg$$());
                eventConsumer.acceptFinish();
            }
        );

        // Queue status with a single key tag, mdeName, and six optional fields: average, minimum
        // and maximum, first for message count and then for data size.
        InfluxTelemetrySerializerImpl.buildEventSerializer(
            builder,
            MessageHandlingEvents.MdeMessageQueueStatusEvent.class,
            (mdeMessageQueueStatus, eventConsumer) -> {
                eventConsumer.acceptStart();
                eventConsumer.acceptKeyTag("mdeName", mdeMessageQueueStatus.getMdeName());

                eventConsumer.acceptName(mdeMessageQueueStatus.getName$$());
                if (mdeMessageQueueStatus.mdeNameIsPresent$()) {
                    eventConsumer.acceptTag("mdeName", mdeMessageQueueStatus.getMdeName());
                }
                // Each statistic is checked on its own, so any subset can be sent. For example,
                // with only maxMsgCount and avgDataSize present, the record gets those two fields
                // in that order.
                if (mdeMessageQueueStatus.avgMsgCountIsPresent$()) {
                    eventConsumer.acceptField("avgMsgCount", mdeMessageQueueStatus.getAvgMsgCount());
                }
                if (mdeMessageQueueStatus.minMsgCountIsPresent$()) {
                    eventConsumer.acceptField("minMsgCount", mdeMessageQueueStatus.getMinMsgCount());
                }
                if (mdeMessageQueueStatus.maxMsgCountIsPresent$()) {
                    eventConsumer.acceptField("maxMsgCount", mdeMessageQueueStatus.getMaxMsgCount());
                }
                if (mdeMessageQueueStatus.avgDataSizeIsPresent$()) {
                    eventConsumer.acceptField("avgDataSize", mdeMessageQueueStatus.getAvgDataSize());
                }
                if (mdeMessageQueueStatus.minDataSizeIsPresent$()) {
                    eventConsumer.acceptField("minDataSize", mdeMessageQueueStatus.getMinDataSize());
                }
                if (mdeMessageQueueStatus.maxDataSizeIsPresent$()) {
                    eventConsumer.acceptField("maxDataSize", mdeMessageQueueStatus.getMaxDataSize());
                }
                eventConsumer.acceptFinish();
            }
        );

        // Error variant of the queue status event; the six statistics keep the same order before
        // the error fields.
        InfluxTelemetrySerializerImpl.buildEventSerializer(
            builder,
            MessageHandlingEvents.MdeMessageQueueStatusEvent.Error.class,
            (mdeMessageQueueStatus, eventConsumer) -> {
                eventConsumer.acceptStart();
                eventConsumer.acceptKeyTag("mdeName", mdeMessageQueueStatus.getMdeName());

                eventConsumer.acceptName(mdeMessageQueueStatus.getName$$());
                if (mdeMessageQueueStatus.mdeNameIsPresent$()) {
                    eventConsumer.acceptTag("mdeName", mdeMessageQueueStatus.getMdeName());
                }
                if (mdeMessageQueueStatus.avgMsgCountIsPresent$()) {
                    eventConsumer.acceptField("avgMsgCount", mdeMessageQueueStatus.getAvgMsgCount());
                }
                if (mdeMessageQueueStatus.minMsgCountIsPresent$()) {
                    eventConsumer.acceptField("minMsgCount", mdeMessageQueueStatus.getMinMsgCount());
                }
                if (mdeMessageQueueStatus.maxMsgCountIsPresent$()) {
                    eventConsumer.acceptField("maxMsgCount", mdeMessageQueueStatus.getMaxMsgCount());
                }
                if (mdeMessageQueueStatus.avgDataSizeIsPresent$()) {
                    eventConsumer.acceptField("avgDataSize", mdeMessageQueueStatus.getAvgDataSize());
                }
                if (mdeMessageQueueStatus.minDataSizeIsPresent$()) {
                    eventConsumer.acceptField("minDataSize", mdeMessageQueueStatus.getMinDataSize());
                }
                if (mdeMessageQueueStatus.maxDataSizeIsPresent$()) {
                    eventConsumer.acceptField("maxDataSize", mdeMessageQueueStatus.getMaxDataSize());
                }
                eventConsumer.acceptField("errorType$$", mdeMessageQueueStatus.getErrorType$$());
                eventConsumer.acceptField("errorMsg$$", mdeMessageQueueStatus.getErrorMsg$$());
                eventConsumer.acceptFinish();
            }
        );

        // Executor status: name and mdeName are key tags, followed by maxThreads, currentThreads,
        // activeThreads and executorQueueSize as optional fields.
        InfluxTelemetrySerializerImpl.buildEventSerializer(
            builder,
            MessageHandlingEvents.MdeWorkExecutorStatusEvent.class,
            (mdeWorkExecutorStatus, eventConsumer) -> {
                eventConsumer.acceptStart();
                // As in the group status event, getName feeds the name tag and getName$$ feeds
                // acceptName; the two getters are not interchangeable.
                eventConsumer.acceptKeyTag("name", mdeWorkExecutorStatus.getName());
                eventConsumer.acceptKeyTag("mdeName", mdeWorkExecutorStatus.getMdeName());

                eventConsumer.acceptName(mdeWorkExecutorStatus.getName$$());
                if (mdeWorkExecutorStatus.nameIsPresent$()) {
                    eventConsumer.acceptTag("name", mdeWorkExecutorStatus.getName());
                }
                if (mdeWorkExecutorStatus.mdeNameIsPresent$()) {
                    eventConsumer.acceptTag("mdeName", mdeWorkExecutorStatus.getMdeName());
                }
                if (mdeWorkExecutorStatus.maxThreadsIsPresent$()) {
                    eventConsumer.acceptField("maxThreads", mdeWorkExecutorStatus.getMaxThreads());
                }
                if (mdeWorkExecutorStatus.currentThreadsIsPresent$()) {
                    eventConsumer.acceptField("currentThreads", mdeWorkExecutorStatus.getCurrentThreads());
                }
                if (mdeWorkExecutorStatus.activeThreadsIsPresent$()) {
                    eventConsumer.acceptField("activeThreads", mdeWorkExecutorStatus.getActiveThreads());
                }
                if (mdeWorkExecutorStatus.executorQueueSizeIsPresent$()) {
                    eventConsumer.acceptField("executorQueueSize", mdeWorkExecutorStatus.getExecutorQueueSize());
                }
                eventConsumer.acceptFinish();
            }
        );

        // Error variant of the executor status event.
        InfluxTelemetrySerializerImpl.buildEventSerializer(
            builder,
            MessageHandlingEvents.MdeWorkExecutorStatusEvent.Error.class,
            (mdeWorkExecutorStatus, eventConsumer) -> {
                eventConsumer.acceptStart();
                eventConsumer.acceptKeyTag("name", mdeWorkExecutorStatus.getName());
                eventConsumer.acceptKeyTag("mdeName", mdeWorkExecutorStatus.getMdeName());

                eventConsumer.acceptName(mdeWorkExecutorStatus.getName$$());
                if (mdeWorkExecutorStatus.nameIsPresent$()) {
                    eventConsumer.acceptTag("name", mdeWorkExecutorStatus.getName());
                }
                if (mdeWorkExecutorStatus.mdeNameIsPresent$()) {
                    eventConsumer.acceptTag("mdeName", mdeWorkExecutorStatus.getMdeName());
                }
                if (mdeWorkExecutorStatus.maxThreadsIsPresent$()) {
                    eventConsumer.acceptField("maxThreads", mdeWorkExecutorStatus.getMaxThreads());
                }
                if (mdeWorkExecutorStatus.currentThreadsIsPresent$()) {
                    eventConsumer.acceptField("currentThreads", mdeWorkExecutorStatus.getCurrentThreads());
                }
                if (mdeWorkExecutorStatus.activeThreadsIsPresent$()) {
                    eventConsumer.acceptField("activeThreads", mdeWorkExecutorStatus.getActiveThreads());
                }
                if (mdeWorkExecutorStatus.executorQueueSizeIsPresent$()) {
                    eventConsumer.acceptField("executorQueueSize", mdeWorkExecutorStatus.getExecutorQueueSize());
                }
                eventConsumer.acceptField("errorType$$", mdeWorkExecutorStatus.getErrorType$$());
                eventConsumer.acceptField("errorMsg$$", mdeWorkExecutorStatus.getErrorMsg$$());
                eventConsumer.acceptFinish();
            }
        );

        // General status: mdeName is the only key tag, followed by mainThreadRunning, the three
        // round-time values and numMessageQueues as optional fields.
        InfluxTelemetrySerializerImpl.buildEventSerializer(
            builder,
            MessageHandlingEvents.MdeGeneralStatusEvent.class,
            (mdeGeneralStatus, eventConsumer) -> {
                eventConsumer.acceptStart();
                eventConsumer.acceptKeyTag("mdeName", mdeGeneralStatus.getMdeName());

                eventConsumer.acceptName(mdeGeneralStatus.getName$$());
                if (mdeGeneralStatus.mdeNameIsPresent$()) {
                    eventConsumer.acceptTag("mdeName", mdeGeneralStatus.getMdeName());
                }
                // Every value reaches the consumer through acceptField in the same way; any
                // difference in how it is stored is left to the consumer.
                if (mdeGeneralStatus.mainThreadRunningIsPresent$()) {
                    eventConsumer.acceptField("mainThreadRunning", mdeGeneralStatus.getMainThreadRunning());
                }
                if (mdeGeneralStatus.avgRoundTimeIsPresent$()) {
                    eventConsumer.acceptField("avgRoundTime", mdeGeneralStatus.getAvgRoundTime());
                }
                if (mdeGeneralStatus.minRoundTimeIsPresent$()) {
                    eventConsumer.acceptField("minRoundTime", mdeGeneralStatus.getMinRoundTime());
                }
                if (mdeGeneralStatus.maxRoundTimeIsPresent$()) {
                    eventConsumer.acceptField("maxRoundTime", mdeGeneralStatus.getMaxRoundTime());
                }
                if (mdeGeneralStatus.numMessageQueuesIsPresent$()) {
                    eventConsumer.acceptField("numMessageQueues", mdeGeneralStatus.getNumMessageQueues());
                }
                eventConsumer.acceptFinish();
            }
        );

        // Error variant of the general status event.
        InfluxTelemetrySerializerImpl.buildEventSerializer(
            builder,
            MessageHandlingEvents.MdeGeneralStatusEvent.Error.class,
            (mdeGeneralStatus, eventConsumer) -> {
                eventConsumer.acceptStart();
                eventConsumer.acceptKeyTag("mdeName", mdeGeneralStatus.getMdeName());

                eventConsumer.acceptName(mdeGeneralStatus.getName$$());
                if (mdeGeneralStatus.mdeNameIsPresent$()) {
                    eventConsumer.acceptTag("mdeName", mdeGeneralStatus.getMdeName());
                }
                if (mdeGeneralStatus.mainThreadRunningIsPresent$()) {
                    eventConsumer.acceptField("mainThreadRunning", mdeGeneralStatus.getMainThreadRunning());
                }
                if (mdeGeneralStatus.avgRoundTimeIsPresent$()) {
                    eventConsumer.acceptField("avgRoundTime", mdeGeneralStatus.getAvgRoundTime());
                }
                if (mdeGeneralStatus.minRoundTimeIsPresent$()) {
                    eventConsumer.acceptField("minRoundTime", mdeGeneralStatus.getMinRoundTime());
                }
                if (mdeGeneralStatus.maxRoundTimeIsPresent$()) {
                    eventConsumer.acceptField("maxRoundTime", mdeGeneralStatus.getMaxRoundTime());
                }
                if (mdeGeneralStatus.numMessageQueuesIsPresent$()) {
                    eventConsumer.acceptField("numMessageQueues", mdeGeneralStatus.getNumMessageQueues());
                }
                eventConsumer.acceptField("errorType$$", mdeGeneralStatus.getErrorType$$());
                eventConsumer.acceptField("errorMsg$$", mdeGeneralStatus.getErrorMsg$$());
                eventConsumer.acceptFinish();
            }
        );

        // Queue shutdown: mdeName and networkLayer are key tags, with handleTime and enqueuedTime
        // as optional fields, the same field names the processing event uses for those values.
        InfluxTelemetrySerializerImpl.buildEventSerializer(
            builder,
            MessageHandlingEvents.MdeQueueShutdownEvent.class,
            (mdeQueueShutdown, eventConsumer) -> {
                eventConsumer.acceptStart();
                eventConsumer.acceptKeyTag("mdeName", mdeQueueShutdown.getMdeName());
                eventConsumer.acceptKeyTag("networkLayer", mdeQueueShutdown.getNetworkLayer());

                eventConsumer.acceptName(mdeQueueShutdown.getName$$());
                if (mdeQueueShutdown.mdeNameIsPresent$()) {
                    eventConsumer.acceptTag("mdeName", mdeQueueShutdown.getMdeName());
                }
                if (mdeQueueShutdown.networkLayerIsPresent$()) {
                    eventConsumer.acceptTag("networkLayer", mdeQueueShutdown.getNetworkLayer());
                }
                if (mdeQueueShutdown.handleTimeIsPresent$()) {
                    eventConsumer.acceptField("handleTime", mdeQueueShutdown.getHandleTime());
                }
                if (mdeQueueShutdown.enqueuedTimeIsPresent$()) {
                    eventConsumer.acceptField("enqueuedTime", mdeQueueShutdown.getEnqueuedTime());
                }
                eventConsumer.acceptFinish();
            }
        );

        // Last registration; a new event class must be registered above the build() call below, or
        // it will be missing from the map.
        InfluxTelemetrySerializerImpl.buildEventSerializer(
            builder,
            MessageHandlingEvents.MdeQueueShutdownEvent.Error.class,
            (mdeQueueShutdown, eventConsumer) -> {
                eventConsumer.acceptStart();
                eventConsumer.acceptKeyTag("mdeName", mdeQueueShutdown.getMdeName());
                eventConsumer.acceptKeyTag("networkLayer", mdeQueueShutdown.getNetworkLayer());

                eventConsumer.acceptName(mdeQueueShutdown.getName$$());
                if (mdeQueueShutdown.mdeNameIsPresent$()) {
                    eventConsumer.acceptTag("mdeName", mdeQueueShutdown.getMdeName());
                }
                if (mdeQueueShutdown.networkLayerIsPresent$()) {
                    eventConsumer.acceptTag("networkLayer", mdeQueueShutdown.getNetworkLayer());
                }
                if (mdeQueueShutdown.handleTimeIsPresent$()) {
                    eventConsumer.acceptField("handleTime", mdeQueueShutdown.getHandleTime());
                }
                if (mdeQueueShutdown.enqueuedTimeIsPresent$()) {
                    eventConsumer.acceptField("enqueuedTime", mdeQueueShutdown.getEnqueuedTime());
                }
                eventConsumer.acceptField("errorType$$", mdeQueueShutdown.getErrorType$$());
                eventConsumer.acceptField("errorMsg$$", mdeQueueShutdown.getErrorMsg$$());
                eventConsumer.acceptFinish();
            }
        );

        // Freezes all registrations into the field. Until this line runs, serializers is null, so
        // the map is complete only once class initialization has finished.
        serializers = builder.build();
    }
}
