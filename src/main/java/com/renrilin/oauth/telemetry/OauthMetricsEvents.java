/*
 * Defines a token request telemetry event, an error variant of it, and a monitor that fills it in.
 * Each setter on TokenRequestEvent stores a value and sets a matching presence flag, so readers
 * can tell a field that was never set from one set to null or zero. TokenRequestEventInlineMonitor
 * wraps one event and passes each set call through to it, so callers work through the
 * TokenRequestEventMonitor interface instead of the event itself. When work fails, toError$$ turns
 * the event into an Error that carries the same set fields plus an error type and message.
 */
package com.renrilin.oauth.telemetry;

import com.renrilin.telemetry.EventMonitor;
import com.renrilin.telemetry.ITimeService;
import com.renrilin.telemetry.InlineEventMonitor;
import com.renrilin.telemetry.TelemetryEvent;

public final class OauthMetricsEvents {

  public static class TokenRequestEvent extends TelemetryEvent {
    private String tokenType;
    /**
     * Becomes true only when tokenType(...) runs, even if the value passed is null.
     */
    private boolean tokenTypeExists$;
    private String tenantUid;
    private boolean tenantUidExists$;
    private String result;
    private boolean resultExists$;
    private long handleTime;
    /**
     * handleTime defaults to 0, so this flag is the only way to tell an explicit 0 from a value
     * that was never set.
     */
    private boolean handleTimeExists$;

    /**
     * Returned by getName$$; the Error subclass hides it with its own constant, so each class
     * reports its own name.
     */
    public static final String name$$ = 
      "com.renrilin.oauth.telemetry.OauthMetrics.TokenRequestEvent";

    public String getName$$() {
      return name$$;
    }

    /**
     * Fluent setter: returns this so calls can be chained, and marks the field present whatever
     * value is passed.
     */
    public TokenRequestEvent tokenType(String tokenType) {
      this.tokenType = tokenType;
      this.tokenTypeExists$ = true;
      return this;
    }

    String getTokenType() {
      return tokenType;
    }

    boolean tokenTypeIsPresent$() {
      return tokenTypeExists$;
    }

    public TokenRequestEvent tenantUid(String tenantUid) {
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

    public TokenRequestEvent result(String result) {
      this.result = result;
      this.resultExists$ = true;
      return this;
    }

    String getResult() {
      return result;
    }

    boolean resultIsPresent$() {
      return resultExists$;
    }

    public TokenRequestEvent handleTime(long handleTime) {
      this.handleTime = handleTime;
      this.handleTimeExists$ = true;
      return this;
    }

    long getHandleTime() {
      return handleTime;
    }

    boolean handleTimeIsPresent$() {
      return handleTimeExists$;
    }

    // Copies only the fields that have been set into a new error event.
    public TokenRequestEvent.Error toError$$() {
      TokenRequestEvent.Error errorEvent = new TokenRequestEvent.Error();
      // Copying through the setters also sets the presence flags on the copy, so a field left
      // unset here stays unset in the error event.
      if (this.tokenTypeIsPresent$()) {
        errorEvent.tokenType(this.getTokenType());
      }
      if (this.tenantUidIsPresent$()) {
        errorEvent.tenantUid(this.getTenantUid());
      }
      if (this.resultIsPresent$()) {
        errorEvent.result(this.getResult());
      }
      if (this.handleTimeIsPresent$()) {
        errorEvent.handleTime(this.getHandleTime());
      }
      return errorEvent;
    }

    /**
     * Inherits all four fields and their flags, and adds error type and message, which have no
     * presence flags and stay null until set.
     */
    public static class Error extends TokenRequestEvent {
      private String errorType$$;
      private String errorMsg$$;

      public static final String name$$ = 
        "com.renrilin.oauth.telemetry.OauthMetrics.TokenRequestEvent.Error";

      @Override
      public String getName$$() {
        return name$$;
      }

      /**
       * Package-private, so only code in this package can attach error details.
       */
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

      @Override
      public TokenRequestEvent.Error toError$$() {
        return this;
      }
        
    }

  }
  
  /**
   * Keeps a reference to the event it was built with, so the code that created both can publish
   * that event after the monitor's setters have written into it.
   */
  public static class TokenRequestEventInlineMonitor extends InlineEventMonitor implements TokenRequestEventMonitor {
    private final TokenRequestEvent event;

    public TokenRequestEventInlineMonitor(TokenRequestEvent event, ITimeService timeService) {
      super(timeService);
      this.event = event;
    }

    
    @Override
    public TokenRequestEventInlineMonitor setTokenType(String tokenType) {
      event.tokenType(tokenType);
      return this;
    }

    @Override
    public TokenRequestEventInlineMonitor setTenantUid(String tenantUid) {
      event.tenantUid(tenantUid);
      return this;
    }

    @Override
    public TokenRequestEventInlineMonitor setResult(String result) {
      event.result(result);
      return this;
    }

    @Override
    public TokenRequestEventInlineMonitor setHandleTime(long handleTime) {
      event.handleTime(handleTime);
      return this;
    }

  }
  
  /**
   * The view handed to monitored code; each setter returns the monitor so calls can be chained.
   */
  public interface TokenRequestEventMonitor extends EventMonitor {
    public abstract TokenRequestEventMonitor setTokenType(String tokenType);

    public abstract TokenRequestEventMonitor setTenantUid(String tenantUid);

    public abstract TokenRequestEventMonitor setResult(String result);

    public abstract TokenRequestEventMonitor setHandleTime(long handleTime);

  }
  

}
