/*
 * Pins the lines UserNotificationSerializerConfig makes for UserNotifiedEvent published through
 * UserNotificationTelemeter, both for a plain event and for a monitor that throws.
 */
package com.renrilin.user.telemetry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.renrilin.telemetry.RecordingPublisher;
import org.junit.jupiter.api.Test;

class UserNotificationSerializerConfigTest {
    private final RecordingPublisher publisher = new RecordingPublisher(UserNotificationSerializerConfig.INSTANCE);
    private final UserNotificationTelemeter telemeter = new UserNotificationTelemeter(publisher, System::currentTimeMillis);

    @Test
    void userNotifiedEvent() throws Exception {
        telemeter.monitorUserNotifiedEvent(monitor -> monitor.setTenantUid("t1").setNotificationType("welcome"));

        // tenantUid is a tag while notificationType is a quoted string field, though both are set
        // as strings.
        assertEquals("com.renrilin.user.telemetry.UserNotification.UserNotifiedEvent,tenantUid=t1 notificationType=\"welcome\"",
                publisher.nextLine());
    }

    @Test
    void userNotifiedEventError() throws Exception {
        // The exception reaches the caller. The published Error line keeps tenantUid, drops the
        // unset notificationType, and adds the error fields.
        assertThrows(IllegalStateException.class, () -> telemeter.monitorUserNotifiedEvent(monitor -> {
            monitor.setTenantUid("t1");
            throw new IllegalStateException("mail server down");
        }));

        assertEquals("com.renrilin.user.telemetry.UserNotification.UserNotifiedEvent.Error,tenantUid=t1 "
                + "errorType$$=\"java.lang.IllegalStateException\",errorMsg$$=\"mail server down\"", publisher.nextLine());
    }
}
