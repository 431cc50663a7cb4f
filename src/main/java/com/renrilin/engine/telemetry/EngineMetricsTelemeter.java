/*
 * Runs caller-supplied work inside a telemetry event and publishes that event when the work ends.
 * Each method builds a fresh stats event of one of five kinds, wraps it in an inline monitor that
 * also gets the shared time service, and passes the monitor to the closure. If the closure returns
 * normally, the event is published as is. If the closure throws, a copy in error form is published
 * carrying the exception class name and message, and the exception is rethrown. Each event kind
 * has five variants: plain, checked, value-returning, value-returning with checked exceptions, and
 * Result-returning, where a failure Result also triggers an error publish. The publisher and time
 * service are the only state and are shared by every call, while each call builds its own event
 * and monitor.
 */
package com.renrilin.engine.telemetry;

import com.renrilin.domain.primitives.Result;
import com.renrilin.engine.telemetry.EngineMetricsEvents.EngineAggregateStatsEvent;
import com.renrilin.engine.telemetry.EngineMetricsEvents.EngineAggregateStatsEventInlineMonitor;
import com.renrilin.engine.telemetry.EngineMetricsEvents.EngineAggregateStatsEventMonitor;
import com.renrilin.engine.telemetry.EngineMetricsEvents.EngineBackupStatsEvent;
import com.renrilin.engine.telemetry.EngineMetricsEvents.EngineBackupStatsEventInlineMonitor;
import com.renrilin.engine.telemetry.EngineMetricsEvents.EngineBackupStatsEventMonitor;
import com.renrilin.engine.telemetry.EngineMetricsEvents.EngineRestoreStatsEvent;
import com.renrilin.engine.telemetry.EngineMetricsEvents.EngineRestoreStatsEventInlineMonitor;
import com.renrilin.engine.telemetry.EngineMetricsEvents.EngineRestoreStatsEventMonitor;
import com.renrilin.engine.telemetry.EngineMetricsEvents.EngineV1MaintenanceAggregateStatsEvent;
import com.renrilin.engine.telemetry.EngineMetricsEvents.EngineV1MaintenanceAggregateStatsEventInlineMonitor;
import com.renrilin.engine.telemetry.EngineMetricsEvents.EngineV1MaintenanceAggregateStatsEventMonitor;
import com.renrilin.engine.telemetry.EngineMetricsEvents.EngineV1MaintenanceSessionStatsEvent;
import com.renrilin.engine.telemetry.EngineMetricsEvents.EngineV1MaintenanceSessionStatsEventInlineMonitor;
import com.renrilin.engine.telemetry.EngineMetricsEvents.EngineV1MaintenanceSessionStatsEventMonitor;
import com.renrilin.telemetry.CheckedConsumer;
import com.renrilin.telemetry.CheckedFunction;
import com.renrilin.telemetry.ITelemetryPublisher;
import com.renrilin.telemetry.ITimeService;

import java.util.function.Consumer;
import java.util.function.Function;

public class EngineMetricsTelemeter {

	/**
	 * Receives every event these methods publish, in success or error form; the value returned by
	 * publish is never inspected here.
	 */
	private final ITelemetryPublisher publisher;
	/**
	 * Never read by this class directly; it is only handed to each inline monitor so the monitor
	 * can take time readings for its event.
	 */
	private final ITimeService timeService;

	/**
	 * Both collaborators are stored as given with no null check, so a null publisher fails only on
	 * the first publish attempt.
	 */
	public EngineMetricsTelemeter(ITelemetryPublisher publisher, ITimeService timeService) {
		this.publisher = publisher;
		this.timeService = timeService;
	}

	/**
	 * The publisher lambda accepts and drops every event, while time comes from
	 * System.currentTimeMillis, so monitors used through this instance still read real epoch
	 * milliseconds.
	 */
	public static EngineMetricsTelemeter noOpTelemeter() {
		return new EngineMetricsTelemeter(event -> true, System::currentTimeMillis);
	}

	/**
	 * Only RuntimeException is caught, so an Error thrown by the closure escapes with no event
	 * published at all.
	 */
	public void monitorEngineBackupStatsEvent(Consumer<EngineBackupStatsEventMonitor> closure) {
		var event = new EngineBackupStatsEvent();
		// The monitor is the closure's only handle on the event; whatever it records is what gets
		// published below.
		var monitor = new EngineBackupStatsEventInlineMonitor(event, timeService);
		try {
			closure.accept(monitor);
		} catch (RuntimeException e) {
			// The error form is published in place of the plain event, so each call publishes one
			// event. String.valueOf turns a null exception message into the text "null".
			publisher.publish(event.toError$$()
				.errorType$$(e.getClass().getName())
				.errorMsg$$(String.valueOf(e.getMessage())));
			// Rethrowing the same exception object keeps its type and stack trace for the caller;
			// telemetry never swallows the failure.
			throw e;
		}
		// Reached only when the closure returned normally, so the event reflects everything the
		// monitor recorded up to that point.
		publisher.publish(event);
	}

	/**
	 * Catches Exception rather than RuntimeException, so checked exceptions from the closure are
	 * also reported as error events before being rethrown under the throws Exception signature.
	 */
	public void monitorEngineBackupStatsEventChecked(CheckedConsumer<EngineBackupStatsEventMonitor> closure) throws Exception {
		var event = new EngineBackupStatsEvent();
		var monitor = new EngineBackupStatsEventInlineMonitor(event, timeService);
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

	/**
	 * The closure's return value is held until the success event has been published, so by the
	 * time the caller receives the value, publication has already been attempted.
	 */
	public <T> T monitorEngineBackupStatsEventWithValue(Function<EngineBackupStatsEventMonitor, T> closure) {
		var event = new EngineBackupStatsEvent();
		var monitor = new EngineBackupStatsEventInlineMonitor(event, timeService);
		T value;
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

	/**
	 * Combines the value-returning shape with the checked catch: any Exception, checked or not,
	 * produces an error event and is rethrown, and no value is returned.
	 */
	public <T> T monitorEngineBackupStatsEventWithValueChecked(CheckedFunction<EngineBackupStatsEventMonitor, T> closure) throws Exception {
		var event = new EngineBackupStatsEvent();
		var monitor = new EngineBackupStatsEventInlineMonitor(event, timeService);
		T value;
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

	/**
	 * Failure can arrive in two ways: a thrown RuntimeException, handled as in the other variants,
	 * or a returned failure Result, handled by the exec call below. Either way, one event is
	 * published.
	 */
	public <T> Result<T> monitorEngineBackupStatsEventWithResult(Function<EngineBackupStatsEventMonitor, Result<T>> closure) {
		var event = new EngineBackupStatsEvent();
		var monitor = new EngineBackupStatsEventInlineMonitor(event, timeService);
		Result<T> value;
		try {
			value = closure.apply(monitor);
		} catch (RuntimeException e) {
			publisher.publish(event.toError$$()
				.errorType$$(e.getClass().getName())
				.errorMsg$$(String.valueOf(e.getMessage())));
			throw e;
		}
		// exec receives a success handler and a failure handler. The success handler ignores the
		// carried value and publishes the plain event.
		value.exec(
			__ -> {
				publisher.publish(event);
			},
			failure -> {
				// For a failure Result, the error type is the runtime class of the failure object
				// and the message is its toString, not getMessage, so the text depends on how that
				// failure type renders itself.
				publisher.publish(event.toError$$()
					.errorType$$(failure.getClass().getName())
					.errorMsg$$(failure.toString()));
			});
		// The same Result is returned whether it succeeded or failed; telemetry only observes it
		// and never converts a failure into an exception.
		return value;
	}

	/**
	 * Same control flow as the backup variant, but builds and publishes a restore stats event with
	 * its own monitor type.
	 */
	public void monitorEngineRestoreStatsEvent(Consumer<EngineRestoreStatsEventMonitor> closure) {
		var event = new EngineRestoreStatsEvent();
		var monitor = new EngineRestoreStatsEventInlineMonitor(event, timeService);
		try {
			closure.accept(monitor);
		} catch (RuntimeException e) {
			publisher.publish(event.toError$$()
				.errorType$$(e.getClass().getName())
				.errorMsg$$(String.valueOf(e.getMessage())));
			throw e;
		}
		publisher.publish(event);
	}

	/**
	 * Catches Exception, so a checked exception from a restore closure still yields an error event
	 * before propagating.
	 */
	public void monitorEngineRestoreStatsEventChecked(CheckedConsumer<EngineRestoreStatsEventMonitor> closure) throws Exception {
		var event = new EngineRestoreStatsEvent();
		var monitor = new EngineRestoreStatsEventInlineMonitor(event, timeService);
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

	/**
	 * Returns the closure's value only after the restore event is published. Any RuntimeException
	 * is reported and rethrown instead.
	 */
	public <T> T monitorEngineRestoreStatsEventWithValue(Function<EngineRestoreStatsEventMonitor, T> closure) {
		var event = new EngineRestoreStatsEvent();
		var monitor = new EngineRestoreStatsEventInlineMonitor(event, timeService);
		T value;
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

	/**
	 * Checked, value-returning restore variant. When the closure throws, no value exists and only
	 * the error event is published.
	 */
	public <T> T monitorEngineRestoreStatsEventWithValueChecked(CheckedFunction<EngineRestoreStatsEventMonitor, T> closure) throws Exception {
		var event = new EngineRestoreStatsEvent();
		var monitor = new EngineRestoreStatsEventInlineMonitor(event, timeService);
		T value;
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

	/**
	 * For a returned Result, the success or failure branch decides whether the plain or the
	 * error-form restore event is published.
	 */
	public <T> Result<T> monitorEngineRestoreStatsEventWithResult(Function<EngineRestoreStatsEventMonitor, Result<T>> closure) {
		var event = new EngineRestoreStatsEvent();
		var monitor = new EngineRestoreStatsEventInlineMonitor(event, timeService);
		Result<T> value;
		try {
			value = closure.apply(monitor);
		} catch (RuntimeException e) {
			publisher.publish(event.toError$$()
				.errorType$$(e.getClass().getName())
				.errorMsg$$(String.valueOf(e.getMessage())));
			throw e;
		}
		value.exec(
			__ -> {
				publisher.publish(event);
			},
			failure -> {
				// Failure text comes from toString on the failure object, unlike the
				// thrown-exception path just above, which uses getMessage.
				publisher.publish(event.toError$$()
					.errorType$$(failure.getClass().getName())
					.errorMsg$$(failure.toString()));
			});
		return value;
	}

	/**
	 * Aggregate stats counterpart of the plain variant: a new event per call, so concurrent calls
	 * never share event state.
	 */
	public void monitorEngineAggregateStatsEvent(Consumer<EngineAggregateStatsEventMonitor> closure) {
		var event = new EngineAggregateStatsEvent();
		var monitor = new EngineAggregateStatsEventInlineMonitor(event, timeService);
		try {
			closure.accept(monitor);
		} catch (RuntimeException e) {
			publisher.publish(event.toError$$()
				.errorType$$(e.getClass().getName())
				.errorMsg$$(String.valueOf(e.getMessage())));
			throw e;
		}
		publisher.publish(event);
	}

	/**
	 * Exception-wide catch lets a checked exception from the aggregate closure produce an error
	 * event and then propagate.
	 */
	public void monitorEngineAggregateStatsEventChecked(CheckedConsumer<EngineAggregateStatsEventMonitor> closure) throws Exception {
		var event = new EngineAggregateStatsEvent();
		var monitor = new EngineAggregateStatsEventInlineMonitor(event, timeService);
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

	/**
	 * Publishes the aggregate event before returning the closure's value. A RuntimeException skips
	 * the return and is rethrown after the error publish.
	 */
	public <T> T monitorEngineAggregateStatsEventWithValue(Function<EngineAggregateStatsEventMonitor, T> closure) {
		var event = new EngineAggregateStatsEvent();
		var monitor = new EngineAggregateStatsEventInlineMonitor(event, timeService);
		T value;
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

	/**
	 * Checked, value-returning aggregate variant. Any Exception publishes the error form and is
	 * rethrown unchanged.
	 */
	public <T> T monitorEngineAggregateStatsEventWithValueChecked(CheckedFunction<EngineAggregateStatsEventMonitor, T> closure) throws Exception {
		var event = new EngineAggregateStatsEvent();
		var monitor = new EngineAggregateStatsEventInlineMonitor(event, timeService);
		T value;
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

	/**
	 * Aggregate Result variant. A thrown exception and a failure Result both end in an error-form
	 * publish, but only the thrown one propagates.
	 */
	public <T> Result<T> monitorEngineAggregateStatsEventWithResult(Function<EngineAggregateStatsEventMonitor, Result<T>> closure) {
		var event = new EngineAggregateStatsEvent();
		var monitor = new EngineAggregateStatsEventInlineMonitor(event, timeService);
		Result<T> value;
		try {
			value = closure.apply(monitor);
		} catch (RuntimeException e) {
			publisher.publish(event.toError$$()
				.errorType$$(e.getClass().getName())
				.errorMsg$$(String.valueOf(e.getMessage())));
			throw e;
		}
		value.exec(
			__ -> {
				publisher.publish(event);
			},
			failure -> {
				publisher.publish(event.toError$$()
					.errorType$$(failure.getClass().getName())
					.errorMsg$$(failure.toString()));
			});
		return value;
	}

	/**
	 * Maintenance aggregate event, same shape as the other plain variants; the monitor type limits
	 * what the closure can record.
	 */
	public void monitorEngineV1MaintenanceAggregateStatsEvent(Consumer<EngineV1MaintenanceAggregateStatsEventMonitor> closure) {
		var event = new EngineV1MaintenanceAggregateStatsEvent();
		var monitor = new EngineV1MaintenanceAggregateStatsEventInlineMonitor(event, timeService);
		try {
			closure.accept(monitor);
		} catch (RuntimeException e) {
			publisher.publish(event.toError$$()
				.errorType$$(e.getClass().getName())
				.errorMsg$$(String.valueOf(e.getMessage())));
			throw e;
		}
		publisher.publish(event);
	}

	/**
	 * Catches any Exception from the maintenance aggregate closure, publishes its class name and
	 * message, then rethrows it.
	 */
	public void monitorEngineV1MaintenanceAggregateStatsEventChecked(CheckedConsumer<EngineV1MaintenanceAggregateStatsEventMonitor> closure) throws
		Exception {
		var event = new EngineV1MaintenanceAggregateStatsEvent();
		var monitor = new EngineV1MaintenanceAggregateStatsEventInlineMonitor(event, timeService);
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

	/**
	 * Value-returning maintenance aggregate variant. The value is held until the success publish
	 * completes.
	 */
	public <T> T monitorEngineV1MaintenanceAggregateStatsEventWithValue(Function<EngineV1MaintenanceAggregateStatsEventMonitor, T> closure) {
		var event = new EngineV1MaintenanceAggregateStatsEvent();
		var monitor = new EngineV1MaintenanceAggregateStatsEventInlineMonitor(event, timeService);
		T value;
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

	/**
	 * Checked, value-returning maintenance aggregate variant. On exception, the error event
	 * replaces the success event rather than adding to it.
	 */
	public <T> T monitorEngineV1MaintenanceAggregateStatsEventWithValueChecked(CheckedFunction<EngineV1MaintenanceAggregateStatsEventMonitor, T> closure)
		throws Exception {
		var event = new EngineV1MaintenanceAggregateStatsEvent();
		var monitor = new EngineV1MaintenanceAggregateStatsEventInlineMonitor(event, timeService);
		T value;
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

	/**
	 * The Result is inspected only after the closure returns. An exception thrown inside the
	 * closure never reaches the exec step.
	 */
	public <T> Result<T> monitorEngineV1MaintenanceAggregateStatsEventWithResult(
		Function<EngineV1MaintenanceAggregateStatsEventMonitor, Result<T>> closure) {
		var event = new EngineV1MaintenanceAggregateStatsEvent();
		var monitor = new EngineV1MaintenanceAggregateStatsEventInlineMonitor(event, timeService);
		Result<T> value;
		try {
			value = closure.apply(monitor);
		} catch (RuntimeException e) {
			publisher.publish(event.toError$$()
				.errorType$$(e.getClass().getName())
				.errorMsg$$(String.valueOf(e.getMessage())));
			throw e;
		}
		value.exec(
			__ -> {
				publisher.publish(event);
			},
			failure -> {
				publisher.publish(event.toError$$()
					.errorType$$(failure.getClass().getName())
					.errorMsg$$(failure.toString()));
			});
		return value;
	}

	/**
	 * Maintenance session event, plain variant. Errors other than RuntimeException pass through
	 * without any publish.
	 */
	public void monitorEngineV1MaintenanceSessionStatsEvent(Consumer<EngineV1MaintenanceSessionStatsEventMonitor> closure) {
		var event = new EngineV1MaintenanceSessionStatsEvent();
		var monitor = new EngineV1MaintenanceSessionStatsEventInlineMonitor(event, timeService);
		try {
			closure.accept(monitor);
		} catch (RuntimeException e) {
			publisher.publish(event.toError$$()
				.errorType$$(e.getClass().getName())
				.errorMsg$$(String.valueOf(e.getMessage())));
			throw e;
		}
		publisher.publish(event);
	}

	/**
	 * Exception-wide catch for the maintenance session closure; the rethrown exception is the
	 * caught object itself.
	 */
	public void monitorEngineV1MaintenanceSessionStatsEventChecked(CheckedConsumer<EngineV1MaintenanceSessionStatsEventMonitor> closure) throws
		Exception {
		var event = new EngineV1MaintenanceSessionStatsEvent();
		var monitor = new EngineV1MaintenanceSessionStatsEventInlineMonitor(event, timeService);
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

	/**
	 * Value-returning maintenance session variant. The success event is published, then the held
	 * value is returned.
	 */
	public <T> T monitorEngineV1MaintenanceSessionStatsEventWithValue(Function<EngineV1MaintenanceSessionStatsEventMonitor, T> closure) {
		var event = new EngineV1MaintenanceSessionStatsEvent();
		var monitor = new EngineV1MaintenanceSessionStatsEventInlineMonitor(event, timeService);
		T value;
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

	/**
	 * Checked, value-returning maintenance session variant. Any Exception leads to an error
	 * publish and a rethrow, with no value returned.
	 */
	public <T> T monitorEngineV1MaintenanceSessionStatsEventWithValueChecked(CheckedFunction<EngineV1MaintenanceSessionStatsEventMonitor, T> closure)
		throws Exception {
		var event = new EngineV1MaintenanceSessionStatsEvent();
		var monitor = new EngineV1MaintenanceSessionStatsEventInlineMonitor(event, timeService);
		T value;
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

	/**
	 * Session Result variant. A success Result publishes the plain event, and a failure Result
	 * publishes the error form built from the failure's class name and toString.
	 */
	public <T> Result<T> monitorEngineV1MaintenanceSessionStatsEventWithResult(
		Function<EngineV1MaintenanceSessionStatsEventMonitor, Result<T>> closure) {
		var event = new EngineV1MaintenanceSessionStatsEvent();
		var monitor = new EngineV1MaintenanceSessionStatsEventInlineMonitor(event, timeService);
		Result<T> value;
		try {
			value = closure.apply(monitor);
		} catch (RuntimeException e) {
			publisher.publish(event.toError$$()
				.errorType$$(e.getClass().getName())
				.errorMsg$$(String.valueOf(e.getMessage())));
			throw e;
		}
		value.exec(
			__ -> {
				publisher.publish(event);
			},
			failure -> {
				publisher.publish(event.toError$$()
					.errorType$$(failure.getClass().getName())
					.errorMsg$$(failure.toString()));
			});
		// The Result goes back untouched, so callers still handle the failure themselves after it
		// has been reported.
		return value;
	}
}
