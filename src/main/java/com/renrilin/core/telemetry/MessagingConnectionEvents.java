/*
 * Defines two telemetry event types, one for a messaging connection and one for a channel. Each
 * type has a monitor interface, an inline monitor that writes into one event, and a nested Error
 * subtype. Monitored code sets fields through the monitor, which forwards to the event's fluent
 * setters. Each setter also raises a presence flag, so a field set to null can be told apart from
 * one never set. toError$$ copies only the present fields into a new Error, which adds an error
 * type and message and reports its own name. The serializer configuration in this package reads
 * the package-private getters and presence checks.
 */
package com.renrilin.core.telemetry;

import com.renrilin.telemetry.EventMonitor;
import com.renrilin.telemetry.ITimeService;
import com.renrilin.telemetry.InlineEventMonitor;
import com.renrilin.telemetry.TelemetryEvent;

public final class MessagingConnectionEvents {
    /**
     * Write-only view handed to monitored code; each setter returns the monitor so calls can be
     * chained.
     */
    public interface SabreMessagingConnectionEventMonitor extends EventMonitor {
        SabreMessagingConnectionEventMonitor setIsAcceptor(String isAcceptor);

        SabreMessagingConnectionEventMonitor setStatus(String status);

    }

    public static class SabreMessagingConnectionEvent extends TelemetryEvent {
        /**
         * Being static, this is hidden rather than overridden by Error's own name$$, and getName$$
         * is what selects the right one at runtime.
         */
        public static final String name$$ = "com.renrilin.core.telemetry.MessagingConnection.SabreMessagingConnectionEvent";
        private String isAcceptor;
        /**
         * Set to true by isAcceptor() even when the value passed is null, which is why serializers
         * test this flag instead of the value.
         */
        private boolean isAcceptorExists$;
        private String status;
        private boolean statusExists$;

        /**
         * The name of the event type. Guaranteed to be the same for every monitored event.
         */
        public String getName$$() {
            return name$$;
        }

        /**
         * Defines whether the connection is an acceptor.
         */
        public SabreMessagingConnectionEvent isAcceptor(String isAcceptor) {
            this.isAcceptor = isAcceptor;
            this.isAcceptorExists$ = true;
            return this;
        }

        /**
         * Defines whether the connection is an acceptor.
         */
        String getIsAcceptor() {
            return isAcceptor;
        }

        /**
         * Was the field supplied to the event partially constructed internal method.
         */
        boolean isAcceptorIsPresent$() {
            return isAcceptorExists$;
        }

        /**
         * Connection status
         */
        public SabreMessagingConnectionEvent status(String status) {
            this.status = status;
            this.statusExists$ = true;
            return this;
        }

        /**
         * Connection status
         */
        String getStatus() {
            return status;
        }

        /**
         * Was the field supplied to the event partially constructed internal method.
         */
        boolean statusIsPresent$() {
            return statusExists$;
        }

        /**
         * The equivalent error event for potential error cases
         */
        public SabreMessagingConnectionEvent.Error toError$$() {
            // Example: after status("UP") alone, the Error gets status "UP" with its flag set,
            // while isAcceptor stays absent rather than becoming a set null.
            SabreMessagingConnectionEvent.Error errorEvent = new SabreMessagingConnectionEvent.Error();
            if (this.isAcceptorIsPresent$()) {
                errorEvent.isAcceptor(getIsAcceptor());
            }
            if (this.statusIsPresent$()) {
                errorEvent.status(getStatus());
            }
            return errorEvent;
        }

        /**
         * Subclassing the event lets an Error stand wherever the plain event is expected while
         * carrying the same fields; inside the enclosing class the simple name Error means this
         * type, not java.lang.Error.
         */
        public static class Error extends SabreMessagingConnectionEvent {
            public static final String name$$ = "com.renrilin.core.telemetry.MessagingConnection.SabreMessagingConnectionEvent.Error";
            private String errorType$$;
            private String errorMsg$$;

            /**
             * The name of the event type. Guaranteed to be the same for every monitored event.
             */
            @Override
            public String getName$$() {
                return name$$;
            }

            /**
             * The error fields keep no presence flag, so one never set simply stays null.
             */
            SabreMessagingConnectionEvent.Error errorType$$(String errorType$$) {
                this.errorType$$ = errorType$$;
                return this;
            }

            String getErrorType$$() {
                return errorType$$;
            }

            SabreMessagingConnectionEvent.Error errorMsg$$(String errorMsg$$) {
                this.errorMsg$$ = errorMsg$$;
                return this;
            }

            String getErrorMsg$$() {
                return errorMsg$$;
            }

            /**
             * Returning this means converting an error event again keeps its error type and
             * message instead of building a copy without them.
             */
            @Override
            public SabreMessagingConnectionEvent.Error toError$$() {
                return this;
            }

        }

    }

    public static class SabreMessagingConnectionEventInlineMonitor extends InlineEventMonitor implements MessagingConnectionEvents.SabreMessagingConnectionEventMonitor {
        private final MessagingConnectionEvents.SabreMessagingConnectionEvent event;

        /**
         * The event is held by reference, so monitor setters change the very event the caller
         * later publishes; the time service is passed to InlineEventMonitor.
         */
        public SabreMessagingConnectionEventInlineMonitor(MessagingConnectionEvents.SabreMessagingConnectionEvent event, ITimeService timeService) {
            super(timeService);
            this.event = event;
        }

        @Override
        public MessagingConnectionEvents.SabreMessagingConnectionEventInlineMonitor setIsAcceptor(String isAcceptor) {
            this.event.isAcceptor(isAcceptor);
            return this;
        }

        @Override
        public MessagingConnectionEvents.SabreMessagingConnectionEventInlineMonitor setStatus(String status) {
            this.event.status(status);
            return this;
        }

    }

    /**
     * Same pattern as the connection event, with a single state field.
     */
    public interface SabreChannelStateEventMonitor extends EventMonitor {
        SabreChannelStateEventMonitor setState(String state);

    }

    public static class SabreChannelStateEvent extends TelemetryEvent {
        public static final String name$$ = "com.renrilin.core.telemetry.MessagingConnection.SabreChannelStateEvent";
        private String state;
        /**
         * Becomes true on any call to state(), including state(null).
         */
        private boolean stateExists$;

        /**
         * The name of the event type. Guaranteed to be the same for every monitored event.
         */
        public String getName$$() {
            return name$$;
        }

        /**
         * The state of the channel
         */
        public SabreChannelStateEvent state(String state) {
            this.state = state;
            this.stateExists$ = true;
            return this;
        }

        /**
         * The state of the channel
         */
        String getState() {
            return state;
        }

        /**
         * Was the field supplied to the event partially constructed internal method.
         */
        boolean stateIsPresent$() {
            return stateExists$;
        }

        /**
         * The equivalent error event for potential error cases
         */
        public SabreChannelStateEvent.Error toError$$() {
            // Leaves the Error's state absent when it was never set here, so no state tag is
            // emitted for it later.
            SabreChannelStateEvent.Error errorEvent = new SabreChannelStateEvent.Error();
            if (this.stateIsPresent$()) {
                errorEvent.state(getState());
            }
            return errorEvent;
        }

        public static class Error extends SabreChannelStateEvent {
            public static final String name$$ = "com.renrilin.core.telemetry.MessagingConnection.SabreChannelStateEvent.Error";
            private String errorType$$;
            private String errorMsg$$;

            /**
             * The name of the event type. Guaranteed to be the same for every monitored event.
             */
            @Override
            public String getName$$() {
                return name$$;
            }

            SabreChannelStateEvent.Error errorType$$(String errorType$$) {
                this.errorType$$ = errorType$$;
                return this;
            }

            String getErrorType$$() {
                return errorType$$;
            }

            SabreChannelStateEvent.Error errorMsg$$(String errorMsg$$) {
                this.errorMsg$$ = errorMsg$$;
                return this;
            }

            String getErrorMsg$$() {
                return errorMsg$$;
            }

            @Override
            public SabreChannelStateEvent.Error toError$$() {
                // Self-return keeps errorType$$ and errorMsg$$ when an already-failed event is
                // converted again.
                return this;
            }

        }

    }

    public static class SabreChannelStateEventInlineMonitor extends InlineEventMonitor implements MessagingConnectionEvents.SabreChannelStateEventMonitor {
        private final MessagingConnectionEvents.SabreChannelStateEvent event;

        /**
         * Binds this monitor to one event; each setState call overwrites the previous state and
         * leaves the flag set.
         */
        public SabreChannelStateEventInlineMonitor(MessagingConnectionEvents.SabreChannelStateEvent event, ITimeService timeService) {
            super(timeService);
            this.event = event;
        }

        @Override
        public MessagingConnectionEvents.SabreChannelStateEventInlineMonitor setState(String state) {
            this.event.state(state);
            return this;
        }

    }

}
