/*
 * Defines the dropped-email telemetry event, its error variant and a monitor that fills the event.
 * Each optional field, the cause and the byte size, is paired with a flag recording whether its
 * setter ran. toError$$ copies only the flagged fields into an Error, which also holds a failure
 * type and message. The inline monitor forwards each setter to the one event it wraps, so whatever
 * a caller sets lands on the object that is later published.
 */
package com.renrilin.email.telemetry;

import com.renrilin.telemetry.EventMonitor;
import com.renrilin.telemetry.ITimeService;
import com.renrilin.telemetry.InlineEventMonitor;
import com.renrilin.telemetry.TelemetryEvent;

public final class EmailHandlingEvents {

    public static class DroppedEmailEvent extends TelemetryEvent {

        public static final String name$$ = "com.renrilin.email.telemetry.EmailHandling.DroppedEmailEvent";

        /**
         * This is an instance method so that Error's override is used even when the object is
         * reached through a DroppedEmailEvent reference.
         */
        public String getName$$() {
            return name$$;
        }

        public DroppedEmailEvent() {


            super();
        }

        private String cause;

        /**
         * Only cause() sets this flag, and it does so even for a null argument, so cause(null)
         * still counts as present.
         */
        private boolean causeExists$;

        public DroppedEmailEvent cause(String cause) {
            this.cause = cause;
            this.causeExists$ = true;
            return this;
        }

        String getCause() {
            return cause;
        }

        boolean causeIsPresent$() {
            return causeExists$;
        }

        private long sizeBytes;

        /**
         * This flag separates sizeBytes(0), which marks the field present, from never calling the
         * setter, where the getter also returns 0.
         */
        private boolean sizeBytesExists$;

        public DroppedEmailEvent sizeBytes(long sizeBytes) {
            this.sizeBytes = sizeBytes;
            this.sizeBytesExists$ = true;
            return this;
        }

        long getSizeBytes() {
            return sizeBytes;
        }

        boolean sizeBytesIsPresent$() {
            return sizeBytesExists$;
        }

        /**
         * Builds a new Error rather than changing this event. Only the fields whose flags are set
         * are carried over, so an unset field stays absent in the error too.
         */
        public Error toError$$() {
            final Error errorEvent = new Error();

            if (causeIsPresent$()) {
                errorEvent.cause(getCause());
            }
            if (sizeBytesIsPresent$()) {
                errorEvent.sizeBytes(getSizeBytes());
            }
            return errorEvent;
        }

        /**
         * Within this class the name Error means this nested type, not java.lang.Error. Because it
         * is a subclass, it keeps the cause and size fields and their flags.
         */
        public static class Error extends DroppedEmailEvent {

            public static final String name$$ = "com.renrilin.email.telemetry.EmailHandling.DroppedEmailEvent.Error";

            public String getName$$() {
                return name$$;
            }

            private String errorType$$;

            Error errorType$$(String errorType$$) {
                this.errorType$$ = errorType$$;
                return this;
            }

            String getErrorType$$() {
                return errorType$$;
            }

            private String errorMsg$$;

            Error errorMsg$$(String errorMsg$$) {
                this.errorMsg$$ = errorMsg$$;
                return this;
            }

            String getErrorMsg$$() {
                return errorMsg$$;
            }

            /**
             * An event that is already an error is returned as is rather than copied, so its type
             * and message are kept.
             */
            @Override
            public Error toError$$() {
                return this;
            }
        }
    }

    public static interface DroppedEmailEventMonitor extends EventMonitor {

        DroppedEmailEventMonitor setCause(String cause);

        DroppedEmailEventMonitor setSizeBytes(long sizeBytes);

    }

    public static class DroppedEmailEventInlineMonitor extends InlineEventMonitor implements DroppedEmailEventMonitor {

        private final DroppedEmailEvent event;

        public DroppedEmailEventInlineMonitor(DroppedEmailEvent event,
                                              ITimeService timeService) {
            super(timeService);
            this.event = event;
        }

        public DroppedEmailEventInlineMonitor setCause(String cause) {
            event.cause(cause);
            return this;
        }

        public DroppedEmailEventInlineMonitor setSizeBytes(long sizeBytes) {
            event.sizeBytes(sizeBytes);
            return this;
        }

    }
}
