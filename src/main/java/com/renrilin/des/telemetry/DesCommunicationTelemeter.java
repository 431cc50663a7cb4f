package com.renrilin.des.telemetry;

import com.renrilin.domain.primitives.Result;
import com.renrilin.telemetry.CheckedConsumer;
import com.renrilin.telemetry.CheckedFunction;
import com.renrilin.telemetry.ITelemetryPublisher;
import com.renrilin.telemetry.ITimeService;

import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Telemeter that monitors DESCommunication and publishes events on completion to
 * the provided telemetry publisher.
 */
public class DesCommunicationTelemeter {

  private final ITelemetryPublisher publisher;
  private final ITimeService timeService;

  public DesCommunicationTelemeter(ITelemetryPublisher publisher, ITimeService timeService) {
    this.publisher = publisher;
    this.timeService = timeService;
  }

  /**
   * Every event is discarded, because the publisher lambda ignores its argument. Time still comes
   * from the system clock, so monitors can run normally.
   */
  public static DesCommunicationTelemeter noOpTelemeter() {
    return new DesCommunicationTelemeter(e->true, System::currentTimeMillis);
  }

  /**
   * Creates a {@code DesCommunicationErrorEvent} and allows the caller to set the properties
   * of the event via the provided {@linkplain DesCommunicationEvents.DesCommunicationErrorEventMonitor monitor}
   * instance. The {@code DesCommunicationErrorEvent} is determined to be completed after the {@code closure}
   * completes and is published via the publisher.
   *
   * </p>
   * This form of monitor will catch any {@RuntimeException} that might be thrown, record it in the event,
   * and then rethrow it to propagate.
   *
   * @param closure a closure that accepts a {@code DesCommunicationErrorEventMonitor} instance that can set properties
   *                on the created event.
   */
  public void monitorDesCommunicationErrorEvent(Consumer<DesCommunicationEvents.DesCommunicationErrorEventMonitor> closure) {
    // A fresh event is created for each call, and the monitor writes straight into it. Any
    // properties set before a failure therefore carry over into the error copy.
    DesCommunicationEvents.DesCommunicationErrorEvent event = new DesCommunicationEvents.DesCommunicationErrorEvent();
    DesCommunicationEvents.DesCommunicationErrorEventMonitor monitor = new DesCommunicationEvents.DesCommunicationErrorEventInlineMonitor(event, timeService);
    try {
      closure.accept(monitor);
    } catch (RuntimeException e) {
      // On failure an Error copy is published in place of the plain event, and the successful
      // publish below is skipped, so each call publishes exactly one event. String.valueOf turns a
      // null message into the text "null".
      publisher.publish(
        event.toError$$()
        .errorType$$(e.getClass().getName())
        .errorMsg$$(String.valueOf(e.getMessage())));
      // The original exception is rethrown unchanged, so callers see the same failure they would
      // see without telemetry.
      throw e;
    }
    publisher.publish(event);
  }

  /**
   * Creates a {@code DesCommunicationErrorEvent} and allows the caller to set the properties
   * of the event via the provided {@linkplain DesCommunicationEvents.DesCommunicationErrorEventMonitor monitor}
   * instance. The {@code DesCommunicationErrorEvent} is determined to be completed after the {@code closure}
   * completes and is published via the publisher.
   *
   * </p>
   * This form of monitor will catch any {@Exception} that might be thrown, record it in the event,
   * and then rethrow it to propagate.
   *
   * @param closure a closure that accepts a {@code DesCommunicationErrorEventMonitor} instance that can set properties
   *                on the created event.
   * @throws Exception An exception thrown within the {@code closure}
   */
  public void monitorDesCommunicationErrorEventChecked(CheckedConsumer<DesCommunicationEvents.DesCommunicationErrorEventMonitor> closure) throws Exception {
    // This catches Exception, which includes RuntimeException. A java.lang.Error still escapes
    // without publishing anything, as it does in the RuntimeException variants.
    DesCommunicationEvents.DesCommunicationErrorEvent event = new DesCommunicationEvents.DesCommunicationErrorEvent();
    DesCommunicationEvents.DesCommunicationErrorEventMonitor monitor = new DesCommunicationEvents.DesCommunicationErrorEventInlineMonitor(event, timeService);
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
   * Creates a {@code DesCommunicationErrorEvent} and allows the caller to set the properties
   * of the event via the provided {@linkplain DesCommunicationEvents.DesCommunicationErrorEventMonitor monitor}
   * instance. The {@code DesCommunicationErrorEvent} is determined to be completed after the {@code closure}
   * completes and is published via the publisher.
   *
   * </p>
   * This form of monitor will catch any {@RuntimeException} that might be thrown, record it in the event,
   * and then rethrow it to propagate.
   *
   * @param closure a closure that accepts a {@code DesCommunicationErrorEventMonitor} instance that can set properties
   *                on the created event.
   * @param <T> The return type of the {@code closure}. This value is returned.
   * @return The value returned by the {@code closure} once it completes.
   */
  public <T> T monitorDesCommunicationErrorEventWithValue(Function<DesCommunicationEvents.DesCommunicationErrorEventMonitor, T> closure) {
    DesCommunicationEvents.DesCommunicationErrorEvent event = new DesCommunicationEvents.DesCommunicationErrorEvent();
    DesCommunicationEvents.DesCommunicationErrorEventMonitor monitor = new DesCommunicationEvents.DesCommunicationErrorEventInlineMonitor(event, timeService);
    T value;
    try {
      // value is assigned only on a normal return. The catch block always rethrows, so the publish
      // and return below never see an unassigned value.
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
   * Creates a {@code DesCommunicationErrorEvent} and allows the caller to set the properties
   * of the event via the provided {@linkplain DesCommunicationEvents.DesCommunicationErrorEventMonitor monitor}
   * instance. The {@code DesCommunicationErrorEvent} is determined to be completed after the {@code closure}
   * completes and is published via the publisher.
   *
   * </p>
   * This form of monitor will catch any {@Exception} that might be thrown, record it in the event,
   * and then rethrow it to propagate.
   *
   * @param closure a closure that accepts a {@code DesCommunicationErrorEventMonitor} instance that can set properties
   *                on the created event.
   * @param <T> The return type of the {@code closure}. This value is returned.
   * @return The value returned by the {@code closure} once it completes.
   * @throws Exception An exception thrown within the {@code closure}
   */
  public <T> T monitorDesCommunicationErrorEventWithValueChecked(CheckedFunction<DesCommunicationEvents.DesCommunicationErrorEventMonitor, T> closure) throws Exception {
    // This is the same flow as the unchecked value variant, but checked exceptions from the
    // closure are also recorded and rethrown.
    DesCommunicationEvents.DesCommunicationErrorEvent event = new DesCommunicationEvents.DesCommunicationErrorEvent();
    DesCommunicationEvents.DesCommunicationErrorEventMonitor monitor = new DesCommunicationEvents.DesCommunicationErrorEventInlineMonitor(event, timeService);
    T value;
    try {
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
   * Creates a {@code DesCommunicationErrorEvent} and allows the caller to set the properties
   * of the event via the provided {@linkplain DesCommunicationEvents.DesCommunicationErrorEventMonitor monitor}
   * instance. The {@code DesCommunicationErrorEvent} is determined to be completed after the {@code closure}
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
   * @param closure a closure that accepts a {@code DesCommunicationErrorEventMonitor} instance that can set properties
   *                on the created event.
   * @param <T> The return type of the {@code closure}. This value is returned.
   * @return The value returned by the {@code closure} once it completes.
   */
  public <T> Result<T> monitorDesCommunicationErrorEventWithResult(Function<DesCommunicationEvents.DesCommunicationErrorEventMonitor, Result<T>> closure) {
    DesCommunicationEvents.DesCommunicationErrorEvent event = new DesCommunicationEvents.DesCommunicationErrorEvent();
    DesCommunicationEvents.DesCommunicationErrorEventMonitor monitor = new DesCommunicationEvents.DesCommunicationErrorEventInlineMonitor(event, timeService);
    Result<T> value;
    try {
      // Only a thrown RuntimeException is handled here. A failed Result is handled by exec below.
      value = closure.apply(monitor);
    } catch (RuntimeException e) {
      publisher.publish(
        event.toError$$()
        .errorType$$(e.getClass().getName())
        .errorMsg$$(String.valueOf(e.getMessage())));
      throw e;
    }
    // A failed Result is not thrown. It is published as an error event whose type is the failure's
    // class name and whose message is failure.toString(), so the recorded text differs from the
    // thrown-exception path.
    value.exec(
      success -> publisher.publish(event),
      failure -> publisher.publish(
        event.toError$$()
        .errorType$$(failure.getClass().getName())
        .errorMsg$$(failure.toString())));
    // The Result is returned as it is, even on failure, so callers still have to inspect it
    // themselves.
    return value;
  }
}
