/*
 * Holds one thread-pool event with five optional properties. Each setter stores its value, raises
 * a presence flag and returns the event for chaining. The getters and flags are package-private,
 * so code in this package can tell which properties were set. toError$$ copies the set properties
 * into the nested Error event. That event adds an error type and message, and it renders under its
 * own name.
 */
package com.renrilin.messaging.telemetry;

import com.renrilin.telemetry.TelemetryEvent;

public final class QueuedMessageReceivingAgentEvents {
    public static class QmraThreadPoolSizeEvent extends TelemetryEvent {
        /**
         * Error declares its own constant and overrides getName$$. A static field is not looked up
         * virtually, so the override is what makes an Error report the Error name.
         */
        public static final String name$$ = "com.renrilin.messaging.telemetry.QueuedMessageReceivingAgent.QmraThreadPoolSizeEvent";

        public String getName$$() {
            return name$$;
        }

        private int maxThreads;
        /**
         * An int defaults to 0, so this flag is what tells an unset count from a count set to 0.
         * Calling maxThreads(0) still marks the property as present.
         */
        private boolean maxThreadsExists$;

        public QmraThreadPoolSizeEvent maxThreads(final int maxThreads) {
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

        public QmraThreadPoolSizeEvent currentThreads(final int currentThreads) {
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

        public QmraThreadPoolSizeEvent activeThreads(final int activeThreads) {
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

        public QmraThreadPoolSizeEvent executorQueueSize(final int executorQueueSize) {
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
         * This name is an ordinary property, separate from the measurement name in name$$. Setting
         * it to null still raises its flag.
         */
        private String name;
        private boolean nameExists$;

        public QmraThreadPoolSizeEvent name(final String name) {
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

        // Copies only the properties that have been set.
        public Error toError$$() {
            // Each property's flag is only raised through its setter, so the copy has the same
            // properties present as this event. For example, an event with only maxThreads(8) set
            // gives an Error with maxThreads 8 and the other four absent.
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

            return errorEvent;

        }

        /**
         * By extending the event, Error carries the same properties and flags and can be published
         * wherever the event can.
         */
        public static class Error extends QmraThreadPoolSizeEvent {
            public static final String name$$ = "com.renrilin.messaging.telemetry.QueuedMessageReceivingAgent.QmraThreadPoolSizeEvent.Error";

            @Override
            public String getName$$() {
                return name$$;
            }

            /**
             * The error fields have no presence flags. They stay null until set, and their setters
             * are package-private.
             */
            private String errorType$$;

            QmraThreadPoolSizeEvent.Error errorType$$(final String errorType$$) {
                this.errorType$$ = errorType$$;
                return this;
            }

            String getErrorType$$() {
                return errorType$$;
            }

            private String errorMsg$$;

            QmraThreadPoolSizeEvent.Error errorMsg$$(final String errorMsg$$) {
                this.errorMsg$$ = errorMsg$$;
                return this;
            }

            String getErrorMsg$$() {
                return errorMsg$$;
            }

            @Override
            public QmraThreadPoolSizeEvent.Error toError$$() {
                // An event already in Error form is returned as is, so its error type and message
                // are kept rather than copied into a fresh Error.
                return this;
            }
        }
    }
}
