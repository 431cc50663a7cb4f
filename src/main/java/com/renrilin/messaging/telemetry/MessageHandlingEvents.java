/*
 * Defines nine telemetry event types for message handling. Each is a mutable record whose fluent
 * setters store a value and also set a flag marking that the value was supplied, so code in this
 * package can tell a set zero, false or null from a field never touched. Each event can turn
 * itself into a nested Error variant through toError$$, which copies only the flagged fields and
 * leaves errorType$$ and errorMsg$$ for package code to fill. Five of the events also have a
 * monitor interface and an InlineEventMonitor subclass that forwards each setter to one event
 * object the caller supplies. Three of those interfaces add default mark methods that fill a time
 * field from the monitor's context.
 */
package com.renrilin.messaging.telemetry;

import com.renrilin.telemetry.EventMonitor;
import com.renrilin.telemetry.ITimeService;
import com.renrilin.telemetry.InlineEventMonitor;
import com.renrilin.telemetry.TelemetryEvent;

/**
 * Holds no state of its own; it only groups the nested static event, monitor and interface types
 * so they share one outer name.
 */
public final class MessageHandlingEvents {
    /**
     * Records one processed message: its type, network layer, sizes, timings and an mdeName. Each
     * property is a trio: a private value, a private Exists$ flag, and a public fluent setter that
     * writes both. A package-private getter and IsPresent$ check let package code read the value
     * and learn whether it was ever supplied.
     */
    public static class MessageProcessingEvent extends TelemetryEvent {
        /**
         * Fixed identifier for this event type. The nested Error class declares its own name$$,
         * which hides this one, so a static reference resolves by the class named in the
         * expression, not by the runtime object.
         */
        public static final String name$$ = "com.renrilin.messaging.telemetry.MessageHandling.MessageProcessingEvent";

        /**
         * An instance method, unlike the static name$$ field, so Error can override it. An Error
         * held in a MessageProcessingEvent variable still reports the Error identifier through
         * this call.
         */
        public String getName$$() {
            return name$$;
        }

        /**
         * Holds null until set. Because a null passed to the setter also sets the flag, a null
         * here with the flag true means an explicit null, not an absent value.
         */
        private String messageType;
        /**
         * Starts false and becomes true on the first setter call. No method resets it, so once a
         * property is marked present it stays present for the life of the object.
         */
        private boolean messageTypeExists$;

        /**
         * Writes the value and the flag, then returns this so calls can be chained, for example
         * new MessageProcessingEvent().messageType(t).sizeOnWire(512). A second call overwrites
         * the value and leaves the flag true.
         */
        public MessageProcessingEvent messageType(final String messageType) {
            this.messageType = messageType;
            messageTypeExists$ = true;
            return this;
        }

        /**
         * Package-private, so only code in this package reads the stored values. It returns the
         * raw field even when the flag is false, so callers check messageTypeIsPresent$ first.
         */
        String getMessageType() {
            return messageType;
        }

        /**
         * toError$$ uses this flag to decide whether to copy messageType into the Error.
         */
        boolean messageTypeIsPresent$() {
            return messageTypeExists$;
        }

        private String networkLayer;
        private boolean networkLayerExists$;

        public MessageProcessingEvent networkLayer(final String networkLayer) {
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

        /**
         * A long that defaults to 0. Calling decompressionTime(0) sets the flag, so a measured
         * zero reads as present while an untouched field reads as absent, though both getters
         * return 0.
         */
        private long decompressionTime;
        private boolean decompressionTimeExists$;

        public MessageProcessingEvent decompressionTime(final long decompressionTime) {
            this.decompressionTime = decompressionTime;
            decompressionTimeExists$ = true;
            return this;
        }

        long getDecompressionTime() {
            return decompressionTime;
        }

        boolean decompressionTimeIsPresent$() {
            return decompressionTimeExists$;
        }

        /**
         * Both sizes are int, so the setters accept values only up to Integer.MAX_VALUE. A caller
         * holding a long size must narrow it before passing it in.
         */
        private int sizeOnWire;
        private boolean sizeOnWireExists$;

        public MessageProcessingEvent sizeOnWire(final int sizeOnWire) {
            this.sizeOnWire = sizeOnWire;
            sizeOnWireExists$ = true;
            return this;
        }

        int getSizeOnWire() {
            return sizeOnWire;
        }

        boolean sizeOnWireIsPresent$() {
            return sizeOnWireExists$;
        }

        /**
         * Stored independently of sizeOnWire. The code neither compares the two nor derives one
         * from the other.
         */
        private int fullSize;
        private boolean fullSizeExists$;

        public MessageProcessingEvent fullSize(final int fullSize) {
            this.fullSize = fullSize;
            fullSizeExists$ = true;
            return this;
        }

        int getFullSize() {
            return fullSize;
        }

        boolean fullSizeIsPresent$() {
            return fullSizeExists$;
        }

        /**
         * A long that starts at 0 with its flag false. The setter stores whatever number the
         * caller passes, with no check on its sign or range.
         */
        private long enqueuedTime;
        private boolean enqueuedTimeExists$;

        public MessageProcessingEvent enqueuedTime(final long enqueuedTime) {
            this.enqueuedTime = enqueuedTime;
            enqueuedTimeExists$ = true;
            return this;
        }

        long getEnqueuedTime() {
            return enqueuedTime;
        }

        boolean enqueuedTimeIsPresent$() {
            return enqueuedTimeExists$;
        }

        /**
         * A separate long from enqueuedTime; each has its own flag, so either can be present
         * without the other.
         */
        private long channelMessageQueueTime;
        private boolean channelMessageQueueTimeExists$;

        public MessageProcessingEvent channelMessageQueueTime(final long channelMessageQueueTime) {
            this.channelMessageQueueTime = channelMessageQueueTime;
            channelMessageQueueTimeExists$ = true;
            return this;
        }

        long getChannelMessageQueueTime() {
            return channelMessageQueueTime;
        }

        boolean channelMessageQueueTimeIsPresent$() {
            return channelMessageQueueTimeExists$;
        }

        /**
         * Besides the fluent setter, this field is filled when a MessageProcessingEventMonitor
         * calls markHandleTime. That call routes through the inline monitor's setHandleTime to
         * this event's handleTime setter.
         */
        private long handleTime;
        private boolean handleTimeExists$;

        public MessageProcessingEvent handleTime(final long handleTime) {
            this.handleTime = handleTime;
            handleTimeExists$ = true;
            return this;
        }

        long getHandleTime() {
            return handleTime;
        }

        boolean handleTimeIsPresent$() {
            return handleTimeExists$;
        }

        /**
         * Shares the name mdeName with several other events in this file, but each event class
         * keeps its own copy and flag; no field is shared between events.
         */
        private String mdeName;
        private boolean mdeNameExists$;

        public MessageProcessingEvent mdeName(final String mdeName) {
            this.mdeName = mdeName;
            mdeNameExists$ = true;
            return this;
        }

        String getMdeName() {
            return mdeName;
        }

        boolean mdeNameIsPresent$() {
            return mdeNameExists$;
        }

        // Copies only the properties that have been set.
        public Error toError$$() {
            // Inside this class the simple name Error resolves to the nested class, not
            // java.lang.Error. The new object starts with every Exists$ flag false and null
            // errorType$$ and errorMsg$$.
            final Error errorEvent = new Error();

            // Each property is copied through the Error's own fluent setter, which also sets its
            // flag. Example: if only messageType("x") and handleTime(42) were called here, the
            // Error reports those two present with 42 as handleTime, and sizeOnWireIsPresent$
            // stays false.
            if (messageTypeIsPresent$()) {
                errorEvent.messageType(getMessageType());
            }
            if (networkLayerIsPresent$()) {
                errorEvent.networkLayer(getNetworkLayer());
            }
            if (decompressionTimeIsPresent$()) {
                errorEvent.decompressionTime(getDecompressionTime());
            }
            if (sizeOnWireIsPresent$()) {
                errorEvent.sizeOnWire(getSizeOnWire());
            }
            if (fullSizeIsPresent$()) {
                errorEvent.fullSize(getFullSize());
            }
            if (enqueuedTimeIsPresent$()) {
                errorEvent.enqueuedTime(getEnqueuedTime());
            }
            if (channelMessageQueueTimeIsPresent$()) {
                errorEvent.channelMessageQueueTime(getChannelMessageQueueTime());
            }
            if (handleTimeIsPresent$()) {
                errorEvent.handleTime(getHandleTime());
            }
            if (mdeNameIsPresent$()) {
                errorEvent.mdeName(getMdeName());
            }

            // The result is a new object, so later setter calls on this event do not reach the
            // Error, and the reverse holds as well. errorType$$ and errorMsg$$ are still null at
            // this point.
            return errorEvent;

        }

        /**
         * A subclass, so it carries every property of the parent and can go wherever a
         * MessageProcessingEvent is accepted. It adds an error type and an error message without
         * presence flags.
         */
        public static class Error extends MessageProcessingEvent {
            /**
             * Hides the parent's static name$$. MessageProcessingEvent.Error.name$$ yields this
             * string, while MessageProcessingEvent.name$$ still yields the parent's.
             */
            public static final String name$$ = "com.renrilin.messaging.telemetry.MessageHandling.MessageProcessingEvent.Error";

            @Override
            public String getName$$() {
                return name$$;
            }

            /**
             * Unlike the event properties, this has no Exists$ flag, so null is the only sign that
             * it was not set.
             */
            private String errorType$$;

            /**
             * Package-private and fluent, returning the Error type, so package code can chain
             * errorType$$(...).errorMsg$$(...) on the result of toError$$.
             */
            MessageProcessingEvent.Error errorType$$(final String errorType$$) {
                this.errorType$$ = errorType$$;
                return this;
            }

            String getErrorType$$() {
                return errorType$$;
            }

            /**
             * Also without a presence flag; it stays null until errorMsg$$ is called.
             */
            private String errorMsg$$;

            /**
             * Overwrites any earlier message and returns this Error for chaining.
             */
            MessageProcessingEvent.Error errorMsg$$(final String errorMsg$$) {
                this.errorMsg$$ = errorMsg$$;
                return this;
            }

            String getErrorMsg$$() {
                return errorMsg$$;
            }

            /**
             * Returns the same object instead of copying. Repeated calls therefore keep the
             * errorType$$ and errorMsg$$ already set, and a setter called on the result changes
             * this very instance.
             */
            @Override
            public MessageProcessingEvent.Error toError$$() {
                return this;
            }
        }
    }

    /**
     * Adapts a MessageProcessingEvent to the monitor interface. The setters write straight into
     * the wrapped event, and the timing context comes from InlineEventMonitor, built from the
     * given time service.
     */
    public static class MessageProcessingEventInlineMonitor extends InlineEventMonitor implements
            MessageProcessingEventMonitor {
        /**
         * Holds the reference the caller passed, so the caller's event and this monitor see the
         * same object. Each setter call here is visible through the caller's reference.
         */
        private final MessageProcessingEvent event;

        /**
         * The time service goes to InlineEventMonitor. The interface's markHandleTime reads its
         * time from getContext, not from this class.
         */
        public MessageProcessingEventInlineMonitor(final MessageProcessingEvent event, final ITimeService timeService) {
            super(timeService);
            this.event = event;
        }

        /**
         * The covariant return type lets chained calls keep the concrete monitor type. The value
         * is passed on unchanged, and the event's setter also marks it present.
         */
        @Override
        public MessageProcessingEventInlineMonitor setMessageType(final String messageType) {
            event.messageType(messageType);
            return this;
        }

        @Override
        public MessageProcessingEventInlineMonitor setNetworkLayer(final String networkLayer) {
            event.networkLayer(networkLayer);
            return this;
        }

        /**
         * Forwards the long as is; no unit conversion happens here.
         */
        @Override
        public MessageProcessingEventInlineMonitor setDecompressionTime(final long decompressionTime) {
            event.decompressionTime(decompressionTime);
            return this;
        }

        @Override
        public MessageProcessingEventInlineMonitor setSizeOnWire(final int sizeOnWire) {
            event.sizeOnWire(sizeOnWire);
            return this;
        }

        @Override
        public MessageProcessingEventInlineMonitor setFullSize(final int fullSize) {
            event.fullSize(fullSize);
            return this;
        }

        @Override
        public MessageProcessingEventInlineMonitor setEnqueuedTime(final long enqueuedTime) {
            event.enqueuedTime(enqueuedTime);
            return this;
        }

        @Override
        public MessageProcessingEventInlineMonitor setChannelMessageQueueTime(final long channelMessageQueueTime) {
            event.channelMessageQueueTime(channelMessageQueueTime);
            return this;
        }

        /**
         * Also the target of the interface's default markHandleTime, so a mark call ends up here
         * too.
         */
        @Override
        public MessageProcessingEventInlineMonitor setHandleTime(final long handleTime) {
            event.handleTime(handleTime);
            return this;
        }

        /**
         * The last forwarding setter. Like the others it returns this monitor, not the event.
         */
        @Override
        public MessageProcessingEventInlineMonitor setMdeName(final String mdeName) {
            event.mdeName(mdeName);
            return this;
        }

    }

    /**
     * The setter contract for MessageProcessingEvent monitors. Each method returns the monitor so
     * calls can be chained, and the getContext used below comes from EventMonitor.
     */
    public static interface MessageProcessingEventMonitor extends EventMonitor {
        public MessageProcessingEventMonitor setMessageType(String messageType);

        public MessageProcessingEventMonitor setNetworkLayer(String networkLayer);

        public MessageProcessingEventMonitor setDecompressionTime(long decompressionTime);

        public MessageProcessingEventMonitor setSizeOnWire(int sizeOnWire);

        public MessageProcessingEventMonitor setFullSize(int fullSize);

        public MessageProcessingEventMonitor setEnqueuedTime(long enqueuedTime);

        public MessageProcessingEventMonitor setChannelMessageQueueTime(long channelMessageQueueTime);

        public MessageProcessingEventMonitor setHandleTime(long handleTime);

        /**
         * Reads getContext().getStepTime() and passes it to setHandleTime, so the event's
         * handleTime gets the step time. The QueuedAgentHandling and MdeQueueShutdown monitors
         * read getTotalTime instead.
         */
        public default MessageProcessingEventMonitor markHandleTime() {
            return setHandleTime(getContext().getStepTime());
        }

        public MessageProcessingEventMonitor setMdeName(String mdeName);
    }

    /**
     * Records one dropped queued agent with only two properties, agentName and messageType, and
     * follows the same value-and-flag pattern as the other events.
     */
    public static class QueuedAgentDroppedEvent extends TelemetryEvent {
        public static final String name$$ = "com.renrilin.messaging.telemetry.MessageHandling.QueuedAgentDroppedEvent";

        public String getName$$() {
            return name$$;
        }

        /**
         * A null passed to agentName still sets the flag, so absence is told by the flag alone.
         */
        private String agentName;
        private boolean agentNameExists$;

        public QueuedAgentDroppedEvent agentName(final String agentName) {
            this.agentName = agentName;
            agentNameExists$ = true;
            return this;
        }

        String getAgentName() {
            return agentName;
        }

        boolean agentNameIsPresent$() {
            return agentNameExists$;
        }

        private String messageType;
        private boolean messageTypeExists$;

        public QueuedAgentDroppedEvent messageType(final String messageType) {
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

        // Copies only the properties that have been set.
        public Error toError$$() {
            // Copies at most two fields. If neither setter was called, the Error has both flags
            // false and only the error fields can be filled.
            final Error errorEvent = new Error();

            if (agentNameIsPresent$()) {
                errorEvent.agentName(getAgentName());
            }
            if (messageTypeIsPresent$()) {
                errorEvent.messageType(getMessageType());
            }

            return errorEvent;

        }

        /**
         * Extends QueuedAgentDroppedEvent, so its agentName and messageType accessors, and the
         * flags behind them, are inherited unchanged.
         */
        public static class Error extends QueuedAgentDroppedEvent {
            public static final String name$$ = "com.renrilin.messaging.telemetry.MessageHandling.QueuedAgentDroppedEvent.Error";

            @Override
            public String getName$$() {
                return name$$;
            }

            private String errorType$$;

            /**
             * Package-private fluent setter; it overwrites any earlier error type.
             */
            QueuedAgentDroppedEvent.Error errorType$$(final String errorType$$) {
                this.errorType$$ = errorType$$;
                return this;
            }

            String getErrorType$$() {
                return errorType$$;
            }

            private String errorMsg$$;

            QueuedAgentDroppedEvent.Error errorMsg$$(final String errorMsg$$) {
                this.errorMsg$$ = errorMsg$$;
                return this;
            }

            String getErrorMsg$$() {
                return errorMsg$$;
            }

            @Override
            public QueuedAgentDroppedEvent.Error toError$$() {
                return this;
            }
        }
    }

    /**
     * Forwards both setters to the wrapped event, which the caller keeps a reference to.
     */
    public static class QueuedAgentDroppedEventInlineMonitor extends InlineEventMonitor implements
            QueuedAgentDroppedEventMonitor {
        private final QueuedAgentDroppedEvent event;

        public QueuedAgentDroppedEventInlineMonitor(final QueuedAgentDroppedEvent event, final ITimeService timeService) {
            super(timeService);
            this.event = event;
        }

        @Override
        public QueuedAgentDroppedEventInlineMonitor setAgentName(final String _agentName) {
            event.agentName(_agentName);
            return this;
        }

        @Override
        public QueuedAgentDroppedEventInlineMonitor setMessageType(final String _messageType) {
            event.messageType(_messageType);
            return this;
        }

    }

    /**
     * Has no default mark method, so both properties must be given explicitly.
     */
    public static interface QueuedAgentDroppedEventMonitor extends EventMonitor {
        public QueuedAgentDroppedEventMonitor setAgentName(String _agentName);

        public QueuedAgentDroppedEventMonitor setMessageType(String _messageType);
    }

    /**
     * Records the handling of one queued agent, with two names and two long timings. Its timing
     * setter is called enqueueTime here, while other events in this file name theirs enqueuedTime.
     */
    public static class QueuedAgentHandlingEvent extends TelemetryEvent {
        public static final String name$$ = "com.renrilin.messaging.telemetry.MessageHandling.QueuedAgentHandlingEvent";

        public String getName$$() {
            return name$$;
        }

        private String agentName;
        private boolean agentNameExists$;

        public QueuedAgentHandlingEvent agentName(final String agentName) {
            this.agentName = agentName;
            agentNameExists$ = true;
            return this;
        }

        String getAgentName() {
            return agentName;
        }

        boolean agentNameIsPresent$() {
            return agentNameExists$;
        }

        private String messageType;
        private boolean messageTypeExists$;

        public QueuedAgentHandlingEvent messageType(final String messageType) {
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

        /**
         * Filled either by the setter or by the monitor's markHandleTime, which supplies the
         * context's total time.
         */
        private long handleTime;
        private boolean handleTimeExists$;

        public QueuedAgentHandlingEvent handleTime(final long handleTime) {
            this.handleTime = handleTime;
            handleTimeExists$ = true;
            return this;
        }

        long getHandleTime() {
            return handleTime;
        }

        boolean handleTimeIsPresent$() {
            return handleTimeExists$;
        }

        /**
         * Starts at 0 with its flag false. The monitor interface has no mark method for it, so
         * callers always pass the value in.
         */
        private long enqueueTime;
        private boolean enqueueTimeExists$;

        public QueuedAgentHandlingEvent enqueueTime(final long enqueueTime) {
            this.enqueueTime = enqueueTime;
            enqueueTimeExists$ = true;
            return this;
        }

        long getEnqueueTime() {
            return enqueueTime;
        }

        boolean enqueueTimeIsPresent$() {
            return enqueueTimeExists$;
        }

        // Copies only the properties that have been set.
        public Error toError$$() {
            // Copies up to four fields, checking each flag in turn, so the Error ends up with
            // exactly the flags set here.
            final Error errorEvent = new Error();

            if (agentNameIsPresent$()) {
                errorEvent.agentName(getAgentName());
            }
            if (messageTypeIsPresent$()) {
                errorEvent.messageType(getMessageType());
            }
            if (handleTimeIsPresent$()) {
                errorEvent.handleTime(getHandleTime());
            }
            if (enqueueTimeIsPresent$()) {
                errorEvent.enqueueTime(getEnqueueTime());
            }

            return errorEvent;

        }

        /**
         * Adds errorType$$ and errorMsg$$ on top of the four inherited properties.
         */
        public static class Error extends QueuedAgentHandlingEvent {
            public static final String name$$ = "com.renrilin.messaging.telemetry.MessageHandling.QueuedAgentHandlingEvent.Error";

            @Override
            public String getName$$() {
                return name$$;
            }

            private String errorType$$;

            QueuedAgentHandlingEvent.Error errorType$$(final String errorType$$) {
                this.errorType$$ = errorType$$;
                return this;
            }

            String getErrorType$$() {
                return errorType$$;
            }

            private String errorMsg$$;

            QueuedAgentHandlingEvent.Error errorMsg$$(final String errorMsg$$) {
                this.errorMsg$$ = errorMsg$$;
                return this;
            }

            String getErrorMsg$$() {
                return errorMsg$$;
            }

            @Override
            public QueuedAgentHandlingEvent.Error toError$$() {
                return this;
            }
        }
    }

    /**
     * Wraps one QueuedAgentHandlingEvent and forwards each setter to it.
     */
    public static class QueuedAgentHandlingEventInlineMonitor extends InlineEventMonitor implements
            QueuedAgentHandlingEventMonitor {
        private final QueuedAgentHandlingEvent event;

        public QueuedAgentHandlingEventInlineMonitor(final QueuedAgentHandlingEvent event, final ITimeService timeService) {
            super(timeService);
            this.event = event;
        }

        @Override
        public QueuedAgentHandlingEventInlineMonitor setAgentName(final String _agentName) {
            event.agentName(_agentName);
            return this;
        }

        @Override
        public QueuedAgentHandlingEventInlineMonitor setMessageType(final String _messageType) {
            event.messageType(_messageType);
            return this;
        }

        /**
         * Also reached from the interface's default markHandleTime.
         */
        @Override
        public QueuedAgentHandlingEventInlineMonitor setHandleTime(final long _handleTime) {
            event.handleTime(_handleTime);
            return this;
        }

        @Override
        public QueuedAgentHandlingEventInlineMonitor setEnqueueTime(final long _enqueueTime) {
            event.enqueueTime(_enqueueTime);
            return this;
        }

    }

    /**
     * Setter contract for QueuedAgentHandlingEvent monitors.
     */
    public static interface QueuedAgentHandlingEventMonitor extends EventMonitor {
        public QueuedAgentHandlingEventMonitor setAgentName(String _agentName);

        public QueuedAgentHandlingEventMonitor setMessageType(String _messageType);

        public QueuedAgentHandlingEventMonitor setHandleTime(long _handleTime);

        public default QueuedAgentHandlingEventMonitor markHandleTime() {
            // Reads getTotalTime from the context, not the getStepTime used by
            // MessageProcessingEventMonitor, so both handleTime fields take their values from
            // different context readings.
            return setHandleTime(getContext().getTotalTime());
        }

        public QueuedAgentHandlingEventMonitor setEnqueueTime(long _enqueueTime);
    }

    /**
     * Records a request's round trip: the request and response types, a result string and the
     * measured time.
     */
    public static class RequestRttEvent extends TelemetryEvent {
        public static final String name$$ = "com.renrilin.messaging.telemetry.MessageHandling.RequestRttEvent";

        public String getName$$() {
            return name$$;
        }

        private String requestType;
        private boolean requestTypeExists$;

        public RequestRttEvent requestType(final String requestType) {
            this.requestType = requestType;
            requestTypeExists$ = true;
            return this;
        }

        String getRequestType() {
            return requestType;
        }

        boolean requestTypeIsPresent$() {
            return requestTypeExists$;
        }

        private String responseType;
        private boolean responseTypeExists$;

        public RequestRttEvent responseType(final String responseType) {
            this.responseType = responseType;
            responseTypeExists$ = true;
            return this;
        }

        String getResponseType() {
            return responseType;
        }

        boolean responseTypeIsPresent$() {
            return responseTypeExists$;
        }

        /**
         * Stored as free text; nothing in this class limits which strings are accepted.
         */
        private String result;
        private boolean resultExists$;

        public RequestRttEvent result(final String result) {
            this.result = result;
            resultExists$ = true;
            return this;
        }

        String getResult() {
            return result;
        }

        boolean resultIsPresent$() {
            return resultExists$;
        }

        /**
         * A long filled only through the setter. Neither this class nor its monitor computes the
         * time from timestamps.
         */
        private long roundTripTime;
        private boolean roundTripTimeExists$;

        public RequestRttEvent roundTripTime(final long roundTripTime) {
            this.roundTripTime = roundTripTime;
            roundTripTimeExists$ = true;
            return this;
        }

        long getRoundTripTime() {
            return roundTripTime;
        }

        boolean roundTripTimeIsPresent$() {
            return roundTripTimeExists$;
        }

        // Copies only the properties that have been set.
        public Error toError$$() {
            // Copies up to four fields. For example, a request that failed before any response has
            // responseType absent, and that absence carries over to the Error.
            final Error errorEvent = new Error();

            if (requestTypeIsPresent$()) {
                errorEvent.requestType(getRequestType());
            }
            if (responseTypeIsPresent$()) {
                errorEvent.responseType(getResponseType());
            }
            if (resultIsPresent$()) {
                errorEvent.result(getResult());
            }
            if (roundTripTimeIsPresent$()) {
                errorEvent.roundTripTime(getRoundTripTime());
            }

            return errorEvent;

        }

        /**
         * Inherits the four round-trip properties and adds the two error strings.
         */
        public static class Error extends RequestRttEvent {
            public static final String name$$ = "com.renrilin.messaging.telemetry.MessageHandling.RequestRttEvent.Error";

            @Override
            public String getName$$() {
                return name$$;
            }

            private String errorType$$;

            RequestRttEvent.Error errorType$$(final String errorType$$) {
                this.errorType$$ = errorType$$;
                return this;
            }

            String getErrorType$$() {
                return errorType$$;
            }

            private String errorMsg$$;

            RequestRttEvent.Error errorMsg$$(final String errorMsg$$) {
                this.errorMsg$$ = errorMsg$$;
                return this;
            }

            String getErrorMsg$$() {
                return errorMsg$$;
            }

            @Override
            public RequestRttEvent.Error toError$$() {
                return this;
            }
        }
    }

    /**
     * Forwards all four setters to the wrapped RequestRttEvent.
     */
    public static class RequestRttEventInlineMonitor extends InlineEventMonitor implements RequestRttEventMonitor {
        private final RequestRttEvent event;

        public RequestRttEventInlineMonitor(final RequestRttEvent event, final ITimeService timeService) {
            super(timeService);
            this.event = event;
        }

        @Override
        public RequestRttEventInlineMonitor setRequestType(final String _requestType) {
            event.requestType(_requestType);
            return this;
        }

        @Override
        public RequestRttEventInlineMonitor setResponseType(final String _responseType) {
            event.responseType(_responseType);
            return this;
        }

        @Override
        public RequestRttEventInlineMonitor setResult(final String _result) {
            event.result(_result);
            return this;
        }

        @Override
        public RequestRttEventInlineMonitor setRoundTripTime(final long _roundTripTime) {
            event.roundTripTime(_roundTripTime);
            return this;
        }

    }

    /**
     * Has no default mark method, so the round-trip time must be measured elsewhere and passed to
     * setRoundTripTime.
     */
    public static interface RequestRttEventMonitor extends EventMonitor {
        public RequestRttEventMonitor setRequestType(String _requestType);

        public RequestRttEventMonitor setResponseType(String _responseType);

        public RequestRttEventMonitor setResult(String _result);

        public RequestRttEventMonitor setRoundTripTime(long _roundTripTime);
    }

    /**
     * Records the shutdown of an mde queue with a name, network layer and two long timings.
     */
    public static class MdeQueueShutdownEvent extends TelemetryEvent {
        public static final String name$$ = "com.renrilin.messaging.telemetry.MessageHandling.MdeQueueShutdownEvent";

        public String getName$$() {
            return name$$;
        }

        private String mdeName;
        private boolean mdeNameExists$;

        public MdeQueueShutdownEvent mdeName(final String mdeName) {
            this.mdeName = mdeName;
            mdeNameExists$ = true;
            return this;
        }

        String getMdeName() {
            return mdeName;
        }

        boolean mdeNameIsPresent$() {
            return mdeNameExists$;
        }

        private String networkLayer;
        private boolean networkLayerExists$;

        public MdeQueueShutdownEvent networkLayer(final String networkLayer) {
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

        private long handleTime;
        private boolean handleTimeExists$;

        public MdeQueueShutdownEvent handleTime(final long handleTime) {
            this.handleTime = handleTime;
            handleTimeExists$ = true;
            return this;
        }

        long getHandleTime() {
            return handleTime;
        }

        boolean handleTimeIsPresent$() {
            return handleTimeExists$;
        }

        /**
         * Filled either by the setter or by the monitor's markEnqueuedTime, which supplies the
         * context's total time.
         */
        private long enqueuedTime;
        private boolean enqueuedTimeExists$;

        public MdeQueueShutdownEvent enqueuedTime(final long enqueuedTime) {
            this.enqueuedTime = enqueuedTime;
            enqueuedTimeExists$ = true;
            return this;
        }

        long getEnqueuedTime() {
            return enqueuedTime;
        }

        boolean enqueuedTimeIsPresent$() {
            return enqueuedTimeExists$;
        }

        // Copies only the properties that have been set.
        public Error toError$$() {
            // Copies up to four fields; an unset timing stays absent rather than becoming a
            // present 0.
            final Error errorEvent = new Error();

            if (mdeNameIsPresent$()) {
                errorEvent.mdeName(getMdeName());
            }
            if (networkLayerIsPresent$()) {
                errorEvent.networkLayer(getNetworkLayer());
            }
            if (handleTimeIsPresent$()) {
                errorEvent.handleTime(getHandleTime());
            }
            if (enqueuedTimeIsPresent$()) {
                errorEvent.enqueuedTime(getEnqueuedTime());
            }

            return errorEvent;

        }

        /**
         * Adds errorType$$ and errorMsg$$ to the four inherited shutdown properties.
         */
        public static class Error extends MdeQueueShutdownEvent {
            public static final String name$$ = "com.renrilin.messaging.telemetry.MessageHandling.MdeQueueShutdownEvent.Error";

            @Override
            public String getName$$() {
                return name$$;
            }

            private String errorType$$;

            MdeQueueShutdownEvent.Error errorType$$(final String errorType$$) {
                this.errorType$$ = errorType$$;
                return this;
            }

            String getErrorType$$() {
                return errorType$$;
            }

            private String errorMsg$$;

            MdeQueueShutdownEvent.Error errorMsg$$(final String errorMsg$$) {
                this.errorMsg$$ = errorMsg$$;
                return this;
            }

            String getErrorMsg$$() {
                return errorMsg$$;
            }

            @Override
            public MdeQueueShutdownEvent.Error toError$$() {
                return this;
            }
        }
    }

    /**
     * Forwards all four setters to the wrapped shutdown event.
     */
    public static class MdeQueueShutdownEventInlineMonitor extends InlineEventMonitor implements
            MdeQueueShutdownEventMonitor {
        private final MdeQueueShutdownEvent event;

        public MdeQueueShutdownEventInlineMonitor(final MdeQueueShutdownEvent event, final ITimeService timeService) {
            super(timeService);
            this.event = event;
        }

        @Override
        public MdeQueueShutdownEventInlineMonitor setMdeName(final String _mdeName) {
            event.mdeName(_mdeName);
            return this;
        }

        @Override
        public MdeQueueShutdownEventInlineMonitor setNetworkLayer(final String _networkLayer) {
            event.networkLayer(_networkLayer);
            return this;
        }

        @Override
        public MdeQueueShutdownEventInlineMonitor setHandleTime(final long _handleTime) {
            event.handleTime(_handleTime);
            return this;
        }

        @Override
        public MdeQueueShutdownEventInlineMonitor setEnqueuedTime(final long _enqueuedTime) {
            event.enqueuedTime(_enqueuedTime);
            return this;
        }

    }

    /**
     * Setter contract for MdeQueueShutdownEvent monitors. It is one of the two interfaces here
     * whose mark method fills handleTime from the context's total time.
     */
    public static interface MdeQueueShutdownEventMonitor extends EventMonitor {
        public MdeQueueShutdownEventMonitor setMdeName(String _mdeName);

        public MdeQueueShutdownEventMonitor setNetworkLayer(String _networkLayer);

        public MdeQueueShutdownEventMonitor setHandleTime(long _handleTime);

        public default MdeQueueShutdownEventMonitor markHandleTime() {
            // Stores the context's total time as handleTime, through the inline monitor's
            // forwarding setter.
            return setHandleTime(getContext().getTotalTime());
        }

        public MdeQueueShutdownEventMonitor setEnqueuedTime(long _enqueuedTime);

        public default MdeQueueShutdownEventMonitor markEnqueuedTime() {
            // Same source as markHandleTime. When both are called, each reads the total time at
            // its own call, so the two values can differ.
            return setEnqueuedTime(getContext().getTotalTime());
        }
    }

    /**
     * A status snapshot of a work executor's thread and queue counts. It has no monitor in this
     * file, so it is filled directly through its fluent setters.
     */
    public static class MdeWorkExecutorStatusEvent extends TelemetryEvent {
        public static final String name$$ = "com.renrilin.messaging.telemetry.MessageHandling.MdeWorkExecutorStatusEvent";

        public String getName$$() {
            return name$$;
        }

        /**
         * The four counts are plain ints stored as passed; the class does not compare them, so no
         * ordering between max, current and active is kept.
         */
        private int maxThreads;
        private boolean maxThreadsExists$;

        public MdeWorkExecutorStatusEvent maxThreads(final int maxThreads) {
            this.maxThreads = maxThreads;
            maxThreadsExists$ = true;
            return this;
        }

        int getMaxThreads() {
            return maxThreads;
        }

        boolean maxThreadsIsPresent$() {
            return maxThreadsExists$;
        }

        private int currentThreads;
        private boolean currentThreadsExists$;

        public MdeWorkExecutorStatusEvent currentThreads(final int currentThreads) {
            this.currentThreads = currentThreads;
            currentThreadsExists$ = true;
            return this;
        }

        int getCurrentThreads() {
            return currentThreads;
        }

        boolean currentThreadsIsPresent$() {
            return currentThreadsExists$;
        }

        private int activeThreads;
        private boolean activeThreadsExists$;

        public MdeWorkExecutorStatusEvent activeThreads(final int activeThreads) {
            this.activeThreads = activeThreads;
            activeThreadsExists$ = true;
            return this;
        }

        int getActiveThreads() {
            return activeThreads;
        }

        boolean activeThreadsIsPresent$() {
            return activeThreadsExists$;
        }

        private int executorQueueSize;
        private boolean executorQueueSizeExists$;

        public MdeWorkExecutorStatusEvent executorQueueSize(final int executorQueueSize) {
            this.executorQueueSize = executorQueueSize;
            executorQueueSizeExists$ = true;
            return this;
        }

        int getExecutorQueueSize() {
            return executorQueueSize;
        }

        boolean executorQueueSizeIsPresent$() {
            return executorQueueSizeExists$;
        }

        /**
         * A data property, separate from the static name$$ identifier. getName returns this field,
         * while getName$$ returns the event type string.
         */
        private String name;
        private boolean nameExists$;

        public MdeWorkExecutorStatusEvent name(final String name) {
            this.name = name;
            nameExists$ = true;
            return this;
        }

        /**
         * Returns null until name(...) is called; nameIsPresent$ tells whether it was set.
         */
        String getName() {
            return name;
        }

        boolean nameIsPresent$() {
            return nameExists$;
        }

        private String mdeName;
        private boolean mdeNameExists$;

        public MdeWorkExecutorStatusEvent mdeName(final String mdeName) {
            this.mdeName = mdeName;
            mdeNameExists$ = true;
            return this;
        }

        String getMdeName() {
            return mdeName;
        }

        boolean mdeNameIsPresent$() {
            return mdeNameExists$;
        }

        // Copies only the properties that have been set.
        public Error toError$$() {
            // Copies up to six fields, each only if its flag is set.
            final Error errorEvent = new Error();

            if (maxThreadsIsPresent$()) {
                errorEvent.maxThreads(getMaxThreads());
            }
            if (currentThreadsIsPresent$()) {
                errorEvent.currentThreads(getCurrentThreads());
            }
            if (activeThreadsIsPresent$()) {
                errorEvent.activeThreads(getActiveThreads());
            }
            if (executorQueueSizeIsPresent$()) {
                errorEvent.executorQueueSize(getExecutorQueueSize());
            }
            if (nameIsPresent$()) {
                errorEvent.name(getName());
            }
            if (mdeNameIsPresent$()) {
                errorEvent.mdeName(getMdeName());
            }

            return errorEvent;

        }

        /**
         * Adds the two error strings to the executor status properties.
         */
        public static class Error extends MdeWorkExecutorStatusEvent {
            public static final String name$$ = "com.renrilin.messaging.telemetry.MessageHandling.MdeWorkExecutorStatusEvent.Error";

            @Override
            public String getName$$() {
                return name$$;
            }

            private String errorType$$;

            MdeWorkExecutorStatusEvent.Error errorType$$(final String errorType$$) {
                this.errorType$$ = errorType$$;
                return this;
            }

            String getErrorType$$() {
                return errorType$$;
            }

            private String errorMsg$$;

            MdeWorkExecutorStatusEvent.Error errorMsg$$(final String errorMsg$$) {
                this.errorMsg$$ = errorMsg$$;
                return this;
            }

            String getErrorMsg$$() {
                return errorMsg$$;
            }

            @Override
            public MdeWorkExecutorStatusEvent.Error toError$$() {
                return this;
            }
        }
    }

    /**
     * A status snapshot of an mde message queue, with message-count and data-size statistics. It
     * has no monitor in this file.
     */
    public static class MdeMessageQueueStatusEvent extends TelemetryEvent {
        public static final String name$$ = "com.renrilin.messaging.telemetry.MessageHandling.MdeMessageQueueStatusEvent";

        public String getName$$() {
            return name$$;
        }

        /**
         * The three counts are ints and each has its own flag, so a snapshot can carry, say, only
         * maxMsgCount; nothing checks that min ≤ avg ≤ max.
         */
        private int avgMsgCount;
        private boolean avgMsgCountExists$;

        public MdeMessageQueueStatusEvent avgMsgCount(final int avgMsgCount) {
            this.avgMsgCount = avgMsgCount;
            avgMsgCountExists$ = true;
            return this;
        }

        int getAvgMsgCount() {
            return avgMsgCount;
        }

        boolean avgMsgCountIsPresent$() {
            return avgMsgCountExists$;
        }

        private int minMsgCount;
        private boolean minMsgCountExists$;

        public MdeMessageQueueStatusEvent minMsgCount(final int minMsgCount) {
            this.minMsgCount = minMsgCount;
            minMsgCountExists$ = true;
            return this;
        }

        int getMinMsgCount() {
            return minMsgCount;
        }

        boolean minMsgCountIsPresent$() {
            return minMsgCountExists$;
        }

        private int maxMsgCount;
        private boolean maxMsgCountExists$;

        public MdeMessageQueueStatusEvent maxMsgCount(final int maxMsgCount) {
            this.maxMsgCount = maxMsgCount;
            maxMsgCountExists$ = true;
            return this;
        }

        int getMaxMsgCount() {
            return maxMsgCount;
        }

        boolean maxMsgCountIsPresent$() {
            return maxMsgCountExists$;
        }

        /**
         * The data sizes are longs, unlike the int message counts, so they hold values past
         * Integer.MAX_VALUE.
         */
        private long avgDataSize;
        private boolean avgDataSizeExists$;

        public MdeMessageQueueStatusEvent avgDataSize(final long avgDataSize) {
            this.avgDataSize = avgDataSize;
            avgDataSizeExists$ = true;
            return this;
        }

        long getAvgDataSize() {
            return avgDataSize;
        }

        boolean avgDataSizeIsPresent$() {
            return avgDataSizeExists$;
        }

        private long minDataSize;
        private boolean minDataSizeExists$;

        public MdeMessageQueueStatusEvent minDataSize(final long minDataSize) {
            this.minDataSize = minDataSize;
            minDataSizeExists$ = true;
            return this;
        }

        long getMinDataSize() {
            return minDataSize;
        }

        boolean minDataSizeIsPresent$() {
            return minDataSizeExists$;
        }

        private long maxDataSize;
        private boolean maxDataSizeExists$;

        public MdeMessageQueueStatusEvent maxDataSize(final long maxDataSize) {
            this.maxDataSize = maxDataSize;
            maxDataSizeExists$ = true;
            return this;
        }

        long getMaxDataSize() {
            return maxDataSize;
        }

        boolean maxDataSizeIsPresent$() {
            return maxDataSizeExists$;
        }

        private String mdeName;
        private boolean mdeNameExists$;

        public MdeMessageQueueStatusEvent mdeName(final String mdeName) {
            this.mdeName = mdeName;
            mdeNameExists$ = true;
            return this;
        }

        String getMdeName() {
            return mdeName;
        }

        boolean mdeNameIsPresent$() {
            return mdeNameExists$;
        }

        // Copies only the properties that have been set.
        public Error toError$$() {
            // Copies up to seven fields. For example, with minDataSize(0) set and maxDataSize
            // untouched, the Error shows minDataSize present as 0 and maxDataSize absent.
            final Error errorEvent = new Error();

            if (avgMsgCountIsPresent$()) {
                errorEvent.avgMsgCount(getAvgMsgCount());
            }
            if (minMsgCountIsPresent$()) {
                errorEvent.minMsgCount(getMinMsgCount());
            }
            if (maxMsgCountIsPresent$()) {
                errorEvent.maxMsgCount(getMaxMsgCount());
            }
            if (avgDataSizeIsPresent$()) {
                errorEvent.avgDataSize(getAvgDataSize());
            }
            if (minDataSizeIsPresent$()) {
                errorEvent.minDataSize(getMinDataSize());
            }
            if (maxDataSizeIsPresent$()) {
                errorEvent.maxDataSize(getMaxDataSize());
            }
            if (mdeNameIsPresent$()) {
                errorEvent.mdeName(getMdeName());
            }

            return errorEvent;

        }

        /**
         * Adds errorType$$ and errorMsg$$ to the queue statistics it inherits.
         */
        public static class Error extends MdeMessageQueueStatusEvent {
            public static final String name$$ = "com.renrilin.messaging.telemetry.MessageHandling.MdeMessageQueueStatusEvent.Error";

            @Override
            public String getName$$() {
                return name$$;
            }

            private String errorType$$;

            MdeMessageQueueStatusEvent.Error errorType$$(final String errorType$$) {
                this.errorType$$ = errorType$$;
                return this;
            }

            String getErrorType$$() {
                return errorType$$;
            }

            private String errorMsg$$;

            MdeMessageQueueStatusEvent.Error errorMsg$$(final String errorMsg$$) {
                this.errorMsg$$ = errorMsg$$;
                return this;
            }

            String getErrorMsg$$() {
                return errorMsg$$;
            }

            @Override
            public MdeMessageQueueStatusEvent.Error toError$$() {
                return this;
            }
        }
    }

    /**
     * A general mde status snapshot: whether a main thread runs, round-time statistics, a queue
     * count and an mde name. It has no monitor in this file.
     */
    public static class MdeGeneralStatusEvent extends TelemetryEvent {
        public static final String name$$ = "com.renrilin.messaging.telemetry.MessageHandling.MdeGeneralStatusEvent";

        public String getName$$() {
            return name$$;
        }

        /**
         * A boolean defaults to false, so without the flag a false value could not be told from
         * one never reported; mainThreadRunning(false) sets the flag.
         */
        private boolean mainThreadRunning;
        private boolean mainThreadRunningExists$;

        public MdeGeneralStatusEvent mainThreadRunning(final boolean mainThreadRunning) {
            this.mainThreadRunning = mainThreadRunning;
            mainThreadRunningExists$ = true;
            return this;
        }

        boolean getMainThreadRunning() {
            return mainThreadRunning;
        }

        boolean mainThreadRunningIsPresent$() {
            return mainThreadRunningExists$;
        }

        /**
         * The three round times are independent longs with separate flags, stored as given.
         */
        private long avgRoundTime;
        private boolean avgRoundTimeExists$;

        public MdeGeneralStatusEvent avgRoundTime(final long avgRoundTime) {
            this.avgRoundTime = avgRoundTime;
            avgRoundTimeExists$ = true;
            return this;
        }

        long getAvgRoundTime() {
            return avgRoundTime;
        }

        boolean avgRoundTimeIsPresent$() {
            return avgRoundTimeExists$;
        }

        private long minRoundTime;
        private boolean minRoundTimeExists$;

        public MdeGeneralStatusEvent minRoundTime(final long minRoundTime) {
            this.minRoundTime = minRoundTime;
            minRoundTimeExists$ = true;
            return this;
        }

        long getMinRoundTime() {
            return minRoundTime;
        }

        boolean minRoundTimeIsPresent$() {
            return minRoundTimeExists$;
        }

        private long maxRoundTime;
        private boolean maxRoundTimeExists$;

        public MdeGeneralStatusEvent maxRoundTime(final long maxRoundTime) {
            this.maxRoundTime = maxRoundTime;
            maxRoundTimeExists$ = true;
            return this;
        }

        long getMaxRoundTime() {
            return maxRoundTime;
        }

        boolean maxRoundTimeIsPresent$() {
            return maxRoundTimeExists$;
        }

        /**
         * An int count stored as passed. A value of 0 set through the setter reads as present.
         */
        private int numMessageQueues;
        private boolean numMessageQueuesExists$;

        public MdeGeneralStatusEvent numMessageQueues(final int numMessageQueues) {
            this.numMessageQueues = numMessageQueues;
            numMessageQueuesExists$ = true;
            return this;
        }

        int getNumMessageQueues() {
            return numMessageQueues;
        }

        boolean numMessageQueuesIsPresent$() {
            return numMessageQueuesExists$;
        }

        private String mdeName;
        private boolean mdeNameExists$;

        public MdeGeneralStatusEvent mdeName(final String mdeName) {
            this.mdeName = mdeName;
            mdeNameExists$ = true;
            return this;
        }

        String getMdeName() {
            return mdeName;
        }

        boolean mdeNameIsPresent$() {
            return mdeNameExists$;
        }

        // Copies only the properties that have been set.
        public Error toError$$() {
            // Copies up to six fields, including the boolean, which carries over along with its
            // flag.
            final Error errorEvent = new Error();

            if (mainThreadRunningIsPresent$()) {
                errorEvent.mainThreadRunning(getMainThreadRunning());
            }
            if (avgRoundTimeIsPresent$()) {
                errorEvent.avgRoundTime(getAvgRoundTime());
            }
            if (minRoundTimeIsPresent$()) {
                errorEvent.minRoundTime(getMinRoundTime());
            }
            if (maxRoundTimeIsPresent$()) {
                errorEvent.maxRoundTime(getMaxRoundTime());
            }
            if (numMessageQueuesIsPresent$()) {
                errorEvent.numMessageQueues(getNumMessageQueues());
            }
            if (mdeNameIsPresent$()) {
                errorEvent.mdeName(getMdeName());
            }

            return errorEvent;

        }

        /**
         * Adds the two error strings to the general status properties.
         */
        public static class Error extends MdeGeneralStatusEvent {
            public static final String name$$ = "com.renrilin.messaging.telemetry.MessageHandling.MdeGeneralStatusEvent.Error";

            @Override
            public String getName$$() {
                return name$$;
            }

            private String errorType$$;

            MdeGeneralStatusEvent.Error errorType$$(final String errorType$$) {
                this.errorType$$ = errorType$$;
                return this;
            }

            String getErrorType$$() {
                return errorType$$;
            }

            private String errorMsg$$;

            MdeGeneralStatusEvent.Error errorMsg$$(final String errorMsg$$) {
                this.errorMsg$$ = errorMsg$$;
                return this;
            }

            String getErrorMsg$$() {
                return errorMsg$$;
            }

            @Override
            public MdeGeneralStatusEvent.Error toError$$() {
                return this;
            }
        }
    }

    /**
     * A status snapshot of a task group: submitted and pending task counts, a limit, and the group
     * and mde names. It has no monitor in this file.
     */
    public static class MdeGroupStatusEvent extends TelemetryEvent {
        public static final String name$$ = "com.renrilin.messaging.telemetry.MessageHandling.MdeGroupStatusEvent";

        public String getName$$() {
            return name$$;
        }

        /**
         * The counts and the limit are ints stored independently; no code here checks pending
         * against limit or submitted.
         */
        private int submittedTasks;
        private boolean submittedTasksExists$;

        public MdeGroupStatusEvent submittedTasks(final int submittedTasks) {
            this.submittedTasks = submittedTasks;
            submittedTasksExists$ = true;
            return this;
        }

        int getSubmittedTasks() {
            return submittedTasks;
        }

        boolean submittedTasksIsPresent$() {
            return submittedTasksExists$;
        }

        private int pendingTasks;
        private boolean pendingTasksExists$;

        public MdeGroupStatusEvent pendingTasks(final int pendingTasks) {
            this.pendingTasks = pendingTasks;
            pendingTasksExists$ = true;
            return this;
        }

        int getPendingTasks() {
            return pendingTasks;
        }

        boolean pendingTasksIsPresent$() {
            return pendingTasksExists$;
        }

        private int limit;
        private boolean limitExists$;

        public MdeGroupStatusEvent limit(final int limit) {
            this.limit = limit;
            limitExists$ = true;
            return this;
        }

        int getLimit() {
            return limit;
        }

        boolean limitIsPresent$() {
            return limitExists$;
        }

        /**
         * A data property separate from the static name$$. getName and getName$$ return different
         * values.
         */
        private String name;
        private boolean nameExists$;

        public MdeGroupStatusEvent name(final String name) {
            this.name = name;
            nameExists$ = true;
            return this;
        }

        String getName() {
            return name;
        }

        boolean nameIsPresent$() {
            return nameExists$;
        }

        private String mdeName;
        private boolean mdeNameExists$;

        public MdeGroupStatusEvent mdeName(final String mdeName) {
            this.mdeName = mdeName;
            mdeNameExists$ = true;
            return this;
        }

        String getMdeName() {
            return mdeName;
        }

        boolean mdeNameIsPresent$() {
            return mdeNameExists$;
        }

        // Copies only the properties that have been set.
        public Error toError$$() {
            // Copies up to five fields, each only if its flag is set.
            final Error errorEvent = new Error();

            if (submittedTasksIsPresent$()) {
                errorEvent.submittedTasks(getSubmittedTasks());
            }
            if (pendingTasksIsPresent$()) {
                errorEvent.pendingTasks(getPendingTasks());
            }
            if (limitIsPresent$()) {
                errorEvent.limit(getLimit());
            }
            if (nameIsPresent$()) {
                errorEvent.name(getName());
            }
            if (mdeNameIsPresent$()) {
                errorEvent.mdeName(getMdeName());
            }

            return errorEvent;

        }

        /**
         * Adds errorType$$ and errorMsg$$ to the group status properties.
         */
        public static class Error extends MdeGroupStatusEvent {
            public static final String name$$ = "com.renrilin.messaging.telemetry.MessageHandling.MdeGroupStatusEvent.Error";

            @Override
            public String getName$$() {
                return name$$;
            }

            private String errorType$$;

            MdeGroupStatusEvent.Error errorType$$(final String errorType$$) {
                this.errorType$$ = errorType$$;
                return this;
            }

            String getErrorType$$() {
                return errorType$$;
            }

            private String errorMsg$$;

            MdeGroupStatusEvent.Error errorMsg$$(final String errorMsg$$) {
                this.errorMsg$$ = errorMsg$$;
                return this;
            }

            String getErrorMsg$$() {
                return errorMsg$$;
            }

            @Override
            public MdeGroupStatusEvent.Error toError$$() {
                return this;
            }
        }
    }
}
