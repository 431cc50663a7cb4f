/*
 * Defines the reconciliation event, its Error subclass and a monitor that lets caller code set the
 * event's properties. Each of the event's three string properties has a presence flag, and the
 * Error subclass adds two error fields. A telemeter creates an event, wraps it in the inline
 * monitor for a closure, and on failure converts it with toError$$ before publishing.
 */
package com.renrilin.des.telemetry;

import com.renrilin.telemetry.EventMonitor;
import com.renrilin.telemetry.ITimeService;
import com.renrilin.telemetry.InlineEventMonitor;
import com.renrilin.telemetry.TelemetryEvent;

/**
 * Groups the DesReconciliation telemetry events and monitors under a uniform prefix.
 */
public final class DesReconciliationEvents {

  public static class ReconciledEventEvent extends TelemetryEvent {

    public static final String name$$ = "com.renrilin.des.telemetry.DesReconciliation.ReconciledEventEvent";
    private String eventType;
    /**
     * Presence flags let serializers tell an unset property from one set to null: calling a setter
     * with null still marks it present.
     */
    private boolean eventTypeExists$;
    private String userUid;
    private boolean userUidExists$;
    private String tenantUid;
    private boolean tenantUidExists$;

    @Override
    public String getName$$() {
      return name$$;
    }

    /**
     * Fluent setter that returns this so calls chain; the monitor forwards its own setters here.
     */
    public ReconciledEventEvent eventType(String eventType) {
      this.eventType = eventType;
      this.eventTypeExists$ = true;
      return this;
    }
    /**
     * Getters and presence checks are package-private and are read by the serializer config in
     * this package.
     */
    String getEventType() {
      return eventType;
    }
    boolean eventTypeIsPresent$() {
      return eventTypeExists$;
    }
    public ReconciledEventEvent userUid(String userUid) {
      this.userUid = userUid;
      this.userUidExists$ = true;
      return this;
    }
    String getUserUid() {
      return userUid;
    }
    boolean userUidIsPresent$() {
      return userUidExists$;
    }
    public ReconciledEventEvent tenantUid(String tenantUid) {
      this.tenantUid = tenantUid;
      this.tenantUidExists$ = true;
      return this;
    }
    String getTenantUid() {
      return tenantUid;
    }
    boolean tenantUidIsPresent$() {
      return tenantUidExists$;
    }

    /**
     * Copies only the properties marked present, so the Error keeps the same presence flags. For
     * example, with only eventType set, the Error gets eventType alone and its other two flags
     * stay false.
     */
    public ReconciledEventEvent.Error toError$$() {
      ReconciledEventEvent.Error errorEvent = new ReconciledEventEvent.Error();
      if(eventTypeIsPresent$()) {
        errorEvent.eventType(getEventType());
      }
      if(userUidIsPresent$()) {
        errorEvent.userUid(getUserUid());
      }
      if(tenantUidIsPresent$()) {
        errorEvent.tenantUid(getTenantUid());
      }
      return errorEvent;
    }

    /**
     * As a subclass it keeps every property and presence flag of the plain event and adds the
     * error type and message.
     */
    public static class Error extends ReconciledEventEvent {

      public static final String name$$ = "com.renrilin.des.telemetry.DesReconciliation.ReconciledEventEvent.Error";
      private String errorType$$;
      private String errorMsg$$;

      @Override
      public String getName$$() {
        return name$$;
      }

      ReconciledEventEvent.Error errorType$$(String errorType$$) {
        this.errorType$$ = errorType$$;
        return this;
      }

      String getErrorType$$() {
        return errorType$$;
      }

      ReconciledEventEvent.Error errorMsg$$(String errorMsg$$) {
        this.errorMsg$$ = errorMsg$$;
        return this;
      }

      String getErrorMsg$$() {
        return errorMsg$$;
      }

      /**
       * Returns itself, so converting an Error again does not drop error fields that are already
       * set.
       */
      @Override
      public ReconciledEventEvent.Error toError$$() {
        return this;
      }

    }

  }

  /**
   * Adds only the wrapped event to its base; each setter writes straight through to that event and
   * returns this for chaining.
   */
  public static class ReconciledEventEventInlineMonitor extends InlineEventMonitor implements ReconciledEventEventMonitor {

    private final ReconciledEventEvent event;

    public ReconciledEventEventInlineMonitor(ReconciledEventEvent event, ITimeService timeService) {
      super(timeService);
      this.event = event;
    }

    @Override
    public ReconciledEventEventInlineMonitor setEventType(String eventType) {
      event.eventType(eventType);
      return this;
    }
    @Override
    public ReconciledEventEventInlineMonitor setUserUid(String userUid) {
      event.userUid(userUid);
      return this;
    }
    @Override
    public ReconciledEventEventInlineMonitor setTenantUid(String tenantUid) {
      event.tenantUid(tenantUid);
      return this;
    }

  }

  public interface ReconciledEventEventMonitor extends EventMonitor {
    ReconciledEventEventMonitor setEventType(String eventType);
    ReconciledEventEventMonitor setUserUid(String userUid);
    ReconciledEventEventMonitor setTenantUid(String tenantUid);
  }

}
