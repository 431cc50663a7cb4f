package com.renrilin.stats.telemetry;

import com.renrilin.telemetry.EventMonitor;
import com.renrilin.telemetry.ITimeService;
import com.renrilin.telemetry.InlineEventMonitor;
import com.renrilin.telemetry.TelemetryEvent;

/**
 * Event classes for the Stats.*Runner jobs
 */
public final class StatsTaskRunnerMetricsEvents {

  /**
   * Each field keeps a separate exists flag so an unset value can be told apart from its default.
   * For example, durationMs explicitly set to 0 is distinct from durationMs never set.
   */
  public static class StatsTaskRunEvent extends TelemetryEvent {

    /**
     * This fully qualified name is what the serializer passes as the event name.
     */
    public static final String name$$ = "com.renrilin.stats.telemetry.StatsTaskRunnerMetrics.StatsTaskRunEvent";

    @Override
    public String getName$$() {
      return StatsTaskRunEvent.name$$;
    }

    private String taskName;
    private boolean taskNameExists$;

    /**
     * @param taskName the name of the task - used to separate the unique tasks from each other
     */
    public StatsTaskRunEvent taskName(String taskName) {
      this.taskName = taskName;
      taskNameExists$ = true;
      return this;
    }

    String getTaskName() {
      return taskName;
    }

    boolean taskNameIsPresent$() {
      return taskNameExists$;
    }

    private long durationMs;
    private boolean durationMsExists$;

    /**
     * @param durationMs the total time it took the task to complete
     */
    public StatsTaskRunEvent durationMs(long durationMs) {
      this.durationMs = durationMs;
      durationMsExists$ = true;
      return this;
    }

    long getDurationMs() {
      return durationMs;
    }

    boolean durationMsIsPresent$() {
      return durationMsExists$;
    }

    /**
     * A variant of StatsTaskRunEvent that reports an error.
     */
    public static class Error extends StatsTaskRunEvent {

      /**
       * The error variant has its own name, so error and success events are recorded separately.
       */
      public static final String name$$ = "com.renrilin.stats.telemetry.StatsTaskRunnerMetrics.StatsTaskRunEvent.Error";

      @Override
      public String getName$$() {
        return StatsTaskRunEvent.Error.name$$;
      }

      private String errorType$$;

      /**
       * These setters are package-private, so only code in this package fills in the error
       * details.
       */
      @SuppressWarnings("error_prone_fields_as_method_names")
      Error errorType$$(String errorType$$) {
        this.errorType$$ = errorType$$;
        return this;
      }

      String getErrorType$$() {
        return this.errorType$$;
      }

      private String errorMsg$$;

      @SuppressWarnings("error_prone_fields_as_method_names")
      Error errorMsg$$(String errorMsg$$) {
        this.errorMsg$$ = errorMsg$$;
        return this;
      }

      String getErrorMsg$$() {
        return this.errorMsg$$;
      }


      /**
       * Returning this means that converting an error again keeps its error fields instead of
       * dropping them.
       */
      @Override
      public StatsTaskRunEvent.Error toError$$() {
        return this;
      }

    }

    /**
     * Creates the error variant of this event, copying over the fields that are present.
     *
     * Error classes override this to just return {@code this}.
     */
    public StatsTaskRunEvent.Error toError$$() {
      // Only present fields are copied, so the error event keeps the same present and absent
      // pattern as its source.
      final StatsTaskRunEvent.Error errorEvent = new StatsTaskRunEvent.Error();
      if (taskNameIsPresent$()) {
        errorEvent.taskName(getTaskName());
      }
      if (durationMsIsPresent$()) {
        errorEvent.durationMs(getDurationMs());
      }
      return errorEvent;
    }

  }


  public interface StatsTaskRunEventMonitor extends EventMonitor {

    /**
     * @param taskName the name of the task - used to separate the unique tasks from each other
     */
    StatsTaskRunEventMonitor setTaskName(String taskName);

    /**
     * @param durationMs the total time it took the task to complete
     */
    StatsTaskRunEventMonitor setDurationMs(long durationMs);

    /**
     * Sets the <code>durationMs</code> field to the total time reported by this monitor's context.
     */
    default StatsTaskRunEventMonitor markDurationMs() {
      // This overwrites any durationMs set earlier with the total time from the monitor's context.
      return setDurationMs(getContext().getTotalTime());
    }

  }

  /**
   * The monitor writes straight into the event it wraps, and the telemeter publishes that same
   * instance.
   */
  public static class StatsTaskRunEventInlineMonitor extends InlineEventMonitor implements StatsTaskRunEventMonitor {

    private final StatsTaskRunEvent event;

    public StatsTaskRunEventInlineMonitor(final StatsTaskRunEvent event, final ITimeService timeService) {
      super(timeService);
      this.event = event;
    }

    @Override
    public StatsTaskRunEventInlineMonitor setTaskName(final String taskName) {
      event.taskName(taskName);
      return this;
    }

    @Override
    public StatsTaskRunEventInlineMonitor setDurationMs(final long durationMs) {
      event.durationMs(durationMs);
      return this;
    }

  }

}
