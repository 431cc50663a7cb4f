/*
 * Defines one telemetry event with an optional method field, its Error subtype, and the monitor
 * through which closures fill it in. The inline monitor writes straight into the event it wraps. A
 * presence flag beside the field lets serializers tell an unset method from one set to null.
 * toError$$ copies method into a new Error only when it was set, so that distinction survives the
 * switch to the error form.
 */
package com.renrilin.des.telemetry;

import com.renrilin.telemetry.EventMonitor;
import com.renrilin.telemetry.ITimeService;
import com.renrilin.telemetry.InlineEventMonitor;
import com.renrilin.telemetry.TelemetryEvent;

public final class DesAuthorityRollbackEvents {
    public interface AuthorityBehindDesEventMonitor extends EventMonitor {

        public AuthorityBehindDesEventMonitor setMethod(java.lang.String method);
    }

    /**
     * Holds the event by reference, so setMethod calls made inside a monitored closure show up on
     * the same event the telemeter later publishes.
     */
    public static class AuthorityBehindDesEventInlineMonitor extends InlineEventMonitor implements AuthorityBehindDesEventMonitor {
        private final AuthorityBehindDesEvent event;

        public AuthorityBehindDesEventInlineMonitor(AuthorityBehindDesEvent event, ITimeService timeService) {
            super(timeService);
            this.event = event;
        }
        /**
         * Returns the monitor itself so setter calls can be chained.
         */
        public AuthorityBehindDesEventInlineMonitor setMethod(java.lang.String method) {
            event.method(method);
            return this;
        }
    }

    public static class AuthorityBehindDesEvent extends TelemetryEvent {
        public static final java.lang.String name$$ = "com.renrilin.des.telemetry.DesAuthorityRollback.AuthorityBehindDesEvent";
        public java.lang.String getName$$() {
            return "com.renrilin.des.telemetry.DesAuthorityRollback.AuthorityBehindDesEvent";
        }

        private String method;
        /**
         * Set only by method(...), and set even when the argument is null, so it records that a
         * call happened, not that the value is non-null.
         */
        private boolean methodExists$;

        public AuthorityBehindDesEvent method(java.lang.String method) {
            this.method = method;
            this.methodExists$ = true;
            return this;
        }
        String getMethod() {
            return method;
        }
        boolean methodIsPresent$() {
            return methodExists$;
        }

        /**
         * Extends the event so it carries method as well; its error setters are package-private,
         * leaving them to code in this package such as the telemeter.
         */
        public static class Error extends AuthorityBehindDesEvent {
            public static final java.lang.String name$$ = "com.renrilin.des.telemetry.DesAuthorityRollback.AuthorityBehindDesEvent.Error";
            public java.lang.String getName$$() {
                return "com.renrilin.des.telemetry.DesAuthorityRollback.AuthorityBehindDesEvent.Error";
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
             * Already an error event, so no copy is made and any error fields already set are
             * kept.
             */
            public Error toError$$() {
                return this;
            }
        }

        /**
         * Builds a new Error on each call; errorType and errorMsg start null until the caller
         * chains their setters.
         */
        public Error toError$$() {
            Error errorEvent = new Error();
            if (methodExists$) {
                errorEvent.method(method);
            }
            return errorEvent;
        }
    }
}
