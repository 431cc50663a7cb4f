/*
 * Defines one telemetry event with an optional failureType field, its Error subtype, and the
 * monitor closures use to set that field. The inline monitor writes into the event it wraps. A
 * presence flag beside the field lets serializers tell an unset failureType from one set to null.
 * toError$$ builds a new Error and copies failureType into it only when it was set.
 */
package com.renrilin.des.telemetry;

import com.renrilin.telemetry.EventMonitor;
import com.renrilin.telemetry.ITimeService;
import com.renrilin.telemetry.InlineEventMonitor;
import com.renrilin.telemetry.TelemetryEvent;

public final class DesCommunicationEvents {
    public interface DesCommunicationErrorEventMonitor extends EventMonitor {

        public DesCommunicationErrorEventMonitor setFailureType(java.lang.String failureType);
    }

    /**
     * Holds the event by reference, so setFailureType calls inside a monitored closure change the
     * event that gets published.
     */
    public static class DesCommunicationErrorEventInlineMonitor extends InlineEventMonitor implements DesCommunicationErrorEventMonitor {
        private final DesCommunicationErrorEvent event;

        public DesCommunicationErrorEventInlineMonitor(DesCommunicationErrorEvent event, ITimeService timeService) {
            super(timeService);
            this.event = event;
        }
        /**
         * Returns the monitor itself so calls can be chained.
         */
        public DesCommunicationErrorEventInlineMonitor setFailureType(java.lang.String failureType) {
            event.failureType(failureType);
            return this;
        }
    }

    public static class DesCommunicationErrorEvent extends TelemetryEvent {
        public static final java.lang.String name$$ = "com.renrilin.des.telemetry.DesCommunication.DesCommunicationErrorEvent";
        public java.lang.String getName$$() {
            return "com.renrilin.des.telemetry.DesCommunication.DesCommunicationErrorEvent";
        }

        private String failureType;
        /**
         * Turned on by failureType(...) even for a null argument, so it marks that the setter ran,
         * not that a value is present.
         */
        private boolean failureTypeExists$;

        public DesCommunicationErrorEvent failureType(java.lang.String failureType) {
            this.failureType = failureType;
            this.failureTypeExists$ = true;
            return this;
        }
        /**
         * Package-private, like the presence check, so only code in this package reads the field.
         */
        String getFailureType() {
            return failureType;
        }
        boolean failureTypeIsPresent$() {
            return failureTypeExists$;
        }

        /**
         * Carries failureType through inheritance and adds the error type and message; its setters
         * are package-private.
         */
        public static class Error extends DesCommunicationErrorEvent {
            public static final java.lang.String name$$ = "com.renrilin.des.telemetry.DesCommunication.DesCommunicationErrorEvent.Error";
            public java.lang.String getName$$() {
                return "com.renrilin.des.telemetry.DesCommunication.DesCommunicationErrorEvent.Error";
            }

            private String errorType$$;
            private String errorMsg$$;

            Error errorType$$(java.lang.String errorType$$) {
                this.errorType$$ = errorType$$;
                return this;
            }
            String getErrorType$$() {
                return errorType$$;
            }
            Error errorMsg$$(java.lang.String errorMsg$$) {
                this.errorMsg$$ = errorMsg$$;
                return this;
            }
            String getErrorMsg$$() {
                return errorMsg$$;
            }
            /**
             * Already an error event, so it returns itself and keeps any error fields set so far.
             */
            public Error toError$$() {
                return this;
            }
        }

        /**
         * The new Error starts with null errorType and errorMsg; the caller fills them by chaining
         * errorType$$ and errorMsg$$.
         */
        public Error toError$$() {
            Error errorEvent = new Error();
            // Copying only when set keeps an unset field unset in the error form, rather than
            // turning it into a present null.
            if (failureTypeExists$) {
                errorEvent.failureType(failureType);
            }
            return errorEvent;
        }
    }
}
