/*
 * Wraps a caller's registration work so that a registration request event is published describing
 * it. Each monitor method creates a fresh event, wraps it in an inline monitor that the closure
 * uses to set values, and publishes the event once the closure returns normally. If the closure
 * throws an exception of the caught kind, the values set so far are copied into an Error event
 * carrying the exception's class name and message; that Error is published instead, and the
 * exception is rethrown unchanged. The Result variant also reports a failed Result as an Error,
 * without throwing.
 */
package com.renrilin.authority.agent.telemetry;

import com.renrilin.authority.agent.telemetry.AgentRegistrationMetricsEvents.RegistrationRequestEvent;
import com.renrilin.authority.agent.telemetry.AgentRegistrationMetricsEvents.RegistrationRequestEventInlineMonitor;
import com.renrilin.authority.agent.telemetry.AgentRegistrationMetricsEvents.RegistrationRequestEventMonitor;
import com.renrilin.domain.primitives.Result;
import com.renrilin.telemetry.CheckedConsumer;
import com.renrilin.telemetry.CheckedFunction;
import com.renrilin.telemetry.ITelemetryPublisher;
import com.renrilin.telemetry.ITimeService;

import java.util.function.Consumer;
import java.util.function.Function;

public class AgentRegistrationMetricsTelemeter {
  /**
   * The publisher lambda ignores each event and returns true, so events are built but go nowhere;
   * time comes from the system clock in milliseconds.
   */
  public static AgentRegistrationMetricsTelemeter noOpTelemeter() {
    return new AgentRegistrationMetricsTelemeter(__ -> true, System::currentTimeMillis);
  }

  private final ITelemetryPublisher publisher;

  /**
   * Passed on to each inline monitor; not used directly here.
   */
  private final ITimeService timeService;

  public AgentRegistrationMetricsTelemeter(
      final ITelemetryPublisher publisher, final ITimeService timeService) {
    this.publisher = publisher;
    this.timeService = timeService;
  }

  /**
   * Only RuntimeException is caught, so a java.lang.Error thrown by the closure propagates without
   * any event being published.
   */
  public void monitorRegistrationRequestEvent(
      final Consumer<RegistrationRequestEventMonitor> closure) {
    final RegistrationRequestEvent event = new RegistrationRequestEvent();
    // The monitor writes into event, which is why publishing event after the closure reflects
    // whatever the closure set.
    final RegistrationRequestEventMonitor monitor =
        new RegistrationRequestEventInlineMonitor(event, timeService);

    try {
      closure.accept(monitor);
    } catch (final RuntimeException e) {
      // Only the Error copy is published on this path, not the plain event; String.valueOf turns a
      // null exception message into the text "null".
      publisher.publish(
          event.toError$$().errorType$$(e.getClass().getName()).errorMsg$$(String.valueOf(e.getMessage())));
      throw e;
    }

    // Reached only when the closure returned normally.
    publisher.publish(event);
  }

  /**
   * Checked counterpart: it catches any Exception, so checked exceptions are also reported as
   * Errors before being rethrown.
   */
  public void monitorRegistrationRequestEventChecked(
      final CheckedConsumer<RegistrationRequestEventMonitor> closure)
      throws Exception {
    final RegistrationRequestEvent event = new RegistrationRequestEvent();
    final RegistrationRequestEventMonitor monitor =
        new RegistrationRequestEventInlineMonitor(event, timeService);

    try {
      closure.accept(monitor);
    } catch (final Exception e) {
      publisher.publish(
          event.toError$$().errorType$$(e.getClass().getName()).errorMsg$$(String.valueOf(e.getMessage())));
      throw e;
    }

    publisher.publish(event);
  }

  /**
   * Same publishing rules as monitorRegistrationRequestEvent, but it hands back the closure's
   * value after the event is published.
   */
  public <T> T monitorRegistrationRequestEventWithValue(
      final Function<RegistrationRequestEventMonitor, T> closure) {
    final RegistrationRequestEvent event = new RegistrationRequestEvent();
    final RegistrationRequestEventMonitor monitor =
        new RegistrationRequestEventInlineMonitor(event, timeService);
    // Assigned once inside the try; because the catch always rethrows, value is definitely
    // assigned once the try completes.
    final T value;

    try {
      value = closure.apply(monitor);
    } catch (final RuntimeException e) {
      publisher.publish(
          event.toError$$().errorType$$(e.getClass().getName()).errorMsg$$(String.valueOf(e.getMessage())));
      throw e;
    }

    // The event is published before returning, so it is sent whatever the caller then does with
    // the value.
    publisher.publish(event);
    return value;
  }

  public <T> T monitorRegistrationRequestEventWithValueChecked(
      final CheckedFunction<RegistrationRequestEventMonitor, T> closure)
      throws Exception {
    final RegistrationRequestEvent event = new RegistrationRequestEvent();
    final RegistrationRequestEventMonitor monitor =
        new RegistrationRequestEventInlineMonitor(event, timeService);
    final T value;

    try {
      value = closure.apply(monitor);
    } catch (final Exception e) {
      publisher.publish(
          event.toError$$().errorType$$(e.getClass().getName()).errorMsg$$(String.valueOf(e.getMessage())));
      throw e;
    }

    publisher.publish(event);
    return value;
  }

  /**
   * Thrown RuntimeExceptions are handled as in the other methods; a returned Result is inspected
   * afterwards, and that same Result is returned whether it succeeded or failed.
   */
  public <T> Result<T> monitorRegistrationRequestEventWithResult(
      final Function<RegistrationRequestEventMonitor, Result<T>> closure) {
    final RegistrationRequestEvent event = new RegistrationRequestEvent();
    final RegistrationRequestEventMonitor monitor =
        new RegistrationRequestEventInlineMonitor(event, timeService);
    final Result<T> value;

    try {
      value = closure.apply(monitor);
    } catch (final RuntimeException e) {
      publisher.publish(
          event.toError$$().errorType$$(e.getClass().getName()).errorMsg$$(String.valueOf(e.getMessage())));
      throw e;
    }

    // exec is given a success callback that publishes the plain event and a failure callback that
    // publishes an Error built from the failure; a failed Result raises no exception here.
    value.exec(
        __ -> {
          publisher.publish(event);
        },
        failure -> {
          // For a failed Result the error type is the failure object's class name and the message
          // is failure.toString(), not an exception message.
          publisher.publish(
              event.toError$$().errorType$$(failure.getClass().getName()).errorMsg$$(failure.toString()));
        });
    return value;
  }
}
