/*
 * Runs a caller's block inside a UserNotifiedEvent: each method creates a fresh event and inline
 * monitor, passes the monitor to the block so it can set fields, then publishes the event. If the
 * block throws, an Error copy carrying the exception's class name and message is published instead
 * and the exception is rethrown unchanged. The variants differ only in the block type: plain or
 * checked, with or without a return value, and one whose returned Result is also checked for
 * failure. Each call publishes one event on every path that reaches a publish, and nothing is
 * shared between calls except the publisher and time service.
 */
package com.renrilin.user.telemetry;

import com.renrilin.domain.primitives.Result;
import com.renrilin.telemetry.CheckedConsumer;
import com.renrilin.telemetry.CheckedFunction;
import com.renrilin.telemetry.ITelemetryPublisher;
import com.renrilin.telemetry.ITimeService;

import java.util.function.Consumer;
import java.util.function.Function;

public class UserNotificationTelemeter {
	private final ITelemetryPublisher publisher;
	private final ITimeService timeService;

	public UserNotificationTelemeter(ITelemetryPublisher publisher, ITimeService timeService){
		this.publisher = publisher;
		this.timeService = timeService;
	}

	/**
	 * The publisher lambda ignores the event and returns true, and the time service reads the wall
	 * clock, giving a telemeter that records nothing.
	 */
	public static UserNotificationTelemeter noOpTelemeter() {
		return new UserNotificationTelemeter(ignored -> true, System::currentTimeMillis);
	}

	public void monitorUserNotifiedEvent(
			Consumer<UserNotificationEvents.UserNotifiedEventMonitor> closure) {
		final UserNotificationEvents.UserNotifiedEvent event = new UserNotificationEvents.UserNotifiedEvent();
		final UserNotificationEvents.UserNotifiedEventMonitor monitor = new UserNotificationEvents.UserNotifiedEventInlineMonitor(event, timeService);
		try {
			closure.accept(monitor);
		} catch (RuntimeException e) {
			publisher.publish(event.toError$$()
					.errorType$$(e.getClass().getName())
					.errorMsg$$(String.valueOf(e.getMessage())));
			throw e;
		}
		// Reached only when the block returns normally, so the success event is never published
		// after an error event.
		publisher.publish(event);
	}

	public void monitorUserNotifiedEventChecked(
			CheckedConsumer<UserNotificationEvents.UserNotifiedEventMonitor> closure) throws Exception{
		final UserNotificationEvents.UserNotifiedEvent event = new UserNotificationEvents.UserNotifiedEvent();
		final UserNotificationEvents.UserNotifiedEventMonitor monitor = new UserNotificationEvents.UserNotifiedEventInlineMonitor(event, timeService);
		try {
			closure.accept(monitor);
		} catch (Exception e) {
			publisher.publish(event.toError$$()
					.errorType$$(e.getClass().getName())
					.errorMsg$$(String.valueOf(e.getMessage())));
			throw e;
		}
		publisher.publish(event);
	}

	public <T> T monitorUserNotifiedEventWithValue(
			Function<UserNotificationEvents.UserNotifiedEventMonitor, T> closure){
		final UserNotificationEvents.UserNotifiedEvent event = new UserNotificationEvents.UserNotifiedEvent();
		final UserNotificationEvents.UserNotifiedEventMonitor monitor = new UserNotificationEvents.UserNotifiedEventInlineMonitor(event, timeService);
		// Assigned only inside the try; the catch always rethrows, so the value is definitely
		// assigned when it is returned.
		final T value;
		try {
			value = closure.apply(monitor);
		} catch (RuntimeException e) {
			publisher.publish(event.toError$$()
					.errorType$$(e.getClass().getName())
					.errorMsg$$(String.valueOf(e.getMessage())));
			throw e;
		}
		publisher.publish(event);
		return value;
	}

	public <T> T monitorUserNotifiedEventWithValueChecked(
			CheckedFunction<UserNotificationEvents.UserNotifiedEventMonitor, T> closure) throws Exception{
		final UserNotificationEvents.UserNotifiedEvent event = new UserNotificationEvents.UserNotifiedEvent();
		final UserNotificationEvents.UserNotifiedEventMonitor monitor = new UserNotificationEvents.UserNotifiedEventInlineMonitor(event, timeService);
		final T value;
		try {
			value = closure.apply(monitor);
		} catch (Exception e) {
			publisher.publish(event.toError$$()
					.errorType$$(e.getClass().getName())
					.errorMsg$$(String.valueOf(e.getMessage())));
			throw e;
		}
		publisher.publish(event);
		return value;
	}

	public <T> Result<T> monitorUserNotifiedEventWithResult(
			Function<UserNotificationEvents.UserNotifiedEventMonitor, Result<T>> closure){
		final UserNotificationEvents.UserNotifiedEvent event = new UserNotificationEvents.UserNotifiedEvent();
		final UserNotificationEvents.UserNotifiedEventMonitor monitor = new UserNotificationEvents.UserNotifiedEventInlineMonitor(event, timeService);
		final Result<T> value;
		try {
			value = closure.apply(monitor);
		} catch (RuntimeException e) {
			publisher.publish(event.toError$$()
					.errorType$$(e.getClass().getName())
					.errorMsg$$(String.valueOf(e.getMessage())));
			throw e;
		}
		// A Result describing a failure arrives without an exception, so it is reported here: the
		// plain event is published through the first callback, and through the second an Error
		// whose type is the failure object's class name and whose message is its toString.
		value.exec(ignored -> publisher.publish(event), failure -> publisher.publish(event.toError$$()
				.errorType$$(failure.getClass().getName())
				.errorMsg$$(failure.toString())));
		// The Result is returned unchanged whichever event was published.
		return value;
	}
	
	
	
}
