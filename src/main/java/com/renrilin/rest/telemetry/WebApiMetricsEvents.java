/*
 * Records one web API invocation as a telemetry event and exposes a monitor that fills that event
 * in. InvocationEvent holds nine optional attributes, each with a flag recording whether its
 * setter was ever called. InvocationEvent.Error carries the same attributes plus an error type and
 * message. toError$$ turns a partly filled event into an Error without losing what was already
 * set. InvocationEventInlineMonitor wraps one event and forwards each setXxx call to the matching
 * fluent setter, so code that holds only the monitor still fills the caller's event.
 */
package com.renrilin.rest.telemetry;

import com.renrilin.telemetry.EventMonitor;
import com.renrilin.telemetry.ITimeService;
import com.renrilin.telemetry.InlineEventMonitor;
import com.renrilin.telemetry.TelemetryEvent;

@SuppressWarnings("unused")
public final class WebApiMetricsEvents {

    /**
     * Mutable builder whose fluent setters return this, so calls chain. The getters and presence
     * checks are package-private, so only code in this package, such as the serializer config,
     * reads them back.
     */
    public static class InvocationEvent extends TelemetryEvent {
        public static final String name$$ = "com.renrilin.rest.telemetry.WebApiMetrics.InvocationEvent";
        /* Arguments */
        private String apiPath;
        /**
         * Each Exists$ flag turns true only when its setter runs and never goes back to false. It
         * separates a value set to null or to a default from one never set. For example,
         * apiPath(null) makes apiPathIsPresent$() true while the value stays null. Without the
         * call, the flag stays false and apiPath is skipped wherever presence is checked.
         */
        private boolean apiPathExists$;
        private String method;
        private boolean methodExists$;
        private String httpResponseCode;
        private boolean httpResponseCodeExists$;
        private long latency;
        private boolean latencyExists$;
        private String userAgent;
        private boolean userAgentExists$;
        private boolean isAjax;
        private boolean isAjaxExists$;
        private String authType;
        private boolean authTypeExists$;
        private String principalType;
        private boolean principalTypeExists$;
        private String principalId;
        private boolean principalIdExists$;

        /**
         * Returns the static name$$ of this class; Error overrides it with its own constant, so
         * the name follows the runtime type.
         */
        public String getName$$() {
            return name$$;
        }

        /* Mutators */
        public InvocationEvent apiPath(String apiPath) {
            this.apiPath = apiPath;
            apiPathExists$ = true;
            return this;
        }

        /**
         * Returns the stored value even when apiPathIsPresent$() is false, which for a never-set
         * String is null; check presence first to tell the two apart.
         */
        String getApiPath() {
            return apiPath;
        }

        boolean apiPathIsPresent$() {
            return apiPathExists$;
        }

        public InvocationEvent method(String method) {
            this.method = method;
            methodExists$ = true;
            return this;
        }

        String getMethod() {
            return method;
        }

        boolean methodIsPresent$() {
            return methodExists$;
        }

        public InvocationEvent httpResponseCode(String httpResponseCode) {
            this.httpResponseCode = httpResponseCode;
            httpResponseCodeExists$ = true;
            return this;
        }

        String getHttpResponseCode() {
            return httpResponseCode;
        }

        boolean httpResponseCodeIsPresent$() {
            return httpResponseCodeExists$;
        }

        public InvocationEvent latency(long latency) {
            this.latency = latency;
            latencyExists$ = true;
            return this;
        }

        long getLatency() {
            return latency;
        }

        boolean latencyIsPresent$() {
            return latencyExists$;
        }

        public InvocationEvent userAgent(String userAgent) {
            this.userAgent = userAgent;
            userAgentExists$ = true;
            return this;
        }

        String getUserAgent() {
            return userAgent;
        }

        boolean userAgentIsPresent$() {
            return userAgentExists$;
        }

        public InvocationEvent isAjax(boolean isAjax) {
            this.isAjax = isAjax;
            isAjaxExists$ = true;
            return this;
        }

        /**
         * The getter is named getIsAjax rather than isAjax because the fluent setter already uses
         * the name isAjax(boolean).
         */
        boolean getIsAjax() {
            return isAjax;
        }

        boolean isAjaxIsPresent$() {
            return isAjaxExists$;
        }

        public InvocationEvent authType(String authType) {
            this.authType = authType;
            authTypeExists$ = true;
            return this;
        }

        String getAuthType() {
            return authType;
        }

        boolean authTypeIsPresent$() {
            return authTypeExists$;
        }

        public InvocationEvent principalType(String principalType) {
            this.principalType = principalType;
            principalTypeExists$ = true;
            return this;
        }

        String getPrincipalType() {
            return principalType;
        }

        boolean principalTypeIsPresent$() {
            return principalTypeExists$;
        }

        public InvocationEvent principalId(String principalId) {
            this.principalId = principalId;
            principalIdExists$ = true;
            return this;
        }

        String getPrincipalId() {
            return principalId;
        }

        boolean principalIdIsPresent$() {
            return principalIdExists$;
        }

        /**
         * Failure variant of the event. Because it subclasses InvocationEvent, it inherits every
         * attribute, setter and presence flag, and a separate serializer entry can be keyed on
         * this class.
         */
        public static class Error extends InvocationEvent {
            public static final String name$$ = "com.renrilin.rest.telemetry.WebApiMetrics.InvocationEvent.Error";
            /* Arguments */
            private String errorType$$;
            /**
             * Unlike the inherited attributes, the two error fields have no presence flags. The
             * serializer writes them on every Error, and an unset field is written as null.
             */
            private String errorMsg$$;

            @Override
            public String getName$$() {
                return name$$;
            }

            /* Mutators */
            Error errorType$$(String errorType$$) {
                // Package-private, so only code in this package, such as the telemeter, can attach
                // error details; it returns this so errorMsg$$ can follow in the same chain.
                this.errorType$$ = errorType$$;
                return this;
            }

            String getErrorType$$() {
                return errorType$$;
            }

            Error errorMsg$$(String errorMsg$$) {
                this.errorMsg$$ = errorMsg$$;
                return this;
            }

            String getErrorMsg$$() {
                return errorMsg$$;
            }

            /**
             * An Error is already the error form, so this returns the same instance instead of
             * copying it. Later errorType$$ or errorMsg$$ calls on the result therefore change
             * this object.
             */
            @Override
            public InvocationEvent.Error toError$$() {
                return this;
            }
        }

        /* Error copy method */
        public Error toError$$() {
            // Copies only the attributes whose presence flag is set, using the public setters, so
            // the new Error gets the same flags. For example, an event with only apiPath and
            // method set yields an Error where those two are present and the other seven are
            // absent. The original event is left unchanged.
            InvocationEvent.Error errorEvent = new Error();
            if (apiPathIsPresent$()) {
                errorEvent.apiPath(getApiPath());
            }
            if (methodIsPresent$()) {
                errorEvent.method(getMethod());
            }
            if (httpResponseCodeIsPresent$()) {
                errorEvent.httpResponseCode(getHttpResponseCode());
            }
            if (latencyIsPresent$()) {
                errorEvent.latency(getLatency());
            }
            if (userAgentIsPresent$()) {
                errorEvent.userAgent(getUserAgent());
            }
            if (isAjaxIsPresent$()) {
                errorEvent.isAjax(getIsAjax());
            }
            if (authTypeIsPresent$()) {
                errorEvent.authType(getAuthType());
            }
            if (principalTypeIsPresent$()) {
                errorEvent.principalType(getPrincipalType());
            }
            if (principalIdIsPresent$()) {
                errorEvent.principalId(getPrincipalId());
            }
            return errorEvent;
        }
    }

    /* Public Monitor Interfaces */
    public interface InvocationEventMonitor extends EventMonitor {
        /**
         * Each setter returns the monitor so calls chain. The implementation below returns its own
         * concrete type, which Java allows as a covariant return.
         */
        InvocationEventMonitor setApiPath(String apiPath);

        InvocationEventMonitor setMethod(String method);

        InvocationEventMonitor setHttpResponseCode(String httpResponseCode);

        InvocationEventMonitor setLatency(long latency);

        InvocationEventMonitor setUserAgent(String userAgent);

        InvocationEventMonitor setIsAjax(boolean isAjax);

        InvocationEventMonitor setAuthType(String authType);

        InvocationEventMonitor setPrincipalType(String principalType);

        InvocationEventMonitor setPrincipalId(String principalId);
    }

    /* Implementations */
    public static class InvocationEventInlineMonitor extends InlineEventMonitor implements InvocationEventMonitor {
        /**
         * The monitor writes into this event and never creates its own, so whoever passed the
         * event in sees every value set through the monitor.
         */
        private final InvocationEvent event;
        public InvocationEventInlineMonitor(InvocationEvent event, ITimeService timeService) {
            // The time service goes only to InlineEventMonitor; nothing in this class reads it.
            super(timeService);
            this.event = event;
        }

        @Override
        public InvocationEventInlineMonitor setApiPath(String apiPath) {
            // Delegates to the fluent setter, which also sets the presence flag, so a value set
            // through the monitor counts as present when serialized.
            event.apiPath(apiPath);
            return this;
        }

        @Override
        public InvocationEventInlineMonitor setMethod(String method) {
            event.method(method);
            return this;
        }

        @Override
        public InvocationEventInlineMonitor setHttpResponseCode(String httpResponseCode) {
            event.httpResponseCode(httpResponseCode);
            return this;
        }

        @Override
        public InvocationEventInlineMonitor setLatency(long latency) {
            event.latency(latency);
            return this;
        }

        @Override
        public InvocationEventInlineMonitor setUserAgent(String userAgent) {
            event.userAgent(userAgent);
            return this;
        }

        @Override
        public InvocationEventInlineMonitor setIsAjax(boolean isAjax) {
            event.isAjax(isAjax);
            return this;
        }

        @Override
        public InvocationEventInlineMonitor setAuthType(String authType) {
            event.authType(authType);
            return this;
        }

        @Override
        public InvocationEventInlineMonitor setPrincipalType(String principalType) {
            event.principalType(principalType);
            return this;
        }

        @Override
        public InvocationEventInlineMonitor setPrincipalId(String principalId) {
            event.principalId(principalId);
            return this;
        }
    }
}
