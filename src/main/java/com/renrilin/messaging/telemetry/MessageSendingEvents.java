/*
 * Defines three telemetry event records for message sending (backpressure, timeout and broadcast),
 * each paired with a monitor interface and an inline monitor that fills it in. Every event keeps
 * each attribute beside a boolean presence flag, so an attribute set to 0 or null can be told
 * apart from one never set. The fluent setters store the value, raise the flag and return the
 * event so calls can be chained. toError$$ builds a fresh nested Error copy holding only the
 * present attributes. Each inline monitor wraps one caller-supplied event and forwards its set
 * calls straight into that shared object.
 */
package com.renrilin.messaging.telemetry;

import com.renrilin.telemetry.EventMonitor;
import com.renrilin.telemetry.ITimeService;
import com.renrilin.telemetry.InlineEventMonitor;
import com.renrilin.telemetry.TelemetryEvent;

/**
 * Holds only static nested types and is final, so it serves purely as a namespace for the event,
 * monitor and inline monitor classes.
 */
public final class MessageSendingEvents {
    
    /**
     * Records one backpressure observation; the attributes start absent and become present only
     * through their setters.
     */
    public static class MessagingSendingBackpressureEvent extends TelemetryEvent {
        /**
         * Error declares its own name$$, which hides this one rather than overriding it, because
         * static fields are not polymorphic; getName$$ is what reports the right constant per
         * instance.
         */
        public static final String name$$ = "com.renrilin.messaging.telemetry.MessageSending.MessagingSendingBackpressureEvent";
        private String messageType;
        /**
         * Raised only by messageType(...) and never cleared, so the attribute stays present even
         * if a later call stores null.
         */
        private boolean messageTypeExists$;
        private String networkLayer;
        private boolean networkLayerExists$;
        /**
         * Defaults to 0 when unset; only threadsWaitingForWriteExists$ distinguishes "never set"
         * from an explicit count of 0.
         */
        private int threadsWaitingForWrite;
        private boolean threadsWaitingForWriteExists$;
        private long writeWaitTime;
        private boolean writeWaitTimeExists$;

        /**
         * Error overrides this so an error instance reports its own name; without that override it
         * would return the parent constant.
         */
        @Override
        public String getName$$() {
            return name$$;
        }

        /**
         * Stores the value, including null, and marks it present; a second call overwrites the
         * value while the flag stays true.
         */
        public MessagingSendingBackpressureEvent messageType(String messageType) {
            this.messageType = messageType;
            messageTypeExists$ = true;
            return this;
        }
        /**
         * Package-private and returns the raw field, which is null for an unset attribute, so
         * callers should check messageTypeIsPresent$ first.
         */
        String getMessageType() {
            return messageType;
        }
        boolean messageTypeIsPresent$() {
            return messageTypeExists$;
        }

        public MessagingSendingBackpressureEvent networkLayer(String networkLayer) {
            this.networkLayer = networkLayer;
            networkLayerExists$ = true;
            return this;
        }
        String getNetworkLayer() {
            return networkLayer;
        }
        boolean networkLayerIsPresent$() {
            return networkLayerExists$;
        }

        public MessagingSendingBackpressureEvent threadsWaitingForWrite(int threadsWaitingForWrite) {
            this.threadsWaitingForWrite = threadsWaitingForWrite;
            threadsWaitingForWriteExists$ = true;
            return this;
        }
        /**
         * Returns 0 when never set; pair with threadsWaitingForWriteIsPresent$ to know whether 0
         * was actually recorded.
         */
        int getThreadsWaitingForWrite() {
            return threadsWaitingForWrite;
        }
        boolean threadsWaitingForWriteIsPresent$() {
            return threadsWaitingForWriteExists$;
        }

        /**
         * Marks the wait time present even when the value passed is 0, so a zero wait still
         * reaches the error copy.
         */
        public MessagingSendingBackpressureEvent writeWaitTime(long writeWaitTime) {
            this.writeWaitTime = writeWaitTime;
            writeWaitTimeExists$ = true;
            return this;
        }
        long getWriteWaitTime() {
            return writeWaitTime;
        }
        boolean writeWaitTimeIsPresent$() {
            return writeWaitTimeExists$;
        }

        /**
         * Copies each attribute only when its flag is set and leaves the others absent. For
         * example, an event with messageType "X" and threadsWaitingForWrite 0 gives an Error with
         * those two present and networkLayer and writeWaitTime absent. The source event is not
         * modified.
         */
        @Override
        public Error toError$$() {
            // Here Error resolves to the nested member class, not java.lang.Error, because the
            // member name shadows the java.lang type inside this class.
            Error errorEvent = new Error();
            // Going through the setter, not the field, also raises the copy's presence flag, so
            // the Error reports the same presence as the source.
            if(messageTypeIsPresent$()) {
                errorEvent.messageType(getMessageType());
            }
            if(networkLayerIsPresent$()) {
                errorEvent.networkLayer(getNetworkLayer());
            }
            if(threadsWaitingForWriteIsPresent$()) {
                errorEvent.threadsWaitingForWrite(getThreadsWaitingForWrite());
            }
            if(writeWaitTimeIsPresent$()) {
                errorEvent.writeWaitTime(getWriteWaitTime());
            }
            return errorEvent;
        }

        /**
         * Inherits every attribute and setter of the event, so it carries the same data plus an
         * error type and message of its own.
         */
        public static class Error extends MessagingSendingBackpressureEvent {
            public static final String name$$ = "com.renrilin.messaging.telemetry.MessageSending.MessagingSendingBackpressureEvent.Error";
    
            @Override
            public String getName$$() {
                return name$$;
            }
    
            /**
             * Has no presence flag; null means it was not set. Its setter is package-private, so
             * only code in this package can fill it in.
             */
            private String errorType$$;
            Error errorType$$(String errorType) {
                this.errorType$$ = errorType;
                return this;
            }
            String getErrorType$$() {
                return errorType$$;
            }
    
            /**
             * Like errorType$$, this is not filled in by the parent's toError$$, which copies only
             * the event attributes.
             */
            private String errorMsg$$;
            Error errorMsg$$(String errorMsg) {
                this.errorMsg$$ = errorMsg;
                return this;
            }
            String getErrorMsg$$() {
                return errorMsg$$;
            }
    
            /**
             * Returns this instance rather than a copy, so converting an error again yields the
             * same object and never nests errors inside errors.
             */
            @Override
            public Error toError$$() {
                return this;
            }
        }

    }
    
    /**
     * Every setter returns the monitor type so values can be chained in one expression.
     */
    public static interface MessagingSendingBackpressureEventMonitor extends EventMonitor {
        MessagingSendingBackpressureEventMonitor setMessageType(String messageType);
        MessagingSendingBackpressureEventMonitor setNetworkLayer(String networkLayer);
        MessagingSendingBackpressureEventMonitor setThreadsWaitingForWrite(int threadsWaitingForWrite);
        MessagingSendingBackpressureEventMonitor setWriteWaitTime(long writeWaitTime);
    }
    
    /**
     * Implements each setter by forwarding to the matching fluent setter on the wrapped event, so
     * presence flags are raised exactly as with direct calls.
     */
    public static class MessagingSendingBackpressureEventInlineMonitor extends InlineEventMonitor implements MessagingSendingBackpressureEventMonitor {
        /**
         * The wrapped event is shared with whoever created the monitor; values written here are
         * visible on that same object.
         */
        private final MessagingSendingBackpressureEvent event;
    
        /**
         * Stores the event as given without copying or null-checking it; a null event makes every
         * setter throw NullPointerException. timeService goes only to the InlineEventMonitor
         * constructor.
         */
        public MessagingSendingBackpressureEventInlineMonitor(MessagingSendingBackpressureEvent event, ITimeService timeService) {
            super(timeService);
            this.event = event;
        }

        @Override
        public MessagingSendingBackpressureEventInlineMonitor setMessageType(String messageType) {
            event.messageType(messageType);
            return this;
        }
        
        @Override
        public MessagingSendingBackpressureEventInlineMonitor setNetworkLayer(String networkLayer) {
            event.networkLayer(networkLayer);
            return this;
        }
        
        @Override
        public MessagingSendingBackpressureEventInlineMonitor setThreadsWaitingForWrite(int threadsWaitingForWrite) {
            event.threadsWaitingForWrite(threadsWaitingForWrite);
            return this;
        }
        
        @Override
        public MessagingSendingBackpressureEventInlineMonitor setWriteWaitTime(long writeWaitTime) {
            event.writeWaitTime(writeWaitTime);
            return this;
        }
    
    }
    
    /**
     * Records one send timeout with six optional attributes, following the same value-plus-flag
     * pattern as the backpressure event.
     */
    public static class MessageSendingTimeoutEvent extends TelemetryEvent {
        /**
         * Hidden by Error.name$$ in the subclass; the getName$$ overrides, not this field, choose
         * the reported name.
         */
        public static final String name$$ = "com.renrilin.messaging.telemetry.MessageSending.MessageSendingTimeoutEvent";
        private String messageType;
        private boolean messageTypeExists$;
        private String networkLayer;
        private boolean networkLayerExists$;
        private int threadsWaitingForWrite;
        private boolean threadsWaitingForWriteExists$;
        /**
         * Defaults to 0; writtenPendingMessagesExists$ tells an explicit 0 from an attribute never
         * set.
         */
        private int writtenPendingMessages;
        private boolean writtenPendingMessagesExists$;
        /**
         * long, like timeoutDuration; both stay 0 with their flags false until their setters run.
         */
        private long bytesPending;
        private boolean bytesPendingExists$;
        private long timeoutDuration;
        private boolean timeoutDurationExists$;

        @Override
        public String getName$$() {
            return name$$;
        }

        public MessageSendingTimeoutEvent messageType(String messageType) {
            this.messageType = messageType;
            messageTypeExists$ = true;
            return this;
        }
        String getMessageType() {
            return messageType;
        }
        boolean messageTypeIsPresent$() {
            return messageTypeExists$;
        }

        public MessageSendingTimeoutEvent networkLayer(String networkLayer) {
            this.networkLayer = networkLayer;
            networkLayerExists$ = true;
            return this;
        }
        String getNetworkLayer() {
            return networkLayer;
        }
        boolean networkLayerIsPresent$() {
            return networkLayerExists$;
        }

        public MessageSendingTimeoutEvent threadsWaitingForWrite(int threadsWaitingForWrite) {
            this.threadsWaitingForWrite = threadsWaitingForWrite;
            threadsWaitingForWriteExists$ = true;
            return this;
        }
        int getThreadsWaitingForWrite() {
            return threadsWaitingForWrite;
        }
        boolean threadsWaitingForWriteIsPresent$() {
            return threadsWaitingForWriteExists$;
        }

        /**
         * Marks the count present even for 0 or a negative value; no range check is done.
         */
        public MessageSendingTimeoutEvent writtenPendingMessages(int writtenPendingMessages) {
            this.writtenPendingMessages = writtenPendingMessages;
            writtenPendingMessagesExists$ = true;
            return this;
        }
        int getWrittenPendingMessages() {
            return writtenPendingMessages;
        }
        boolean writtenPendingMessagesIsPresent$() {
            return writtenPendingMessagesExists$;
        }

        /**
         * Any long is accepted and marked present, including 0.
         */
        public MessageSendingTimeoutEvent bytesPending(long bytesPending) {
            this.bytesPending = bytesPending;
            bytesPendingExists$ = true;
            return this;
        }
        long getBytesPending() {
            return bytesPending;
        }
        boolean bytesPendingIsPresent$() {
            return bytesPendingExists$;
        }

        public MessageSendingTimeoutEvent timeoutDuration(long timeoutDuration) {
            this.timeoutDuration = timeoutDuration;
            timeoutDurationExists$ = true;
            return this;
        }
        long getTimeoutDuration() {
            return timeoutDuration;
        }
        boolean timeoutDurationIsPresent$() {
            return timeoutDurationExists$;
        }

        /**
         * Walks all six flags in declaration order and copies only the set ones. An event with
         * only bytesPending 4096 and timeoutDuration 0 set gives an Error with exactly those two
         * present, the 0 included.
         */
        @Override
        public Error toError$$() {
            // Resolves to the nested MessageSendingTimeoutEvent.Error, which shadows
            // java.lang.Error in this scope.
            Error errorEvent = new Error();
            if(messageTypeIsPresent$()) {
                errorEvent.messageType(getMessageType());
            }
            if(networkLayerIsPresent$()) {
                errorEvent.networkLayer(getNetworkLayer());
            }
            if(threadsWaitingForWriteIsPresent$()) {
                errorEvent.threadsWaitingForWrite(getThreadsWaitingForWrite());
            }
            if(writtenPendingMessagesIsPresent$()) {
                errorEvent.writtenPendingMessages(getWrittenPendingMessages());
            }
            if(bytesPendingIsPresent$()) {
                errorEvent.bytesPending(getBytesPending());
            }
            if(timeoutDurationIsPresent$()) {
                errorEvent.timeoutDuration(getTimeoutDuration());
            }
            return errorEvent;
        }

        /**
         * Subclass with the same six attributes plus an error type and message; its name$$ gives
         * error records a distinct name.
         */
        public static class Error extends MessageSendingTimeoutEvent {
            public static final String name$$ = "com.renrilin.messaging.telemetry.MessageSending.MessageSendingTimeoutEvent.Error";
    
            @Override
            public String getName$$() {
                return name$$;
            }
    
            /**
             * Holds a plain value with no presence flag, so null means unset.
             */
            private String errorType$$;
            Error errorType$$(String errorType) {
                this.errorType$$ = errorType;
                return this;
            }
            String getErrorType$$() {
                return errorType$$;
            }
    
            private String errorMsg$$;
            Error errorMsg$$(String errorMsg) {
                this.errorMsg$$ = errorMsg;
                return this;
            }
            String getErrorMsg$$() {
                return errorMsg$$;
            }
    
            @Override
            public Error toError$$() {
                return this;
            }
        }

    }
    
    /**
     * Covers all six timeout attributes, one chainable setter each, mirroring the event's fluent
     * setters.
     */
    public static interface MessageSendingTimeoutEventMonitor extends EventMonitor {
        MessageSendingTimeoutEventMonitor setMessageType(String messageType);
        MessageSendingTimeoutEventMonitor setNetworkLayer(String networkLayer);
        MessageSendingTimeoutEventMonitor setThreadsWaitingForWrite(int threadsWaitingForWrite);
        MessageSendingTimeoutEventMonitor setWrittenPendingMessages(int writtenPendingMessages);
        MessageSendingTimeoutEventMonitor setBytesPending(long bytesPending);
        MessageSendingTimeoutEventMonitor setTimeoutDuration(long timeoutDuration);
    }
    
    /**
     * Writes through to the event given at construction; the monitor keeps no attribute copies of
     * its own.
     */
    public static class MessageSendingTimeoutEventInlineMonitor extends InlineEventMonitor implements MessageSendingTimeoutEventMonitor {
        private final MessageSendingTimeoutEvent event;
    
        /**
         * The event reference is kept as given, so the caller and the monitor see the same
         * attribute state.
         */
        public MessageSendingTimeoutEventInlineMonitor(MessageSendingTimeoutEvent event, ITimeService timeService) {
            super(timeService);
            this.event = event;
        }

        @Override
        public MessageSendingTimeoutEventInlineMonitor setMessageType(String messageType) {
            event.messageType(messageType);
            return this;
        }
        
        @Override
        public MessageSendingTimeoutEventInlineMonitor setNetworkLayer(String networkLayer) {
            event.networkLayer(networkLayer);
            return this;
        }
        
        @Override
        public MessageSendingTimeoutEventInlineMonitor setThreadsWaitingForWrite(int threadsWaitingForWrite) {
            event.threadsWaitingForWrite(threadsWaitingForWrite);
            return this;
        }
        
        @Override
        public MessageSendingTimeoutEventInlineMonitor setWrittenPendingMessages(int writtenPendingMessages) {
            event.writtenPendingMessages(writtenPendingMessages);
            return this;
        }
        
        @Override
        public MessageSendingTimeoutEventInlineMonitor setBytesPending(long bytesPending) {
            event.bytesPending(bytesPending);
            return this;
        }
        
        @Override
        public MessageSendingTimeoutEventInlineMonitor setTimeoutDuration(long timeoutDuration) {
            event.timeoutDuration(timeoutDuration);
            return this;
        }
    
    }
    
    /**
     * Records one broadcast with the message type, the network layer, the peer count and the
     * missed-peer count, each optional.
     */
    public static class MessageBroadcastEvent extends TelemetryEvent {
        public static final String name$$ = "com.renrilin.messaging.telemetry.MessageSending.MessageBroadcastEvent";
        private String messageType;
        private boolean messageTypeExists$;
        private String networkLayer;
        private boolean networkLayerExists$;
        /**
         * The class does not check numberOfPeers against numberOfPeersMissed, so any pair of
         * values, even missed above total, is stored as given.
         */
        private int numberOfPeers;
        private boolean numberOfPeersExists$;
        /**
         * Defaults to 0; only numberOfPeersMissedExists$ shows whether a zero-miss result was
         * actually recorded.
         */
        private int numberOfPeersMissed;
        private boolean numberOfPeersMissedExists$;

        @Override
        public String getName$$() {
            return name$$;
        }

        public MessageBroadcastEvent messageType(String messageType) {
            this.messageType = messageType;
            messageTypeExists$ = true;
            return this;
        }
        String getMessageType() {
            return messageType;
        }
        boolean messageTypeIsPresent$() {
            return messageTypeExists$;
        }

        public MessageBroadcastEvent networkLayer(String networkLayer) {
            this.networkLayer = networkLayer;
            networkLayerExists$ = true;
            return this;
        }
        String getNetworkLayer() {
            return networkLayer;
        }
        boolean networkLayerIsPresent$() {
            return networkLayerExists$;
        }

        public MessageBroadcastEvent numberOfPeers(int numberOfPeers) {
            this.numberOfPeers = numberOfPeers;
            numberOfPeersExists$ = true;
            return this;
        }
        int getNumberOfPeers() {
            return numberOfPeers;
        }
        boolean numberOfPeersIsPresent$() {
            return numberOfPeersExists$;
        }

        /**
         * Marks the missed count present, so an explicit 0 survives into toError$$.
         */
        public MessageBroadcastEvent numberOfPeersMissed(int numberOfPeersMissed) {
            this.numberOfPeersMissed = numberOfPeersMissed;
            numberOfPeersMissedExists$ = true;
            return this;
        }
        int getNumberOfPeersMissed() {
            return numberOfPeersMissed;
        }
        boolean numberOfPeersMissedIsPresent$() {
            return numberOfPeersMissedExists$;
        }

        /**
         * Copies the four attributes that are present. A broadcast with numberOfPeers 5 and
         * numberOfPeersMissed 2 set, and no type or layer, gives an Error with just those two
         * counts present.
         */
        @Override
        public Error toError$$() {
            // Refers to MessageBroadcastEvent.Error, the nested class that shadows java.lang.Error
            // here.
            Error errorEvent = new Error();
            if(messageTypeIsPresent$()) {
                errorEvent.messageType(getMessageType());
            }
            if(networkLayerIsPresent$()) {
                errorEvent.networkLayer(getNetworkLayer());
            }
            if(numberOfPeersIsPresent$()) {
                errorEvent.numberOfPeers(getNumberOfPeers());
            }
            if(numberOfPeersMissedIsPresent$()) {
                errorEvent.numberOfPeersMissed(getNumberOfPeersMissed());
            }
            return errorEvent;
        }

        /**
         * Error form of the broadcast event; it inherits the four attributes and adds an error
         * type and message, which start null.
         */
        public static class Error extends MessageBroadcastEvent {
            public static final String name$$ = "com.renrilin.messaging.telemetry.MessageSending.MessageBroadcastEvent.Error";
    
            @Override
            public String getName$$() {
                return name$$;
            }
    
            private String errorType$$;
            Error errorType$$(String errorType) {
                this.errorType$$ = errorType;
                return this;
            }
            String getErrorType$$() {
                return errorType$$;
            }
    
            /**
             * Package-private setter with no presence flag; an unset message reads back as null.
             */
            private String errorMsg$$;
            Error errorMsg$$(String errorMsg) {
                this.errorMsg$$ = errorMsg;
                return this;
            }
            String getErrorMsg$$() {
                return errorMsg$$;
            }
    
            @Override
            public Error toError$$() {
                return this;
            }
        }

    }
    
    /**
     * Setters for the four broadcast attributes, each returning the monitor for chaining.
     */
    public static interface MessageBroadcastEventMonitor extends EventMonitor {
        MessageBroadcastEventMonitor setMessageType(String messageType);
        MessageBroadcastEventMonitor setNetworkLayer(String networkLayer);
        MessageBroadcastEventMonitor setNumberOfPeers(int numberOfPeers);
        MessageBroadcastEventMonitor setNumberOfPeersMissed(int numberOfPeersMissed);
    }
    
    /**
     * Each setter forwards into the wrapped broadcast event and returns this monitor.
     */
    public static class MessageBroadcastEventInlineMonitor extends InlineEventMonitor implements MessageBroadcastEventMonitor {
        private final MessageBroadcastEvent event;
    
        /**
         * The event is stored without copying or validation; a null event makes the setters throw
         * NullPointerException.
         */
        public MessageBroadcastEventInlineMonitor(MessageBroadcastEvent event, ITimeService timeService) {
            super(timeService);
            this.event = event;
        }

        @Override
        public MessageBroadcastEventInlineMonitor setMessageType(String messageType) {
            event.messageType(messageType);
            return this;
        }
        
        @Override
        public MessageBroadcastEventInlineMonitor setNetworkLayer(String networkLayer) {
            event.networkLayer(networkLayer);
            return this;
        }
        
        @Override
        public MessageBroadcastEventInlineMonitor setNumberOfPeers(int numberOfPeers) {
            event.numberOfPeers(numberOfPeers);
            return this;
        }
        
        @Override
        public MessageBroadcastEventInlineMonitor setNumberOfPeersMissed(int numberOfPeersMissed) {
            event.numberOfPeersMissed(numberOfPeersMissed);
            return this;
        }
    
    }
    

}
