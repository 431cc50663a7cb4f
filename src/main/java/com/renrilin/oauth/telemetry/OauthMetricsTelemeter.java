/*
 * Wraps caller code so each run gets a new token request event. Each monitor method creates the
 * event and hands the code a monitor that writes into it. If the code returns, the method
 * publishes the event. If the code throws, it publishes an error copy carrying the exception's
 * class name and message instead, then rethrows the exception. The variants differ in whether they
 * return a value and whether they catch checked exceptions; the Result variant also publishes an
 * error event for a failed result.
 */
package com.renrilin.oauth.telemetry;

import com.renrilin.domain.primitives.Result;
import com.renrilin.oauth.telemetry.OauthMetricsEvents.TokenRequestEvent;
import com.renrilin.oauth.telemetry.OauthMetricsEvents.TokenRequestEventInlineMonitor;
import com.renrilin.oauth.telemetry.OauthMetricsEvents.TokenRequestEventMonitor;
import com.renrilin.telemetry.CheckedConsumer;
import com.renrilin.telemetry.CheckedFunction;
import com.renrilin.telemetry.ITelemetryPublisher;
import com.renrilin.telemetry.ITimeService;

import java.util.function.Consumer;
import java.util.function.Function;

public class OauthMetricsTelemeter {
  private final ITelemetryPublisher publisher;
  private final ITimeService timeService;

  public OauthMetricsTelemeter(ITelemetryPublisher publisher, ITimeService timeService) {
    this.publisher = publisher;
    this.timeService = timeService;
  }

  /**
   * The publisher does nothing with each event and returns true, and the time service is the
   * system clock, giving a telemeter that produces no output.
   */
  public static OauthMetricsTelemeter noOpTelemeter() {
    return new OauthMetricsTelemeter(__ -> true, System::currentTimeMillis);
  }

  public void monitorTokenRequestEvent(Consumer<TokenRequestEventMonitor> closure) {
    TokenRequestEvent event = new TokenRequestEvent();
  
    // The event is held here, apart from the monitor, so it can be published once the closure
    // finishes.
    TokenRequestEventMonitor monitor = new OauthMetricsEvents.TokenRequestEventInlineMonitor(event, timeService);
  
    try {
      closure.accept(monitor);
    } catch (RuntimeException e) {
      // String.valueOf turns a null message into the text "null"; for example, a
      // NullPointerException with no message gives errorType$$ "java.lang.NullPointerException"
      // and errorMsg$$ "null".
      publisher.publish(event.toError$$().errorType$$(e.getClass().getName()).errorMsg$$(String.valueOf(e.getMessage())));
      // Rethrowing skips the success publish below, so a failed run publishes only the error event
      // and the caller still gets the original exception.
      throw e;
    }
    
    publisher.publish(event);
  }

  /**
   * Same flow as monitorTokenRequestEvent, but it catches any Exception, so checked exceptions
   * from the closure also produce an error event.
   */
  public void monitorTokenRequestEventChecked(CheckedConsumer<TokenRequestEventMonitor> closure) throws Exception {
    TokenRequestEvent event = new TokenRequestEvent();
  
    TokenRequestEventMonitor monitor = new TokenRequestEventInlineMonitor(event, timeService);
  
    try {
      closure.accept(monitor);
    } catch (Exception e) {
      publisher.publish(event.toError$$().errorType$$(e.getClass().getName()).errorMsg$$(String.valueOf(e.getMessage())));
      throw e;
    }
    
    publisher.publish(event);
  }

  public <T> T monitorTokenRequestEventWithValue(Function<TokenRequestEventMonitor, T> closure) {
    TokenRequestEvent event = new TokenRequestEvent();
  
    TokenRequestEventMonitor monitor = new TokenRequestEventInlineMonitor(event, timeService);
    // Assigned only on the success path; the catch always rethrows, so value is definitely
    // assigned by the time it is returned.
    T value;
    try {
      value = closure.apply(monitor);
    } catch (RuntimeException e) {
      publisher.publish(event.toError$$().errorType$$(e.getClass().getName()).errorMsg$$(String.valueOf(e.getMessage())));
      throw e;
    }
    
    publisher.publish(event);
    return value;
  }

  public <T> T monitorTokenRequestEventWithValueChecked(CheckedFunction<TokenRequestEventMonitor, T> closure) throws Exception {
    TokenRequestEvent event = new TokenRequestEvent();

    TokenRequestEventMonitor monitor = new TokenRequestEventInlineMonitor(event, timeService);
    T value;
    try {
      value = closure.apply(monitor);
    } catch (Exception e) {
      publisher.publish(event.toError$$().errorType$$(e.getClass().getName()).errorMsg$$(String.valueOf(e.getMessage())));
      throw e;
    }

    publisher.publish(event);
    return value;
  }

  /**
   * A thrown exception is handled as in the other variants; otherwise the returned Result decides
   * whether the plain event or an error event is published.
   */
  public <T> Result<T> monitorTokenRequestEventWithResult(Function<TokenRequestEventMonitor, Result<T>> closure) {
    TokenRequestEvent event = new TokenRequestEvent();
  
    TokenRequestEventMonitor monitor = new TokenRequestEventInlineMonitor(event, timeService);
    Result<T> value;
    try {
      value = closure.apply(monitor);
    } catch (RuntimeException e) {
      publisher.publish(event.toError$$().errorType$$(e.getClass().getName()).errorMsg$$(String.valueOf(e.getMessage())));
      throw e;
    }

    // A failed result is published as an error event.
    value.exec(
              __ -> publisher.publish(event),
              failure -> publisher.publish(event.toError$$().errorType$$(failure.getClass().getName()).errorMsg$$(failure.toString())));
    // For a failure, the error type is the failure object's class name and the message is its
    // toString, not an exception message; the Result is returned as received.
    return value;
  }
}
