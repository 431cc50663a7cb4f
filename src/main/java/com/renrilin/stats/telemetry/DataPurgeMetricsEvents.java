/*
 * Defines two telemetry events, a job-run event and a queue-stats event, and the monitors that
 * fill them in. Every event field is paired with a presence flag that only its fluent setter turns
 * on, so a field that was never set can be told apart from one set to zero. Each event has an
 * Error subclass with the same fields plus an error type and message, and toError$$ copies only
 * the set fields into a fresh Error. The inline monitors hold one event and forward each setter
 * call to it. Each monitor setter returns the monitor itself, so calls can be chained.
 */
package com.renrilin.stats.telemetry;

import com.renrilin.telemetry.EventMonitor;
import com.renrilin.telemetry.ITimeService;
import com.renrilin.telemetry.InlineEventMonitor;
import com.renrilin.telemetry.TelemetryEvent;

/**
 * Only a namespace for the nested event and monitor types; it holds no state of its own.
 */
public final class DataPurgeMetricsEvents
{


    /**
     * Forwards each setter straight into the wrapped event; the time service is only handed to the
     * InlineEventMonitor base.
     */
    public static class DataPurgeJobRunEventInlineMonitor
            extends InlineEventMonitor
            implements DataPurgeJobRunEventMonitor
    {
        /**
         * Held by reference, so the caller that passed the event in sees every value set through
         * this monitor.
         */
        private final DataPurgeMetricsEvents.DataPurgeJobRunEvent event;

        public DataPurgeJobRunEventInlineMonitor(
                DataPurgeMetricsEvents.DataPurgeJobRunEvent event, ITimeService timeService)
        {
            super(timeService);
            this.event = event;
        }

        @Override
        public DataPurgeJobRunEventInlineMonitor setNumDevices(
                int numDevices)
        {
            // Goes through the event's fluent setter rather than its field, so the presence flag
            // is raised as well.
            event.numDevices(numDevices);
            // Returns the concrete monitor type, so chained calls keep access to this class's
            // methods.
            return this;
        }

        @Override
        public DataPurgeJobRunEventInlineMonitor setDurationMs(
                long durationMs)
        {
            event.durationMs(durationMs);
            return this;
        }
    }

    /**
     * Setters return the monitor for chaining; an implementation decides where the values end up.
     */
    public interface DataPurgeJobRunEventMonitor extends EventMonitor
    {
        DataPurgeJobRunEventMonitor setNumDevices(
                int numDevices);
        DataPurgeJobRunEventMonitor setDurationMs(
                long durationMs);
        /**
         * Takes the duration from getContext().getTotalTime() at the moment of the call; in the
         * inline monitor, a second call overwrites the first reading.
         */
        default DataPurgeJobRunEventMonitor markDurationMs()
        {
            return setDurationMs(getContext().getTotalTime());
        }
    }


    public static class DataPurgeJobRunEvent extends TelemetryEvent
    {
        /**
         * Passed by the serializer to acceptName as the event's name; the Error subclass hides it
         * with its own name.
         */
        public static final String name$$ = "com.renrilin.stats.telemetry.DataPurgeMetrics.DataPurgeJobRunEvent";

        /**
         * The Error subclass overrides this, so an Error always reports the Error name even
         * through a base-class reference.
         */
        public String getName$$()
        {
            return name$$;
        }

        /**
         * Defaults to 0 until set; only the flag below shows whether that 0 was given.
         */
        private int numDevices;
        /**
         * False on a new event: the serializer then leaves the field out, while numDevices(0) sets
         * it true and 0 is written.
         */
        private boolean numDevicesExists$;

        public DataPurgeJobRunEvent numDevices(
                int numDevices)
        {
            this.numDevices = numDevices;
            this.numDevicesExists$ = true;
            return this;
        }

        /**
         * Returns 0 when never set, so callers check numDevicesIsPresent$ first.
         */
        int getNumDevices()
        {
            return numDevices;
        }

        boolean numDevicesIsPresent$()
        {
            return numDevicesExists$;
        }

        /**
         * Follows the same value-plus-flag pattern as numDevices.
         */
        private long durationMs;
        private boolean durationMsExists$;

        public DataPurgeJobRunEvent durationMs(
                long durationMs)
        {
            this.durationMs = durationMs;
            this.durationMsExists$ = true;
            return this;
        }

        long getDurationMs()
        {
            return durationMs;
        }

        boolean durationMsIsPresent$()
        {
            return durationMsExists$;
        }



        /**
         * Builds a new Error and copies only the fields whose flags are set, so unset fields stay
         * unset. For example, with only durationMs set to 250, the Error has durationMs 250 and no
         * numDevices. This event is left unchanged. The error type and message stay null here, to
         * be set through the package-private Error setters.
         */
        public DataPurgeJobRunEvent.Error toError$$()
        {
            DataPurgeJobRunEvent.Error errorEvent = new DataPurgeJobRunEvent.Error();
            if (numDevicesIsPresent$())
            {
                errorEvent.numDevices(getNumDevices());
            }
            if (durationMsIsPresent$())
            {
                errorEvent.durationMs(getDurationMs());
            }
            return errorEvent;
        }


        /**
         * Inherits the fields and their flags; the two added strings have no presence flags.
         */
        public static class Error extends DataPurgeMetricsEvents.DataPurgeJobRunEvent
        {
            public static final String name$$ = "com.renrilin.stats.telemetry.DataPurgeMetrics.DataPurgeJobRunEvent.Error";

            @Override
            public String getName$$()
            {
                return name$$;
            }

            /**
             * Null until set; the serializer writes it without any check.
             */
            private String errorType$$;

            /**
             * Package-private, so only code in this package can attach the error type.
             */
            Error errorType$$(
                    String errorType)
            {
                this.errorType$$ = errorType;
                return this;
            }

            String getErrorType$$()
            {
                return errorType$$;
            }
            private String errorMsg$$;

            Error errorMsg$$(
                    String errorMsg)
            {
                this.errorMsg$$ = errorMsg;
                return this;
            }

            String getErrorMsg$$()
            {
                return errorMsg$$;
            }


            /**
             * An Error converts to itself rather than to a copy, so changes made through the
             * result also change this object.
             */
            @Override
            public DataPurgeJobRunEvent.Error toError$$()
            {
                return this;
            }
        }
    }

    /**
     * Works like the job-run monitor but has no duration helper; all four counters are forwarded
     * to the wrapped event.
     */
    public static class DataPurgeQueueStatsEventInlineMonitor
            extends InlineEventMonitor
            implements DataPurgeQueueStatsEventMonitor
    {
        /**
         * Shared by reference with the caller, as in the job-run monitor.
         */
        private final DataPurgeMetricsEvents.DataPurgeQueueStatsEvent event;

        public DataPurgeQueueStatsEventInlineMonitor(
                DataPurgeMetricsEvents.DataPurgeQueueStatsEvent event, ITimeService timeService)
        {
            super(timeService);
            this.event = event;
        }

        @Override
        public DataPurgeQueueStatsEventInlineMonitor setNumCustomersPurged(
                long numCustomersPurged)
        {
            event.numCustomersPurged(numCustomersPurged);
            return this;
        }

        @Override
        public DataPurgeQueueStatsEventInlineMonitor setNumCustomersDeactivatedWithoutPurgedArchives(
                long numCustomersDeactivatedWithoutPurgedArchives)
        {
            event.numCustomersDeactivatedWithoutPurgedArchives(numCustomersDeactivatedWithoutPurgedArchives);
            return this;
        }

        @Override
        public DataPurgeQueueStatsEventInlineMonitor setNumCustomersDeactivatedAndArchivesDeleted(
                long numCustomersDeactivatedAndArchivesDeleted)
        {
            event.numCustomersDeactivatedAndArchivesDeleted(numCustomersDeactivatedAndArchivesDeleted);
            return this;
        }

        @Override
        public DataPurgeQueueStatsEventInlineMonitor setNumCustomersAwaitingDeactivation(
                long numCustomersAwaitingDeactivation)
        {
            event.numCustomersAwaitingDeactivation(numCustomersAwaitingDeactivation);
            return this;
        }
    }

    /**
     * Four chained setters, one for each counter of the queue-stats event.
     */
    public interface DataPurgeQueueStatsEventMonitor extends EventMonitor
    {
        DataPurgeQueueStatsEventMonitor setNumCustomersPurged(
                long numCustomersPurged);
        DataPurgeQueueStatsEventMonitor setNumCustomersDeactivatedWithoutPurgedArchives(
                long numCustomersDeactivatedWithoutPurgedArchives);
        DataPurgeQueueStatsEventMonitor setNumCustomersDeactivatedAndArchivesDeleted(
                long numCustomersDeactivatedAndArchivesDeleted);
        DataPurgeQueueStatsEventMonitor setNumCustomersAwaitingDeactivation(
                long numCustomersAwaitingDeactivation);
    }


    /**
     * Four long counters, each with its own presence flag, following the job-run event's pattern.
     */
    public static class DataPurgeQueueStatsEvent extends TelemetryEvent
    {
        public static final String name$$ = "com.renrilin.stats.telemetry.DataPurgeMetrics.DataPurgeQueueStatsEvent";

        public String getName$$()
        {
            return name$$;
        }

        /**
         * Defaults to 0 until set; numCustomersPurgedIsPresent$ tells an explicit 0 from an unset
         * value.
         */
        private long numCustomersPurged;
        private boolean numCustomersPurgedExists$;

        public DataPurgeQueueStatsEvent numCustomersPurged(
                long numCustomersPurged)
        {
            this.numCustomersPurged = numCustomersPurged;
            this.numCustomersPurgedExists$ = true;
            return this;
        }

        long getNumCustomersPurged()
        {
            return numCustomersPurged;
        }

        boolean numCustomersPurgedIsPresent$()
        {
            return numCustomersPurgedExists$;
        }

        private long numCustomersDeactivatedWithoutPurgedArchives;
        private boolean numCustomersDeactivatedWithoutPurgedArchivesExists$;

        public DataPurgeQueueStatsEvent numCustomersDeactivatedWithoutPurgedArchives(
                long numCustomersDeactivatedWithoutPurgedArchives)
        {
            this.numCustomersDeactivatedWithoutPurgedArchives =
                    numCustomersDeactivatedWithoutPurgedArchives;
            this.numCustomersDeactivatedWithoutPurgedArchivesExists$ = true;
            return this;
        }

        long getNumCustomersDeactivatedWithoutPurgedArchives()
        {
            return numCustomersDeactivatedWithoutPurgedArchives;
        }

        boolean numCustomersDeactivatedWithoutPurgedArchivesIsPresent$()
        {
            return numCustomersDeactivatedWithoutPurgedArchivesExists$;
        }

        private long numCustomersDeactivatedAndArchivesDeleted;
        private boolean numCustomersDeactivatedAndArchivesDeletedExists$;

        public DataPurgeQueueStatsEvent numCustomersDeactivatedAndArchivesDeleted(
                long numCustomersDeactivatedAndArchivesDeleted)
        {
            this.numCustomersDeactivatedAndArchivesDeleted =
                    numCustomersDeactivatedAndArchivesDeleted;
            this.numCustomersDeactivatedAndArchivesDeletedExists$ = true;
            return this;
        }

        long getNumCustomersDeactivatedAndArchivesDeleted()
        {
            return numCustomersDeactivatedAndArchivesDeleted;
        }

        boolean numCustomersDeactivatedAndArchivesDeletedIsPresent$()
        {
            return numCustomersDeactivatedAndArchivesDeletedExists$;
        }

        private long numCustomersAwaitingDeactivation;
        private boolean numCustomersAwaitingDeactivationExists$;

        public DataPurgeQueueStatsEvent numCustomersAwaitingDeactivation(
                long numCustomersAwaitingDeactivation)
        {
            this.numCustomersAwaitingDeactivation = numCustomersAwaitingDeactivation;
            this.numCustomersAwaitingDeactivationExists$ = true;
            return this;
        }

        long getNumCustomersAwaitingDeactivation()
        {
            return numCustomersAwaitingDeactivation;
        }

        boolean numCustomersAwaitingDeactivationIsPresent$()
        {
            return numCustomersAwaitingDeactivationExists$;
        }



        /**
         * Copies each of the four counters only if its flag is set. For example, if only
         * numCustomersPurged is set to 12, the Error gets 12 for it and the other three stay
         * absent. The error strings are left null.
         */
        public DataPurgeQueueStatsEvent.Error toError$$()
        {
            DataPurgeQueueStatsEvent.Error errorEvent = new DataPurgeQueueStatsEvent.Error();
            if (numCustomersPurgedIsPresent$())
            {
                errorEvent.numCustomersPurged(getNumCustomersPurged());
            }
            if (numCustomersDeactivatedWithoutPurgedArchivesIsPresent$())
            {
                errorEvent.numCustomersDeactivatedWithoutPurgedArchives(getNumCustomersDeactivatedWithoutPurgedArchives());
            }
            if (numCustomersDeactivatedAndArchivesDeletedIsPresent$())
            {
                errorEvent.numCustomersDeactivatedAndArchivesDeleted(getNumCustomersDeactivatedAndArchivesDeleted());
            }
            if (numCustomersAwaitingDeactivationIsPresent$())
            {
                errorEvent.numCustomersAwaitingDeactivation(getNumCustomersAwaitingDeactivation());
            }
            return errorEvent;
        }


        /**
         * Same structure as the job-run Error, carrying the four counters plus type and message.
         */
        public static class Error extends DataPurgeMetricsEvents.DataPurgeQueueStatsEvent
        {
            public static final String name$$ = "com.renrilin.stats.telemetry.DataPurgeMetrics.DataPurgeQueueStatsEvent.Error";

            @Override
            public String getName$$()
            {
                return name$$;
            }

            /**
             * Has no presence flag and is null until set.
             */
            private String errorType$$;

            Error errorType$$(
                    String errorType)
            {
                this.errorType$$ = errorType;
                return this;
            }

            String getErrorType$$()
            {
                return errorType$$;
            }
            private String errorMsg$$;

            Error errorMsg$$(
                    String errorMsg)
            {
                this.errorMsg$$ = errorMsg;
                return this;
            }

            String getErrorMsg$$()
            {
                return errorMsg$$;
            }


            /**
             * Returns this, so a second conversion yields the same object, not a copy.
             */
            @Override
            public DataPurgeQueueStatsEvent.Error toError$$()
            {
                return this;
            }
        }
    }

}
