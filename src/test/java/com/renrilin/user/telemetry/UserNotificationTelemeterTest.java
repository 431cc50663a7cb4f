/*
 * Drives UserNotificationTelemeter's checked, with-value and with-result monitor variants against
 * a RecordingPublisher and inspects each event it queues. Each test takes events with next() and,
 * where checked, asserts nothing else was published, so one event per call is expected. A failure,
 * whether thrown or returned as a Result failure, yields a UserNotifiedEvent.Error that keeps the
 * fields the closure set before failing.
 */
package com.renrilin.user.telemetry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renrilin.domain.primitives.Result;
import com.renrilin.telemetry.RecordingPublisher;
import com.renrilin.telemetry.TelemetryEvent;
import com.renrilin.user.telemetry.UserNotificationEvents.UserNotifiedEvent;
import java.io.IOException;
import org.junit.jupiter.api.Test;

/**
 * The rules that every telemeter's monitorX methods follow, through one of them. The plain monitorX
 * call and its Error line are in UserNotificationSerializerConfigTest.
 */
class UserNotificationTelemeterTest {
    /**
     * JUnit Jupiter builds a new test instance per method by default, so each test starts with an
     * empty publisher.
     */
    private final RecordingPublisher publisher = new RecordingPublisher();
    private final UserNotificationTelemeter telemeter = new UserNotificationTelemeter(publisher, System::currentTimeMillis);

    /**
     * The record's generated toString, "Rejection[reason=quota]", is what the failure case expects
     * as the error message.
     */
    record Rejection(String reason) {
    }

    @Test
    void aCheckedClosureThatThrowsPublishesTheErrorEventAndRethrows() throws Exception {
        final IOException thrown = new IOException("disk full");

        // assertSame proves the closure's own exception is rethrown rather than wrapped.
        assertSame(thrown, assertThrows(IOException.class, () -> telemeter.monitorUserNotifiedEventChecked(monitor -> {
            monitor.setTenantUid("t1");
            throw thrown;
        })));

        assertError(publisher.next(), "java.io.IOException", "disk full");
    }

    @Test
    void withValueReturnsTheClosuresValue() throws Exception {
        assertEquals("id-42", telemeter.monitorUserNotifiedEventWithValue(monitor -> "id-42"));

        assertEquals(UserNotifiedEvent.class, publisher.next().getClass());
    }

    @Test
    void withResultPublishesTheEventOnSuccess() throws Exception {
        final Result<String> result = Result.success("sent");

        assertSame(result, telemeter.monitorUserNotifiedEventWithResult(monitor -> {
            monitor.setTenantUid("t1");
            return result;
        }));

        final UserNotifiedEvent event = (UserNotifiedEvent) publisher.next();
        assertEquals(UserNotifiedEvent.class, event.getClass());
        assertEquals("t1", event.getTenantUid());
        assertTrue(publisher.isEmpty());
    }

    @Test
    void withResultPublishesTheErrorEventOnFailure() throws Exception {
        telemeter.monitorUserNotifiedEventWithResult(monitor -> {
            monitor.setTenantUid("t1");
            return Result.failure(new Rejection("quota"));
        });

        // A returned failure gives its value's class name as the error type and its toString as
        // the message.
        assertError(publisher.next(), Rejection.class.getName(), "Rejection[reason=quota]");
        assertTrue(publisher.isEmpty());
    }

    private void assertError(TelemetryEvent published, String errorType, String errorMsg) {
        final UserNotifiedEvent.Error error = (UserNotifiedEvent.Error) published;
        assertEquals(errorType, error.getErrorType$$());
        assertEquals(errorMsg, error.getErrorMsg$$());
        assertEquals("t1", error.getTenantUid());
        // These closures never set notificationType, so the error event must report it absent.
        assertFalse(error.notificationTypeIsPresent$());
        assertTrue(publisher.isEmpty());
    }
}
