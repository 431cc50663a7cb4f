package com.renrilin.hibernate.telemetry;

import com.renrilin.telemetry.EventMonitor;
import com.renrilin.telemetry.ITimeService;
import com.renrilin.telemetry.InlineEventMonitor;
import com.renrilin.telemetry.TelemetryEvent;

/**
 * Holder for the flush-session event types and their inline monitor. It is final and has only
 * nested types.
 */
public final class HibernateMetricsEvents {

    /**
     * Specification: Event to identify when a session is flushed.
     */
    public static class FlushSessionEvent extends TelemetryEvent {

        /**
         * The serializer sends this string as the measurement name, and Error.name$$ is built from
         * it. Renaming it renames both series.
         */
        public static final String name$$ = "com.renrilin.hibernate.telemetry.HibernateMetrics.FlushSessionEvent";

        public String getName$$() {
            return FlushSessionEvent.name$$;
        }

        // field caller
        private String caller;

        /**
         * Tells "never set" apart from "set to null". Calling caller(null) still marks the field
         * present.
         */
        private boolean callerExists;

        /**
         * The method where the flush occurred
         *
         * @param _caller method name
         * @return this
         */
        public FlushSessionEvent caller(String _caller) {
            this.caller = _caller;
            this.callerExists = true;
            return this;
        }

        /**
         * The method where the flush occurred
         *
         * @return method name
         */
        String getCaller() {
            return caller;
        }

        /**
         * Determines whether a value has been set for the field <code>caller</code>
         *
         * @return true if <code>caller</code> exists
         */
        boolean callerIsPresent() {
            return callerExists;
        }

        // field entities
        private int entities;

        /**
         * Needed because an unset int reads as 0. With this flag an explicit entities(0) is still
         * reported, while an unset count is left out.
         */
        private boolean entitiesExists;

        /**
         * Number of entities flushed
         *
         * @param _entities Number of entities
         * @return this
         */
        public FlushSessionEvent entities(int _entities) {
            this.entities = _entities;
            this.entitiesExists = true;
            return this;
        }

        /**
         * Number of entities flushed
         *
         * @return Number of entities
         */
        int getEntities() {
            return entities;
        }

        /**
         * Determines whether a value has been set for the field <code>entities</code>
         *
         * @return true if <code>entities</code> exists
         */
        boolean entitiesIsPresent() {
            return entitiesExists;
        }

        /**
         * Builds a fresh Error and copies only the fields that were set, so the presence flags
         * carry over. The fields on this event are left untouched.
         */
        public Error toError$$() {
            Error errorEvent = new Error();
            if(this.callerIsPresent())
                errorEvent.caller(this.getCaller());
            if(this.entitiesIsPresent())
                errorEvent.entities(this.getEntities());
            return errorEvent;
        }

        /**
         * Subclassing lets an Error be published wherever a FlushSessionEvent is accepted, with
         * the same caller and entities fields. errorType and errorMsg have no presence flags.
         */
        public static class Error extends FlushSessionEvent {

            public static final String name$$ = FlushSessionEvent.name$$ + ".Error";

            @Override
            public String getName$$() {
                return Error.name$$;
            }

            private String errorType;

            Error errorType(String _errorType) {
                this.errorType = _errorType;
                return this;
            }

            String getErrorType() {
                return errorType;
            }

            private String errorMsg;

            Error errorMsg(String _errorMsg) {
                this.errorMsg = _errorMsg;
                return this;
            }

            String getErrorMsg() {
                return errorMsg;
            }

            @Override
            public Error toError$$() {
                return this;
            }

        }

    }

    /* **************************************************************************************************************
     * Inline Event Monitor Classes
     ***************************************************************************************************************/

    /**
     * Provides API implementations for setting fields on an event in an inline fashion
     */
    public interface FlushSessionEventMonitor extends EventMonitor {

        /**
         * The method where the flush occurred
         *
         * @param _caller method name
         * @return this
         */
        FlushSessionEventMonitor setCaller(String _caller);

        /**
         * Number of entities flushed
         *
         * @param _entities Number of entities
         * @return this
         */
        FlushSessionEventMonitor setEntities(int _entities);

    }


    /**
     * Provides an implementation for the inline event monitor that wraps the event being monitored as well as the
     * ITimeService
     */
    public static class FlushSessionEventInlineMonitor extends InlineEventMonitor implements
            FlushSessionEventMonitor {

        /**
         * Setters write straight into this event. The telemeter keeps the same reference and
         * publishes it after the closure runs.
         */
        private final FlushSessionEvent event;

        /**
         * @param _event the wrapped event
         * @param _timeService time service to use for event time
         */
        public FlushSessionEventInlineMonitor(FlushSessionEvent _event, ITimeService _timeService) {
            super(_timeService);
            this.event = _event;
        }

        /**
         * The method where the flush occurred
         *
         * @param _caller method name
         * @return this
         */
        @Override
        public FlushSessionEventInlineMonitor setCaller(String _caller) {
            event.caller(_caller);
            return this;
        }

        /**
         * Number of entities flushed
         *
         * @param _entities Number of entities
         * @return this
         */
        @Override
        public FlushSessionEventInlineMonitor setEntities(int _entities) {
            event.entities(_entities);
            return this;
        }

    }

}
