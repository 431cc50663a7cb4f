/*
 * Builds two serializers when the class is loaded, one for UserNotifiedEvent and one for its Error
 * subclass, and stores them in an immutable map keyed by event class. The single INSTANCE hands
 * the map out. Each serializer emits start, a key tag, the event name, the optional tag, the
 * fields, and finish.
 */
package com.renrilin.user.telemetry;

import com.renrilin.telemetry.InfluxSerializerProvider;
import com.renrilin.telemetry.InfluxTelemetrySerializerImpl;
import com.renrilin.telemetry.TelemetryEvent;
import com.google.common.collect.ImmutableMap;

public class UserNotificationSerializerConfig implements InfluxSerializerProvider {

	public static final UserNotificationSerializerConfig INSTANCE = new UserNotificationSerializerConfig();

	/**
	 * Error gets its own entry, with its two extra fields, even though it extends
	 * UserNotifiedEvent.
	 */
	private final static ImmutableMap<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> serializers;

	static {
		ImmutableMap.Builder<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> builder = ImmutableMap.builder();

		InfluxTelemetrySerializerImpl.buildEventSerializer(builder, UserNotificationEvents.UserNotifiedEvent.class, (userNotified, eventConsumer) -> {
			eventConsumer.acceptStart();

			// tags
			eventConsumer.acceptKeyTag("tenantUid", userNotified.getTenantUid());
			// The key tag above is sent even when tenantUid was never assigned, in which case its
			// value is null; the plain tag below is sent only when tenantUid was assigned.
			eventConsumer.acceptName(userNotified.getName$$());
			if (userNotified.tenantUidIsPresent$()) {
				eventConsumer.acceptTag("tenantUid", userNotified.getTenantUid());
			}

			// fields
			if (userNotified.notificationTypeIsPresent$()) {
				// notificationType is written as a field rather than a tag, and only when it was
				// assigned.
				eventConsumer.acceptField("notificationType", userNotified.getNotificationType());
			}

			eventConsumer.acceptFinish();
		});

		InfluxTelemetrySerializerImpl.buildEventSerializer(builder, UserNotificationEvents.UserNotifiedEvent.Error.class, (userNotified, eventConsumer) -> {
			eventConsumer.acceptStart();

			// tags
			eventConsumer.acceptKeyTag("tenantUid", userNotified.getTenantUid());
			eventConsumer.acceptName(userNotified.getName$$());
			if (userNotified.tenantUidIsPresent$()) {
				eventConsumer.acceptTag("tenantUid", userNotified.getTenantUid());
			}

			// fields
			if (userNotified.notificationTypeIsPresent$()) {
				eventConsumer.acceptField("notificationType", userNotified.getNotificationType());
			}
			// These two have no presence flags, so both are always written, null when they were
			// never set.
			eventConsumer.acceptField("errorType$$", userNotified.getErrorType$$());
			eventConsumer.acceptField("errorMsg$$", userNotified.getErrorMsg$$());

			eventConsumer.acceptFinish();
		});

		serializers = builder.build();
	}

	/**
	 * Private, so INSTANCE is the only instance.
	 */
	private UserNotificationSerializerConfig() {
	}

	@Override
	public ImmutableMap<Class<? extends TelemetryEvent>, InfluxTelemetrySerializerImpl.EventSerializer> getSerializers() {
		return serializers;
	}
}
