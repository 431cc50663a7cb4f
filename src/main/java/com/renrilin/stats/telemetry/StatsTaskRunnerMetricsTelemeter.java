/*
 * Runs caller code under a monitor that fills in a stats task run event, and publishes that event
 * when the code finishes. Each method creates a fresh event and an inline monitor writing into it,
 * then runs the closure. If the closure returns normally, the event itself is published. If it
 * throws, the error variant is published, carrying copies of any taskName and durationMs already
 * set plus the exception class name and message, and then the exception is rethrown. The Result
 * form also routes a returned failure to the error variant.
 */
package com.renrilin.stats.telemetry;

import com.renrilin.domain.primitives.Result;
import com.renrilin.telemetry.CheckedConsumer;
import com.renrilin.telemetry.CheckedFunction;
import com.renrilin.telemetry.ITelemetryPublisher;
import com.renrilin.telemetry.ITimeService;

import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Runs closures under a monitor and publishes the resulting StatsTaskRunnerMetrics events
 **/
public class StatsTaskRunnerMetricsTelemeter {

  private final ITelemetryPublisher publisher;
  /**
   * Passed into each inline monitor's constructor, so every monitor from this telemeter uses one
   * clock.
   */
  private final ITimeService timeService;

  public StatsTaskRunnerMetricsTelemeter(
    ITelemetryPublisher publisher, ITimeService timeService) {
    this.publisher = publisher;
    this.timeService = timeService;
  }

  /**
   * A telemeter that discards all events this telemeter publishes.
   */
  public static StatsTaskRunnerMetricsTelemeter noOpTelemeter() {
    // The publisher lambda ignores the event and returns true, so task code runs unchanged and no
    // telemetry is sent.
    return new StatsTaskRunnerMetricsTelemeter(__ -> true, System::currentTimeMillis);
  }

  /**
   * Publishing waits for the closure, so fields set at its end are included. For example,
   * setTaskName("cleanup") then setDurationMs(1200) publishes tag taskName=cleanup and field
   * durationMs=1200.
   */
  public void monitorStatsTaskRunEvent(Consumer<StatsTaskRunnerMetricsEvents.StatsTaskRunEventMonitor> closure) {
    StatsTaskRunnerMetricsEvents.StatsTaskRunEvent event = new StatsTaskRunnerMetricsEvents.StatsTaskRunEvent();
    StatsTaskRunnerMetricsEvents.StatsTaskRunEventMonitor monitor = new StatsTaskRunnerMetricsEvents.StatsTaskRunEventInlineMonitor(
      event, timeService
    );
    try {
      closure.accept(monitor);
    } catch (RuntimeException e) {
      // toError$$ copies only fields already set, so a closure that fails before setting
      // durationMs yields an error event with no durationMs field; a null exception message
      // becomes the text "null".
      publisher.publish(
        event.toError$$()
        .errorType$$(e.getClass().getName())
        .errorMsg$$(String.valueOf(e.getMessage()))
      );
      // Rethrows the original object, so callers see the same type and stack trace after the error
      // event is handed over.
      throw e;
    }
    publisher.publish(event);
  }

  /**
   * Checked form: it catches any Exception instead of only RuntimeException, and the reporting and
   * rethrow are otherwise identical.
   */
  public void monitorStatsTaskRunEventChecked(CheckedConsumer<StatsTaskRunnerMetricsEvents.StatsTaskRunEventMonitor> closure) throws Exception {
    StatsTaskRunnerMetricsEvents.StatsTaskRunEvent event = new StatsTaskRunnerMetricsEvents.StatsTaskRunEvent();
    StatsTaskRunnerMetricsEvents.StatsTaskRunEventMonitor monitor = new StatsTaskRunnerMetricsEvents.StatsTaskRunEventInlineMonitor(
      event, timeService
    );
    try {
      closure.accept(monitor);
    } catch (Exception e) {
      publisher.publish(
        event.toError$$()
        .errorType$$(e.getClass().getName())
        .errorMsg$$(String.valueOf(e.getMessage()))
      );
      throw e;
    }
    publisher.publish(event);
  }

  @SuppressWarnings("TypeParameterUnusedInFormals")
  public <T> T monitorStatsTaskRunEventWithValue(Function<StatsTaskRunnerMetricsEvents.StatsTaskRunEventMonitor, T> closure) {
    StatsTaskRunnerMetricsEvents.StatsTaskRunEvent event = new StatsTaskRunnerMetricsEvents.StatsTaskRunEvent();
    StatsTaskRunnerMetricsEvents.StatsTaskRunEventMonitor monitor = new StatsTaskRunnerMetricsEvents.StatsTaskRunEventInlineMonitor(
      event, timeService
    );
    final T value;
    try {
      value = closure.apply(monitor);
    } catch (RuntimeException e) {
      publisher.publish(
        event.toError$$()
        .errorType$$(e.getClass().getName())
        .errorMsg$$(String.valueOf(e.getMessage()))
      );
      throw e;
    }
    publisher.publish(event);
    return value;
  }

  @SuppressWarnings({"TypeParameterUnusedInFormals", "unchecked"})
  public <T> T monitorStatsTaskRunEventWithValueChecked(CheckedFunction<StatsTaskRunnerMetricsEvents.StatsTaskRunEventMonitor, T> closure) throws Exception {
    StatsTaskRunnerMetricsEvents.StatsTaskRunEvent event = new StatsTaskRunnerMetricsEvents.StatsTaskRunEvent();
    StatsTaskRunnerMetricsEvents.StatsTaskRunEventMonitor monitor = new StatsTaskRunnerMetricsEvents.StatsTaskRunEventInlineMonitor(
      event, timeService
    );
    final T value;
    try {
      value = closure.apply(monitor);
    } catch (Exception e) {
      publisher.publish(
        event.toError$$()
        .errorType$$(e.getClass().getName())
        .errorMsg$$(String.valueOf(e.getMessage()))
      );
      throw e;
    }
    publisher.publish(event);
    return value;
  }

  @SuppressWarnings("TypeParameterUnusedInFormals")
  public <T> Result<T> monitorStatsTaskRunEventWithResult(Function<StatsTaskRunnerMetricsEvents.StatsTaskRunEventMonitor, Result<T>> closure) {
    StatsTaskRunnerMetricsEvents.StatsTaskRunEvent event = new StatsTaskRunnerMetricsEvents.StatsTaskRunEvent();
    StatsTaskRunnerMetricsEvents.StatsTaskRunEventMonitor monitor = new StatsTaskRunnerMetricsEvents.StatsTaskRunEventInlineMonitor(
      event, timeService
    );
    final Result<T> value;
    try {
      value = closure.apply(monitor);
    } catch (RuntimeException e) {
      publisher.publish(
        event.toError$$()
        .errorType$$(e.getClass().getName())
        .errorMsg$$(String.valueOf(e.getMessage()))
      );
      throw e;
    }
    value.exec(__ -> publisher.publish(event),
          failure -> publisher.publish(
        event.toError$$()
        .errorType$$(failure.getClass().getName())
        .errorMsg$$(failure.toString())
      ));
    // The same Result instance is returned to the caller whichever callback published.
    return value;
  }

}
