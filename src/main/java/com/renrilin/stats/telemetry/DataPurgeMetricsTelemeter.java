/*
 * Wraps caller code in a monitor that fills in a telemetry event, then publishes that event once
 * the code finishes, for two event kinds: data purge job runs and data purge queue stats. Each
 * method builds a fresh event and an inline monitor over it that shares the telemeter's time
 * service, then runs the closure. On normal return it publishes the plain event. If the closure
 * throws, it publishes the event's error variant, tagged with the exception's class name and
 * message, and then rethrows. The variants for each kind differ only in closure shape: consumer,
 * checked consumer, value-returning, checked value-returning and Result-returning.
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
 * Runs closures under a monitor and publishes the resulting DataPurgeMetrics events
 **/
public class DataPurgeMetricsTelemeter {

  /**
   * Each method calls publish synchronously, after the closure has ended and before the method
   * returns or rethrows.
   */
  private final ITelemetryPublisher publisher;
  /**
   * Passed to every inline monitor these methods create, so all monitors share one clock.
   */
  private final ITimeService timeService;

  public DataPurgeMetricsTelemeter(
    ITelemetryPublisher publisher, ITimeService timeService) {
    this.publisher = publisher;
    this.timeService = timeService;
  }

  /**
   * A telemeter that discards all events this telemeter publishes.
   */
  public static DataPurgeMetricsTelemeter noOpTelemeter() {
    // The publisher lambda ignores its event and returns true, and the clock is the system
    // millisecond clock, so closures still run and monitors still work while no event goes
    // anywhere.
    return new DataPurgeMetricsTelemeter(__ -> true, System::currentTimeMillis);
  }

  /**
   * The closure sets fields through the monitor, and publishing waits until it returns, so
   * everything it set is in the published event.
   */
  public void monitorDataPurgeJobRunEvent(Consumer<DataPurgeMetricsEvents.DataPurgeJobRunEventMonitor> closure) {
    DataPurgeMetricsEvents.DataPurgeJobRunEvent event = new DataPurgeMetricsEvents.DataPurgeJobRunEvent();
    DataPurgeMetricsEvents.DataPurgeJobRunEventMonitor monitor = new DataPurgeMetricsEvents.DataPurgeJobRunEventInlineMonitor(
      event, timeService
    );
    try {
      closure.accept(monitor);
    } catch (RuntimeException e) {
      // Only RuntimeException is caught here; an Error such as OutOfMemoryError passes straight
      // through and no event is published for that run. String.valueOf turns a null message into
      // the text "null": new IllegalStateException() gives errorType$$
      // "java.lang.IllegalStateException" and errorMsg$$ "null".
      publisher.publish(
        event.toError$$()
        .errorType$$(e.getClass().getName())
        .errorMsg$$(String.valueOf(e.getMessage()))
      );
      // Rethrowing the same object keeps its type and stack trace for the caller; the error event
      // has already gone to the publisher.
      throw e;
    }
    // Reached only on normal return, so a run that threw never also publishes the plain event.
    publisher.publish(event);
  }

  /**
   * Same flow as the consumer form, but it catches any Exception, so checked failures are reported
   * too before being rethrown unchanged.
   */
  public void monitorDataPurgeJobRunEventChecked(CheckedConsumer<DataPurgeMetricsEvents.DataPurgeJobRunEventMonitor> closure) throws Exception {
    DataPurgeMetricsEvents.DataPurgeJobRunEvent event = new DataPurgeMetricsEvents.DataPurgeJobRunEvent();
    DataPurgeMetricsEvents.DataPurgeJobRunEventMonitor monitor = new DataPurgeMetricsEvents.DataPurgeJobRunEventInlineMonitor(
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
  public <T> T monitorDataPurgeJobRunEventWithValue(Function<DataPurgeMetricsEvents.DataPurgeJobRunEventMonitor, T> closure) {
    DataPurgeMetricsEvents.DataPurgeJobRunEvent event = new DataPurgeMetricsEvents.DataPurgeJobRunEvent();
    DataPurgeMetricsEvents.DataPurgeJobRunEventMonitor monitor = new DataPurgeMetricsEvents.DataPurgeJobRunEventInlineMonitor(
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
  public <T> T monitorDataPurgeJobRunEventWithValueChecked(CheckedFunction<DataPurgeMetricsEvents.DataPurgeJobRunEventMonitor, T> closure) throws Exception {
    DataPurgeMetricsEvents.DataPurgeJobRunEvent event = new DataPurgeMetricsEvents.DataPurgeJobRunEvent();
    DataPurgeMetricsEvents.DataPurgeJobRunEventMonitor monitor = new DataPurgeMetricsEvents.DataPurgeJobRunEventInlineMonitor(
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
  public <T> Result<T> monitorDataPurgeJobRunEventWithResult(Function<DataPurgeMetricsEvents.DataPurgeJobRunEventMonitor, Result<T>> closure) {
    DataPurgeMetricsEvents.DataPurgeJobRunEvent event = new DataPurgeMetricsEvents.DataPurgeJobRunEvent();
    DataPurgeMetricsEvents.DataPurgeJobRunEventMonitor monitor = new DataPurgeMetricsEvents.DataPurgeJobRunEventInlineMonitor(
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
    // Here errorType$$ is the failure object's class name and errorMsg$$ is its toString(), not an
    // exception message; the same Result instance is returned to the caller in both cases.
    value.exec(__ -> publisher.publish(event),
          failure -> publisher.publish(
        event.toError$$()
        .errorType$$(failure.getClass().getName())
        .errorMsg$$(failure.toString())
      ));
    return value;
  }

  /**
   * Queue stats counterpart of monitorDataPurgeJobRunEvent, with the same flow but a
   * DataPurgeQueueStatsEvent and its monitor.
   */
  public void monitorDataPurgeQueueStatsEvent(Consumer<DataPurgeMetricsEvents.DataPurgeQueueStatsEventMonitor> closure) {
    DataPurgeMetricsEvents.DataPurgeQueueStatsEvent event = new DataPurgeMetricsEvents.DataPurgeQueueStatsEvent();
    DataPurgeMetricsEvents.DataPurgeQueueStatsEventMonitor monitor = new DataPurgeMetricsEvents.DataPurgeQueueStatsEventInlineMonitor(
      event, timeService
    );
    try {
      closure.accept(monitor);
    } catch (RuntimeException e) {
      publisher.publish(
        event.toError$$()
        .errorType$$(e.getClass().getName())
        .errorMsg$$(String.valueOf(e.getMessage()))
      );
      throw e;
    }
    publisher.publish(event);
  }

  /**
   * Queue stats checked form: any Exception is published as an error event, then rethrown.
   */
  public void monitorDataPurgeQueueStatsEventChecked(CheckedConsumer<DataPurgeMetricsEvents.DataPurgeQueueStatsEventMonitor> closure) throws Exception {
    DataPurgeMetricsEvents.DataPurgeQueueStatsEvent event = new DataPurgeMetricsEvents.DataPurgeQueueStatsEvent();
    DataPurgeMetricsEvents.DataPurgeQueueStatsEventMonitor monitor = new DataPurgeMetricsEvents.DataPurgeQueueStatsEventInlineMonitor(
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
  public <T> T monitorDataPurgeQueueStatsEventWithValue(Function<DataPurgeMetricsEvents.DataPurgeQueueStatsEventMonitor, T> closure) {
    DataPurgeMetricsEvents.DataPurgeQueueStatsEvent event = new DataPurgeMetricsEvents.DataPurgeQueueStatsEvent();
    DataPurgeMetricsEvents.DataPurgeQueueStatsEventMonitor monitor = new DataPurgeMetricsEvents.DataPurgeQueueStatsEventInlineMonitor(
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
  public <T> T monitorDataPurgeQueueStatsEventWithValueChecked(CheckedFunction<DataPurgeMetricsEvents.DataPurgeQueueStatsEventMonitor, T> closure) throws Exception {
    DataPurgeMetricsEvents.DataPurgeQueueStatsEvent event = new DataPurgeMetricsEvents.DataPurgeQueueStatsEvent();
    DataPurgeMetricsEvents.DataPurgeQueueStatsEventMonitor monitor = new DataPurgeMetricsEvents.DataPurgeQueueStatsEventInlineMonitor(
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
  public <T> Result<T> monitorDataPurgeQueueStatsEventWithResult(Function<DataPurgeMetricsEvents.DataPurgeQueueStatsEventMonitor, Result<T>> closure) {
    DataPurgeMetricsEvents.DataPurgeQueueStatsEvent event = new DataPurgeMetricsEvents.DataPurgeQueueStatsEvent();
    DataPurgeMetricsEvents.DataPurgeQueueStatsEventMonitor monitor = new DataPurgeMetricsEvents.DataPurgeQueueStatsEventInlineMonitor(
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
    return value;
  }

}
