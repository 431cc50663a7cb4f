/*
 * Builds, once when the class loads, an immutable table that maps six message-sending event
 * classes (backpressure, timeout and broadcast events, each with its Error variant) to Influx
 * serializers, and hands it out through one shared instance. Every serializer lambda drives the
 * consumer in the same order: start, two key tags, name, optional tags, optional fields, then the
 * two error fields for Error variants only, and finally finish. The map is fixed after the static
 * block, so getSerializers returns the same contents on every call.
 */
package com.renrilin.messaging.telemetry;

import com.renrilin.telemetry.InfluxEventConsumer;
import com.renrilin.telemetry.InfluxSerializerProvider;
import com.renrilin.telemetry.InfluxTelemetrySerializerImpl;
import com.renrilin.telemetry.TelemetryEvent;
import com.google.common.collect.ImmutableMap;

/**
 * Mapping between MessageSending Events and influx serializers
 */
public class MessageSendingSerializerConfig implements InfluxSerializerProvider {

  /**
   * Shared provider; the constructor is private and empty, so this instance carries no state and
   * simply exposes the static map.
   */
  public static final MessageSendingSerializerConfig INSTANCE = new MessageSendingSerializerConfig();

  /**
   * Each Error variant is registered as its own key next to its parent event class, so both
   * classes have a serializer entry.
   */
  private static final ImmutableMap<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> serializers;

  static {

    // Registrations accumulate here and become the immutable map at the end of this block; Guava's
    // ImmutableMap keeps insertion order.
    ImmutableMap.Builder<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> serializerMap =
      ImmutableMap.builder();


    // Backpressure events report write contention: thread count and wait time as optional fields.
    InfluxTelemetrySerializerImpl.buildEventSerializer(serializerMap,
      MessageSendingEvents.MessagingSendingBackpressureEvent.class,
      (event, eventConsumer) -> {

        // Each serializer brackets all of its consumer calls between acceptStart and acceptFinish.
        eventConsumer.acceptStart();


        // Key tags are sent without a presence check, unlike the tags below, so a set messageType
        // reaches the consumer twice: once as a key tag and once as a plain tag.
        eventConsumer.acceptKeyTag("messageType", event.getMessageType());

        eventConsumer.acceptKeyTag("networkLayer", event.getNetworkLayer());

        // The name goes after the key tags and before any plain tag or field, matching the order
        // used in every serializer here.
        eventConsumer.acceptName(event.getName$$());


        // Tags are skipped when unset, so an event lacking networkLayer emits only the messageType
        // tag.
        if (event.messageTypeIsPresent$()) {

          eventConsumer.acceptTag("messageType", event.getMessageType());
        }

        if (event.networkLayerIsPresent$()) {

          eventConsumer.acceptTag("networkLayer", event.getNetworkLayer());
        }


        // Fields are optional too; if neither value is present, the record has tags and a name but
        // no fields.
        if (event.threadsWaitingForWriteIsPresent$()) {

          eventConsumer.acceptField("threadsWaitingForWrite", event.getThreadsWaitingForWrite());
        }

        if (event.writeWaitTimeIsPresent$()) {

          eventConsumer.acceptField("writeWaitTime", event.getWriteWaitTime());
        }


        // Closes the record opened by acceptStart.
        eventConsumer.acceptFinish();


      });

    // The Error variant repeats the parent's calls exactly, then appends error details before
    // finishing.
    InfluxTelemetrySerializerImpl.buildEventSerializer(serializerMap,
      MessageSendingEvents.MessagingSendingBackpressureEvent.Error.class,
      (event, eventConsumer) -> {

        eventConsumer.acceptStart();


        eventConsumer.acceptKeyTag("messageType", event.getMessageType());

        eventConsumer.acceptKeyTag("networkLayer", event.getNetworkLayer());

        eventConsumer.acceptName(event.getName$$());


        if (event.messageTypeIsPresent$()) {

          eventConsumer.acceptTag("messageType", event.getMessageType());
        }

        if (event.networkLayerIsPresent$()) {

          eventConsumer.acceptTag("networkLayer", event.getNetworkLayer());
        }


        if (event.threadsWaitingForWriteIsPresent$()) {

          eventConsumer.acceptField("threadsWaitingForWrite", event.getThreadsWaitingForWrite());
        }

        if (event.writeWaitTimeIsPresent$()) {

          eventConsumer.acceptField("writeWaitTime", event.getWriteWaitTime());
        }


        // The error fields have no presence check, so every Error record carries both, whatever
        // their values are.
        eventConsumer.acceptField("errorType$$", event.getErrorType$$());

        eventConsumer.acceptField("errorMsg$$", event.getErrorMsg$$());


        eventConsumer.acceptFinish();


      });

    // Timeout events add pending-write state and the timeout length as four independent optional
    // fields.
    InfluxTelemetrySerializerImpl.buildEventSerializer(serializerMap,
      MessageSendingEvents.MessageSendingTimeoutEvent.class,
      (event, eventConsumer) -> {

        eventConsumer.acceptStart();


        eventConsumer.acceptKeyTag("messageType", event.getMessageType());

        eventConsumer.acceptKeyTag("networkLayer", event.getNetworkLayer());

        eventConsumer.acceptName(event.getName$$());


        if (event.messageTypeIsPresent$()) {

          eventConsumer.acceptTag("messageType", event.getMessageType());
        }

        if (event.networkLayerIsPresent$()) {

          eventConsumer.acceptTag("networkLayer", event.getNetworkLayer());
        }


        if (event.threadsWaitingForWriteIsPresent$()) {

          eventConsumer.acceptField("threadsWaitingForWrite", event.getThreadsWaitingForWrite());
        }

        // For example, an event with only bytesPending and timeoutDuration set produces exactly
        // those two fields after the tags.
        if (event.writtenPendingMessagesIsPresent$()) {

          eventConsumer.acceptField("writtenPendingMessages", event.getWrittenPendingMessages());
        }

        if (event.bytesPendingIsPresent$()) {

          eventConsumer.acceptField("bytesPending", event.getBytesPending());
        }

        if (event.timeoutDurationIsPresent$()) {

          eventConsumer.acceptField("timeoutDuration", event.getTimeoutDuration());
        }


        eventConsumer.acceptFinish();


      });

    // Same layout as the timeout serializer above, plus the two unconditional error fields.
    InfluxTelemetrySerializerImpl.buildEventSerializer(serializerMap,
      MessageSendingEvents.MessageSendingTimeoutEvent.Error.class,
      (event, eventConsumer) -> {

        eventConsumer.acceptStart();


        eventConsumer.acceptKeyTag("messageType", event.getMessageType());

        eventConsumer.acceptKeyTag("networkLayer", event.getNetworkLayer());

        eventConsumer.acceptName(event.getName$$());


        if (event.messageTypeIsPresent$()) {

          eventConsumer.acceptTag("messageType", event.getMessageType());
        }

        if (event.networkLayerIsPresent$()) {

          eventConsumer.acceptTag("networkLayer", event.getNetworkLayer());
        }


        if (event.threadsWaitingForWriteIsPresent$()) {

          eventConsumer.acceptField("threadsWaitingForWrite", event.getThreadsWaitingForWrite());
        }

        if (event.writtenPendingMessagesIsPresent$()) {

          eventConsumer.acceptField("writtenPendingMessages", event.getWrittenPendingMessages());
        }

        if (event.bytesPendingIsPresent$()) {

          eventConsumer.acceptField("bytesPending", event.getBytesPending());
        }

        if (event.timeoutDurationIsPresent$()) {

          eventConsumer.acceptField("timeoutDuration", event.getTimeoutDuration());
        }


        eventConsumer.acceptField("errorType$$", event.getErrorType$$());

        eventConsumer.acceptField("errorMsg$$", event.getErrorMsg$$());


        eventConsumer.acceptFinish();


      });

    // Broadcast events report how many peers were targeted and how many were missed.
    InfluxTelemetrySerializerImpl.buildEventSerializer(serializerMap,
      MessageSendingEvents.MessageBroadcastEvent.class,
      (event, eventConsumer) -> {

        eventConsumer.acceptStart();


        eventConsumer.acceptKeyTag("messageType", event.getMessageType());

        eventConsumer.acceptKeyTag("networkLayer", event.getNetworkLayer());

        eventConsumer.acceptName(event.getName$$());


        if (event.messageTypeIsPresent$()) {

          eventConsumer.acceptTag("messageType", event.getMessageType());
        }

        if (event.networkLayerIsPresent$()) {

          eventConsumer.acceptTag("networkLayer", event.getNetworkLayer());
        }


        // If only numberOfPeers is set, say to 5, the record carries the single field
        // numberOfPeers=5 and omits numberOfPeersMissed.
        if (event.numberOfPeersIsPresent$()) {

          eventConsumer.acceptField("numberOfPeers", event.getNumberOfPeers());
        }

        if (event.numberOfPeersMissedIsPresent$()) {

          eventConsumer.acceptField("numberOfPeersMissed", event.getNumberOfPeersMissed());
        }


        eventConsumer.acceptFinish();


      });

    // Broadcast Error variant: the broadcast fields followed by errorType$$ and errorMsg$$.
    InfluxTelemetrySerializerImpl.buildEventSerializer(serializerMap,
      MessageSendingEvents.MessageBroadcastEvent.Error.class,
      (event, eventConsumer) -> {

        eventConsumer.acceptStart();


        eventConsumer.acceptKeyTag("messageType", event.getMessageType());

        eventConsumer.acceptKeyTag("networkLayer", event.getNetworkLayer());

        eventConsumer.acceptName(event.getName$$());


        if (event.messageTypeIsPresent$()) {

          eventConsumer.acceptTag("messageType", event.getMessageType());
        }

        if (event.networkLayerIsPresent$()) {

          eventConsumer.acceptTag("networkLayer", event.getNetworkLayer());
        }


        if (event.numberOfPeersIsPresent$()) {

          eventConsumer.acceptField("numberOfPeers", event.getNumberOfPeers());
        }

        if (event.numberOfPeersMissedIsPresent$()) {

          eventConsumer.acceptField("numberOfPeersMissed", event.getNumberOfPeersMissed());
        }


        // Sent unconditionally, as in the other Error serializers.
        eventConsumer.acceptField("errorType$$", event.getErrorType$$());

        eventConsumer.acceptField("errorMsg$$", event.getErrorMsg$$());


        eventConsumer.acceptFinish();


      });


    // Guava's build rejects duplicate keys, so if buildEventSerializer adds one entry per call,
    // each event class can be registered only once in this block.
    serializers = serializerMap.build();

  }


  /**
   * Private so that INSTANCE is the only way to reach the provider.
   */
  private MessageSendingSerializerConfig() {
  }


  /**
   * Returns the shared immutable map itself, so callers cannot change the registrations.
   */
  @Override
  public ImmutableMap<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> getSerializers() {
    return serializers;
  }
}
