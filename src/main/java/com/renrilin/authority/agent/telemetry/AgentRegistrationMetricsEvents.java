/*
 * Defines one telemetry event for registration requests, its error variant, and a monitor that
 * fills the event in. Each optional value is stored with a flag that records whether its setter
 * was ever called, so readers can tell an unset value from a default or null one. A
 * RegistrationRequestEventInlineMonitor wraps one event instance and forwards each set call to it,
 * so code holding the monitor changes the very event its creator later publishes. toError$$ copies
 * the set values into a RegistrationRequestEvent.Error, which adds an error type and message and
 * reports a name ending in ".Error".
 */
package com.renrilin.authority.agent.telemetry;

import com.renrilin.telemetry.EventMonitor;
import com.renrilin.telemetry.ITimeService;
import com.renrilin.telemetry.InlineEventMonitor;
import com.renrilin.telemetry.TelemetryEvent;

public final class AgentRegistrationMetricsEvents {
  public static class RegistrationRequestEvent extends TelemetryEvent {
    /**
     * Fixed event name; the Error subclass builds its own name by appending ".Error" to this
     * string.
     */
    public static final String name$$ = "com.renrilin.authority.agent.telemetry.AgentRegistrationMetrics.RegistrationRequestEvent";

    /**
     * An instance method so that subclasses can override it and report their own name, as Error
     * does.
     */
    public String getName$$() {
      return name$$;
    }

    private String contractVersion;

    /**
     * Set only by the contractVersion setter and never cleared, so it stays true even when that
     * setter received null.
     */
    private boolean contractVersionExists$;

    /**
     * Fluent setter: stores the value, marks it present and returns this event so calls can be
     * chained.
     */
    public RegistrationRequestEvent contractVersion(final String contractVersion) {
      this.contractVersion = contractVersion;
      this.contractVersionExists$ = true;
      return this;
    }

    /**
     * Package-private accessor; check contractVersionIsPresent$ first, because an unset value
     * reads as null just like one explicitly set to null.
     */
    String getContractVersion() {
      return this.contractVersion;
    }

    boolean contractVersionIsPresent$() {
      return contractVersionExists$;
    }

    private String requestorId;

    private boolean requestorIdExists$;

    public RegistrationRequestEvent requestorId(final String requestorId) {
      this.requestorId = requestorId;
      this.requestorIdExists$ = true;
      return this;
    }

    String getRequestorId() {
      return this.requestorId;
    }

    boolean requestorIdIsPresent$() {
      return requestorIdExists$;
    }

    private String tenantUid;

    private boolean tenantUidExists$;

    public RegistrationRequestEvent tenantUid(final String tenantUid) {
      this.tenantUid = tenantUid;
      this.tenantUidExists$ = true;
      return this;
    }

    String getTenantUid() {
      return this.tenantUid;
    }

    boolean tenantUidIsPresent$() {
      return tenantUidExists$;
    }

    private boolean isSuccess;

    /**
     * Needed because the primitive defaults to false; without this flag an event whose isSuccess
     * was never set could not be told apart from one set to false.
     */
    private boolean isSuccessExists$;

    /**
     * For example, isSuccess(false) leaves the value false but turns the flag on, so false is
     * copied by toError$$ and written by the serializer instead of being skipped.
     */
    public RegistrationRequestEvent isSuccess(final boolean isSuccess) {
      this.isSuccess = isSuccess;
      this.isSuccessExists$ = true;
      return this;
    }

    boolean getIsSuccess() {
      return this.isSuccess;
    }

    boolean isSuccessIsPresent$() {
      return isSuccessExists$;
    }

    private String failureReason;

    private boolean failureReasonExists$;

    public RegistrationRequestEvent failureReason(final String failureReason) {
      this.failureReason = failureReason;
      this.failureReasonExists$ = true;
      return this;
    }

    String getFailureReason() {
      return this.failureReason;
    }

    boolean failureReasonIsPresent$() {
      return failureReasonExists$;
    }

    /**
     * Builds a fresh Error and copies across only the values whose presence flags are set, so an
     * unset value stays unset in the copy; this event itself is not changed.
     */
    public Error toError$$() {
      final Error errorEvent = new Error();

      if (contractVersionIsPresent$()) {
        errorEvent.contractVersion(getContractVersion());
      }
      if (requestorIdIsPresent$()) {
        errorEvent.requestorId(getRequestorId());
      }
      if (tenantUidIsPresent$()) {
        errorEvent.tenantUid(getTenantUid());
      }
      if (isSuccessIsPresent$()) {
        errorEvent.isSuccess(getIsSuccess());
      }
      if (failureReasonIsPresent$()) {
        errorEvent.failureReason(getFailureReason());
      }

      return errorEvent;
    }

    /**
     * Error variant of the event: it inherits every registration value and flag and adds an error
     * type and message, which have no presence flags.
     */
    public static class Error extends RegistrationRequestEvent {
      public static final String name$$ = AgentRegistrationMetricsEvents.RegistrationRequestEvent.name$$ + ".Error";

      @Override
      public String getName$$() {
        return name$$;
      }

      private String errorType$$;

      /**
       * Package-private fluent setter used when an Error is built for publishing; unlike the
       * registration setters it sets no presence flag.
       */
      Error errorType$$(final String errorType) {
        this.errorType$$ = errorType;
        return this;
      }

      String getErrorType$$() {
        return errorType$$;
      }

      private String errorMsg$$;

      Error errorMsg$$(final String errorMsg) {
        this.errorMsg$$ = errorMsg;
        return this;
      }

      String getErrorMsg$$() {
        return errorMsg$$;
      }

      /**
       * Already an error, so it returns itself instead of a copy; anything set on the result also
       * changes this instance.
       */
      @Override
      public Error toError$$() {
        return this;
      }
    }
  }

  /**
   * View of an event handed to callers' closures; each setter returns the monitor so calls can be
   * chained.
   */
  public interface RegistrationRequestEventMonitor extends EventMonitor {
    RegistrationRequestEventMonitor setContractVersion(final String contractVersion);

    RegistrationRequestEventMonitor setRequestorId(final String requestorId);

    RegistrationRequestEventMonitor setTenantUid(final String tenantUid);

    RegistrationRequestEventMonitor setIsSuccess(final boolean isSuccess);

    RegistrationRequestEventMonitor setFailureReason(final String failureReason);
  }

  /**
   * Forwards each set call to the wrapped event; the time service goes only to the
   * InlineEventMonitor base.
   */
  public static class RegistrationRequestEventInlineMonitor
      extends InlineEventMonitor
      implements RegistrationRequestEventMonitor {
    /**
     * The same instance its creator holds and publishes, so values set through this monitor reach
     * the published event without copying.
     */
    private final RegistrationRequestEvent event;

    public RegistrationRequestEventInlineMonitor(
        final RegistrationRequestEvent event,
        final ITimeService timeService) {
      super(timeService);
      this.event = event;
    }

    @Override
    public RegistrationRequestEventInlineMonitor setContractVersion(final String contractVersion) {
      this.event.contractVersion(contractVersion);
      return this;
    }

    @Override
    public RegistrationRequestEventInlineMonitor setRequestorId(final String requestorId) {
      this.event.requestorId(requestorId);
      return this;
    }

    @Override
    public RegistrationRequestEventInlineMonitor setTenantUid(final String tenantUid) {
      this.event.tenantUid(tenantUid);
      return this;
    }

    @Override
    public RegistrationRequestEventInlineMonitor setIsSuccess(final boolean isSuccess) {
      this.event.isSuccess(isSuccess);
      return this;
    }

    @Override
    public RegistrationRequestEventInlineMonitor setFailureReason(final String failureReason) {
      this.event.failureReason(failureReason);
      return this;
    }
  }
}
