package com.renrilin.des.telemetry;

import com.renrilin.domain.primitives.Result;
import com.renrilin.telemetry.CheckedConsumer;
import com.renrilin.telemetry.CheckedFunction;
import com.renrilin.telemetry.ITelemetryPublisher;
import com.renrilin.telemetry.ITimeService;

import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Telemeter that monitors DESReconciliation and publishes events on completion to
 * the provided telemetry publisher.
 */
public class DesReconciliationTelemeter {

  private final ITelemetryPublisher publisher;
  private final ITimeService timeService;

  public DesReconciliationTelemeter(ITelemetryPublisher publisher, ITimeService timeService) {
    this.publisher = publisher;
    this.timeService = timeService;
  }

  /**
   * The publisher drops every event because the lambda ignores its argument. Monitors still get a
   * working clock from System.currentTimeMillis.
   */
  public static DesReconciliationTelemeter noOpTelemeter() {
    return new DesReconciliationTelemeter(e->true, System::currentTimeMillis);
  }

  /**
   * Creates a {@code ReconciledEventEvent} and allows the caller to set the properties
   * of the event via the provided {@linkplain DesReconciliationEvents.ReconciledEventEventMonitor monitor}
   * instance. The {@code ReconciledEventEvent} is determined to be completed after the {@code closure}
   * completes and is published via the publisher.
   *
   * </p>
   * This form of monitor will catch any {@RuntimeException} that might be thrown, record it in the event,
   * and then rethrow it to propagate.
   *
   * @param closure a closure that accepts a {@code ReconciledEventEventMonitor} instance that can set properties
   *                on the created event.
   */
  public void monitorReconciledEventEvent(Consumer<DesReconciliationEvents.ReconciledEventEventMonitor> closure) {
    // A new event is created for each call. The monitor writes into it directly, so values set
    // before a failure survive into the error copy.
    DesReconciliationEvents.ReconciledEventEvent event = new DesReconciliationEvents.ReconciledEventEvent();
    DesReconciliationEvents.ReconciledEventEventMonitor monitor = new DesReconciliationEvents.ReconciledEventEventInlineMonitor(event, timeService);
    try {
      closure.accept(monitor);
    } catch (RuntimeException e) {
      // On failure only the Error copy is published, and the plain publish below is skipped, so
      // exactly one event goes out per call. A null exception message becomes the text "null".
      publisher.publish(
        event.toError$$()
        .errorType$$(e.getClass().getName())
        .errorMsg$$(String.valueOf(e.getMessage())));
      // The exception is rethrown unchanged, so monitoring does not alter how callers see the
      // failure.
      throw e;
    }
    publisher.publish(event);
  }

  /**
   * Creates a {@code ReconciledEventEvent} and allows the caller to set the properties
   * of the event via the provided {@linkplain DesReconciliationEvents.ReconciledEventEventMonitor monitor}
   * instance. The {@code ReconciledEventEvent} is determined to be completed after the {@code closure}
   * completes and is published via the publisher.
   *
   * </p>
   * This form of monitor will catch any {@Exception} that might be thrown, record it in the event,
   * and then rethrow it to propagate.
   *
   * @param closure a closure that accepts a {@code ReconciledEventEventMonitor} instance that can set properties
   *                on the created event.
   * @throws Exception An exception thrown within the {@code closure}
   */
  public void monitorReconciledEventEventChecked(CheckedConsumer<DesReconciliationEvents.ReconciledEventEventMonitor> closure) throws Exception {
    // Catching Exception also covers RuntimeException. A java.lang.Error passes through with no
    // event published.
    DesReconciliationEvents.ReconciledEventEvent event = new DesReconciliationEvents.ReconciledEventEvent();
    DesReconciliationEvents.ReconciledEventEventMonitor monitor = new DesReconciliationEvents.ReconciledEventEventInlineMonitor(event, timeService);
    try {
      closure.accept(monitor);
    } catch (Exception e) {
      publisher.publish(
        event.toError$$()
        .errorType$$(e.getClass().getName())
        .errorMsg$$(String.valueOf(e.getMessage())));
      throw e;
    }
    publisher.publish(event);
  }

  /**
   * Creates a {@code ReconciledEventEvent} and allows the caller to set the properties
   * of the event via the provided {@linkplain DesReconciliationEvents.ReconciledEventEventMonitor monitor}
   * instance. The {@code ReconciledEventEvent} is determined to be completed after the {@code closure}
   * completes and is published via the publisher.
   *
   * </p>
   * This form of monitor will catch any {@RuntimeException} that might be thrown, record it in the event,
   * and then rethrow it to propagate.
   *
   * @param closure a closure that accepts a {@code ReconciledEventEventMonitor} instance that can set properties
   *                on the created event.
   * @param <T> The return type of the {@code closure}. This value is returned.
   * @return The value returned by the {@code closure} once it completes.
   */
  public <T> T monitorReconciledEventEventWithValue(Function<DesReconciliationEvents.ReconciledEventEventMonitor, T> closure) {
    DesReconciliationEvents.ReconciledEventEvent event = new DesReconciliationEvents.ReconciledEventEvent();
    DesReconciliationEvents.ReconciledEventEventMonitor monitor = new DesReconciliationEvents.ReconciledEventEventInlineMonitor(event, timeService);
    T value;
    try {
      // value is set only if the closure returns normally. Every failure path rethrows before
      // value is read.
      value = closure.apply(monitor);
    } catch (RuntimeException e) {
      publisher.publish(
        event.toError$$()
        .errorType$$(e.getClass().getName())
        .errorMsg$$(String.valueOf(e.getMessage())));
      throw e;
    }
    publisher.publish(event);
    return value;
  }

  /**
   * Creates a {@code ReconciledEventEvent} and allows the caller to set the properties
   * of the event via the provided {@linkplain DesReconciliationEvents.ReconciledEventEventMonitor monitor}
   * instance. The {@code ReconciledEventEvent} is determined to be completed after the {@code closure}
   * completes and is published via the publisher.
   *
   * </p>
   * This form of monitor will catch any {@Exception} that might be thrown, record it in the event,
   * and then rethrow it to propagate.
   *
   * @param closure a closure that accepts a {@code ReconciledEventEventMonitor} instance that can set properties
   *                on the created event.
   * @param <T> The return type of the {@code closure}. This value is returned.
   * @return The value returned by the {@code closure} once it completes.
   * @throws Exception An exception thrown within the {@code closure}
   */
  public <T> T monitorReconciledEventEventWithValueChecked(CheckedFunction<DesReconciliationEvents.ReconciledEventEventMonitor, T> closure) throws Exception {
    DesReconciliationEvents.ReconciledEventEvent event = new DesReconciliationEvents.ReconciledEventEvent();
    DesReconciliationEvents.ReconciledEventEventMonitor monitor = new DesReconciliationEvents.ReconciledEventEventInlineMonitor(event, timeService);
    T value;
    try {
      // Checked exceptions are recorded and rethrown here too, and the closure's value is returned
      // only on success.
      value = closure.apply(monitor);
    } catch (Exception e) {
      publisher.publish(
        event.toError$$()
        .errorType$$(e.getClass().getName())
        .errorMsg$$(String.valueOf(e.getMessage())));
      throw e;
    }
    publisher.publish(event);
    return value;
  }

  /**
   * Creates a {@code ReconciledEventEvent} and allows the caller to set the properties
   * of the event via the provided {@linkplain DesReconciliationEvents.ReconciledEventEventMonitor monitor}
   * instance. The {@code ReconciledEventEvent} is determined to be completed after the {@code closure}
   * completes and is published via the publisher.
   *
   * </p>
   * Errors in the result returned from the {@code closure} are marked as errors in the
   * monitored event.
   *
   * </p>
   * This form of monitor will catch any {@RuntimeException} that might be thrown, record it in the event,
   * and then rethrow it to propagate.
   *
   * @param closure a closure that accepts a {@code ReconciledEventEventMonitor} instance that can set properties
   *                on the created event.
   * @param <T> The return type of the {@code closure}. This value is returned.
   * @return The value returned by the {@code closure} once it completes.
   */
  public <T> Result<T> monitorReconciledEventEventWithResult(Function<DesReconciliationEvents.ReconciledEventEventMonitor, Result<T>> closure) {
    DesReconciliationEvents.ReconciledEventEvent event = new DesReconciliationEvents.ReconciledEventEvent();
    DesReconciliationEvents.ReconciledEventEventMonitor monitor = new DesReconciliationEvents.ReconciledEventEventInlineMonitor(event, timeService);
    Result<T> value;
    try {
      // Exceptions thrown by the closure are handled here. A Result that reports failure is
      // handled after this block.
      value = closure.apply(monitor);
    } catch (RuntimeException e) {
      publisher.publish(
        event.toError$$()
        .errorType$$(e.getClass().getName())
        .errorMsg$$(String.valueOf(e.getMessage())));
      throw e;
    }
    // A failed Result is published as an error event with the failure's class name and toString
    // text, but nothing is thrown. A successful Result publishes the plain event.
    value.exec(
      success -> publisher.publish(event),
      failure -> publisher.publish(
        event.toError$$()
        .errorType$$(failure.getClass().getName())
        .errorMsg$$(failure.toString())));
    // The Result is returned unchanged in both cases, and the caller decides how to handle a
    // failure.
    return value;
  }
}
