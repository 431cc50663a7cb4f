/*
 * Defines a telemetry event that records a tenant uid and a notification type, each with a flag
 * telling whether it was assigned, so a field set to null differs from one never set. Callers fill
 * the event through the inline monitor, which forwards each setter to the wrapped event. toError$$
 * copies only the assigned fields into an Error subclass that also carries an error type and
 * message.
 */
package com.renrilin.user.telemetry;

import com.renrilin.telemetry.EventMonitor;
import com.renrilin.telemetry.ITimeService;
import com.renrilin.telemetry.InlineEventMonitor;
import com.renrilin.telemetry.TelemetryEvent;

public final class UserNotificationEvents {


public static class UserNotifiedEvent extends TelemetryEvent {
	public static final String name$$ = "com.renrilin.user.telemetry.UserNotification.UserNotifiedEvent";
	
	private String tenantUid;
	/**
	 * Set to true by the setter even when val is null, so presence means the field was assigned,
	 * not that it holds a value.
	 */
	private boolean tenantUidExists$;
	private String notificationType;
	private boolean notificationTypeExists$;
	
	public String getName$$(){
	    return name$$;
	}
	
	/**
	 * Returns this instance so setter calls can be chained.
	 */
	public UserNotifiedEvent tenantUid(final String val){
		this.tenantUid = val;
		tenantUidExists$ = true;
		return this;
	}

	String getTenantUid() {
		return tenantUid;
	}

	boolean tenantUidIsPresent$() {
		return tenantUidExists$;
	}
	
	public UserNotifiedEvent notificationType(final String val){
		this.notificationType = val;
		notificationTypeExists$ = true;
		return this;
	}

	String getNotificationType() {
		return notificationType;
	}

	boolean notificationTypeIsPresent$() {
		return notificationTypeExists$;
	}

	/**
	 * Copies a field into the new Error only when its presence flag is true, so a field left unset
	 * here stays unset in the copy.
	 */
	public Error toError$$() {
		final Error errorEvent = new Error();
		if (tenantUidIsPresent$()) {
			errorEvent.tenantUid(getTenantUid());
		}
		if (notificationTypeIsPresent$()) {
			errorEvent.notificationType(getNotificationType());
		}
		return errorEvent;
	}

	public static class Error extends UserNotifiedEvent {
		public static final String name$$ = "com.renrilin.user.telemetry.UserNotification.UserNotifiedEvent.Error";
		
		/**
		 * Unlike the inherited fields, these two have no presence flags.
		 */
		private String errorType$$;
		private String errorMsg$$;

		@Override
		public String getName$$() {
			return name$$;
		}

		Error errorType$$(String errorType$$) {
			this.errorType$$ = errorType$$;
			return this;
		}
		String getErrorType$$() {
			return errorType$$;
		}


		Error errorMsg$$(String errorMsg$$) {
			this.errorMsg$$ = errorMsg$$;
			return this;
		}
		String getErrorMsg$$() {
			return errorMsg$$;
		}

		/**
		 * Already an error event, so it returns itself instead of copying; later errorType$$ or
		 * errorMsg$$ calls change this same instance.
		 */
		@Override
		public Error toError$$() {
			return this;
		}
	}

}


public static interface UserNotifiedEventMonitor extends EventMonitor {
		UserNotifiedEventMonitor setTenantUid(final String val);
		UserNotifiedEventMonitor setNotificationType(final String val);
}

/**
 * Each setter writes straight into the wrapped event, so the caller that created the event sees
 * every value set through this monitor.
 */
public static class UserNotifiedEventInlineMonitor extends InlineEventMonitor implements UserNotifiedEventMonitor {
	private final UserNotifiedEvent event;
	public UserNotifiedEventInlineMonitor(UserNotifiedEvent event, ITimeService timeService) {
		super(timeService);
		this.event = event;
	}
	
	@Override
	public UserNotifiedEventInlineMonitor setTenantUid(final String val){
		event.tenantUid(val);
		return this;
	}
	
	@Override
	public UserNotifiedEventInlineMonitor setNotificationType(final String val){
		event.notificationType(val);
		return this;
	}
}


}
