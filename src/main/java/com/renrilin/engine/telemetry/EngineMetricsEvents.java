/*
 * Defines typed telemetry events for engine backup, restore and maintenance statistics, plus
 * monitor types that fill those events in. Each event keeps every field beside a boolean presence
 * flag, so a fluent setter both stores the value and records that it was set. toError$$ reads
 * those flags and copies only the set fields into a nested Error subtype, which can also carry an
 * error type and message. Each monitor interface declares one setter per event field, and its
 * inline implementation holds a single event and forwards every call to the matching event setter,
 * so the event fills up as the monitor is used. Each getName$$ returns a fixed literal equal to
 * its class's name$$ constant.
 */
package com.renrilin.engine.telemetry;

import com.renrilin.telemetry.EventMonitor;
import com.renrilin.telemetry.ITimeService;
import com.renrilin.telemetry.InlineEventMonitor;
import com.renrilin.telemetry.TelemetryEvent;

/**
 * Holder for the nested event, monitor-interface and inline-monitor types; it declares no members
 * of its own. Being final, it cannot be extended, so new event kinds are added as further nested
 * types here rather than by subclassing the holder.
 */
final public class EngineMetricsEvents
{
   /**
    * Event carrying six long counters for backup and restore work. A caller builds it by chaining
    * setters, for example new
    * EngineAggregateStatsEvent().backupJobsActive(2).restoreJobsActive(1). That leaves two fields
    * present and four absent, and only the present ones are copied by toError$$.
    */
   public static class EngineAggregateStatsEvent extends TelemetryEvent
   {
      /**
       * Public constant giving this event's name. getName$$ returns the same text as a separate
       * literal rather than reading this constant, so if the name changes, both places must be
       * edited together or the two will disagree.
       */
      public static final String name$$ = "com.renrilin.engine.telemetry.EngineMetrics.EngineAggregateStatsEvent";
      /**
       * Each value field pairs with the Exists$ flag declared after it. The value alone cannot
       * tell "set to 0" from "never set", because both read as 0.
       */
      private long backupJobsActive;
      /**
       * False until backupJobsActive(long) runs, and no method resets it. The same pairing holds
       * for every Exists$ field in this file.
       */
      private boolean backupJobsActiveExists$;
      private long restoreJobsActive;
      private boolean restoreJobsActiveExists$;
      private long backupBytesReceived;
      private boolean backupBytesReceivedExists$;
      private long backupFilesReceived;
      private boolean backupFilesReceivedExists$;
      private long restoreBytesTransmitted;
      private boolean restoreBytesTransmittedExists$;
      private long restoreFilesTransmitted;
      private boolean restoreFilesTransmittedExists$;

      /**
       * Error overrides this. As a result, an Error held through a reference of this parent type
       * still reports the Error name, because the call dispatches on the runtime class.
       */
      public String getName$$()
      {
         return "com.renrilin.engine.telemetry.EngineMetrics.EngineAggregateStatsEvent";
      }

      /**
       * Stores the value and marks it present, then returns this so calls can be chained. A second
       * call overwrites the value while the flag stays true. No method clears a field back to
       * absent, so a field that has been set stays present for the life of the object.
       */
      public EngineAggregateStatsEvent backupJobsActive(long val)
      {
         backupJobsActive = val;
         backupJobsActiveExists$ = true;
         return this;
      }

      /**
       * Package-private, so only code in this package can read it. It returns 0 when the field was
       * never set, so callers that care about absence must check backupJobsActiveIsPresent$ first.
       */
      long getBackupJobsActive()
      {
         return backupJobsActive;
      }

      /**
       * This flag, not the value, is what toError$$ tests when deciding whether to copy the field.
       */
      boolean backupJobsActiveIsPresent$()
      {
         return backupJobsActiveExists$;
      }

      /**
       * Same contract as backupJobsActive: it stores the value, sets the flag and returns this.
       * Passing 0 still marks the field present.
       */
      public EngineAggregateStatsEvent restoreJobsActive(long val)
      {
         restoreJobsActive = val;
         restoreJobsActiveExists$ = true;
         return this;
      }

      long getRestoreJobsActive()
      {
         return restoreJobsActive;
      }

      boolean restoreJobsActiveIsPresent$()
      {
         return restoreJobsActiveExists$;
      }

      /**
       * The parameter is a long, so any int count widens into it without a cast. The stored value
       * is not checked for sign or range.
       */
      public EngineAggregateStatsEvent backupBytesReceived(long val)
      {
         backupBytesReceived = val;
         backupBytesReceivedExists$ = true;
         return this;
      }

      long getBackupBytesReceived()
      {
         return backupBytesReceived;
      }

      boolean backupBytesReceivedIsPresent$()
      {
         return backupBytesReceivedExists$;
      }

      public EngineAggregateStatsEvent backupFilesReceived(long val)
      {
         backupFilesReceived = val;
         backupFilesReceivedExists$ = true;
         return this;
      }

      long getBackupFilesReceived()
      {
         return backupFilesReceived;
      }

      boolean backupFilesReceivedIsPresent$()
      {
         return backupFilesReceivedExists$;
      }

      /**
       * Stores the count and sets restoreBytesTransmittedExists$. The monitor's
       * setRestoreBytesTransmitted reaches this method through its forwarding call.
       */
      public EngineAggregateStatsEvent restoreBytesTransmitted(long val)
      {
         restoreBytesTransmitted = val;
         restoreBytesTransmittedExists$ = true;
         return this;
      }

      long getRestoreBytesTransmitted()
      {
         return restoreBytesTransmitted;
      }

      boolean restoreBytesTransmittedIsPresent$()
      {
         return restoreBytesTransmittedExists$;
      }

      public EngineAggregateStatsEvent restoreFilesTransmitted(long val)
      {
         restoreFilesTransmitted = val;
         restoreFilesTransmittedExists$ = true;
         return this;
      }

      long getRestoreFilesTransmitted()
      {
         return restoreFilesTransmitted;
      }

      boolean restoreFilesTransmittedIsPresent$()
      {
         return restoreFilesTransmittedExists$;
      }

      /**
       * Builds a new Error and copies into it each field whose presence flag is set, using the
       * public setters so the copy's flags end up matching this event's. For example, if only
       * backupJobsActive(3) was called, the Error has backupJobsActive 3 and present, and the
       * other five fields are absent. The new Error's errorType$$ and errorMsg$$ remain null. This
       * event itself is left unchanged. Inside this class, the simple name Error refers to the
       * nested class below and not to java.lang.Error.
       */
      public Error toError$$()
      {
         Error errorEvent = new Error();
         // Skipping absent fields matters. Copying unconditionally would mark all six fields
         // present in the Error, with zeros that were never reported.
         if (backupJobsActiveIsPresent$()) {
            errorEvent.backupJobsActive(getBackupJobsActive());
         }
         if (restoreJobsActiveIsPresent$()) {
            errorEvent.restoreJobsActive(getRestoreJobsActive());
         }
         if (backupBytesReceivedIsPresent$()) {
            errorEvent.backupBytesReceived(getBackupBytesReceived());
         }
         if (backupFilesReceivedIsPresent$()) {
            errorEvent.backupFilesReceived(getBackupFilesReceived());
         }
         if (restoreBytesTransmittedIsPresent$()) {
            errorEvent.restoreBytesTransmitted(getRestoreBytesTransmitted());
         }
         if (restoreFilesTransmittedIsPresent$()) {
            errorEvent.restoreFilesTransmitted(getRestoreFilesTransmitted());
         }
         // The returned object is new on each call, so two calls give two independent Error
         // instances.
         return errorEvent;
      }

      /**
       * Error variant of the aggregate event. It inherits every field, setter and presence flag
       * from the parent and adds an error type and an error message.
       */
      public static class Error extends EngineAggregateStatsEvent
      {
         /**
          * Name constant with an .Error suffix. It is kept in step with the literal in the
          * overriding getName$$ below.
          */
         public static final String name$$ = "com.renrilin.engine.telemetry.EngineMetrics.EngineAggregateStatsEvent.Error";
         /**
          * Unlike the data fields, these two strings have no presence flag. Null is the only sign
          * that they were never set.
          */
         private String errorType$$;
         private String errorMsg$$;

         @Override
         public String getName$$()
         {
            return "com.renrilin.engine.telemetry.EngineMetrics.EngineAggregateStatsEvent.Error";
         }

         /**
          * Package-private and chainable, returning the Error type. Inherited setters such as
          * backupJobsActive return the parent type, so in a chain errorType$$ and errorMsg$$ must
          * come before any inherited setter, or the chain needs a cast.
          */
         EngineAggregateStatsEvent.Error errorType$$(String errorType$$)
         {
            this.errorType$$ = errorType$$;
            return this;
         }

         String getErrorType$$()
         {
            return errorType$$;
         }

         /**
          * Overwrites any earlier message. Passing null stores null.
          */
         EngineAggregateStatsEvent.Error errorMsg$$(String errorMsg$$)
         {
            this.errorMsg$$ = errorMsg$$;
            return this;
         }

         String getErrorMsg$$()
         {
            return errorMsg$$;
         }

         /**
          * Returns this instead of copying, so calling toError$$ on an Error keeps its existing
          * type and message. The covariant return type lets callers use the result as an Error
          * without a cast.
          */
         @Override
         public EngineAggregateStatsEvent.Error toError$$()
         {
            return this;
         }
      }
   }

   /**
    * Event describing one backup: two strings, three int file counts, and five long values for
    * bytes and duration. Each field follows the same value-plus-flag pattern as the aggregate
    * event.
    */
   public static class EngineBackupStatsEvent extends TelemetryEvent
   {
      public static final String name$$ = "com.renrilin.engine.telemetry.EngineMetrics.EngineBackupStatsEvent";
      /**
       * A String field can be set to null and still count as present, because the setter sets the
       * flag without looking at the value.
       */
      private String state;
      private boolean stateExists$;
      private String backupStopCode;
      private boolean backupStopCodeExists$;
      /**
       * File counts are int, so they hold at most 2,147,483,647. A caller holding a long count
       * must narrow it, and a cast of a larger value would wrap.
       */
      private int filesToDo;
      private boolean filesToDoExists$;
      /**
       * Byte counts use long while the matching file counts use int, so the to-do, scanned and
       * completed pairs mix widths.
       */
      private long bytesToDo;
      private boolean bytesToDoExists$;
      private int filesScanned;
      private boolean filesScannedExists$;
      private long bytesScanned;
      private boolean bytesScannedExists$;
      private int filesCompleted;
      private boolean filesCompletedExists$;
      private long bytesCompleted;
      private boolean bytesCompletedExists$;
      private long bytesSent;
      private boolean bytesSentExists$;
      private long backupDurationMs;
      private boolean backupDurationMsExists$;

      /**
       * Returns the literal for this event and matches name$$ above. Error overrides it with the
       * .Error form.
       */
      public String getName$$()
      {
         return "com.renrilin.engine.telemetry.EngineMetrics.EngineBackupStatsEvent";
      }

      /**
       * state(null) sets stateExists$ to true and stores null. toError$$ then copies null into the
       * Error and marks it present there as well.
       */
      public EngineBackupStatsEvent state(String val)
      {
         state = val;
         stateExists$ = true;
         return this;
      }

      /**
       * Returns null both when state was never set and when it was set to null. Only
       * stateIsPresent$ tells those two cases apart.
       */
      String getState()
      {
         return state;
      }

      boolean stateIsPresent$()
      {
         return stateExists$;
      }

      /**
       * Stores the stop code as given. No validation or trimming is done here.
       */
      public EngineBackupStatsEvent backupStopCode(String val)
      {
         backupStopCode = val;
         backupStopCodeExists$ = true;
         return this;
      }

      String getBackupStopCode()
      {
         return backupStopCode;
      }

      boolean backupStopCodeIsPresent$()
      {
         return backupStopCodeExists$;
      }

      /**
       * Takes an int. The monitor's setFilesToDo forwards to this method with the same type, so no
       * conversion happens along the way.
       */
      public EngineBackupStatsEvent filesToDo(int val)
      {
         filesToDo = val;
         filesToDoExists$ = true;
         return this;
      }

      int getFilesToDo()
      {
         return filesToDo;
      }

      boolean filesToDoIsPresent$()
      {
         return filesToDoExists$;
      }

      public EngineBackupStatsEvent bytesToDo(long val)
      {
         bytesToDo = val;
         bytesToDoExists$ = true;
         return this;
      }

      long getBytesToDo()
      {
         return bytesToDo;
      }

      boolean bytesToDoIsPresent$()
      {
         return bytesToDoExists$;
      }

      /**
       * Stores the scanned-file count and marks it present. The order in which the scanned,
       * completed and to-do setters are called has no effect, because each setter touches only its
       * own pair of fields.
       */
      public EngineBackupStatsEvent filesScanned(int val)
      {
         filesScanned = val;
         filesScannedExists$ = true;
         return this;
      }

      int getFilesScanned()
      {
         return filesScanned;
      }

      boolean filesScannedIsPresent$()
      {
         return filesScannedExists$;
      }

      public EngineBackupStatsEvent bytesScanned(long val)
      {
         bytesScanned = val;
         bytesScannedExists$ = true;
         return this;
      }

      long getBytesScanned()
      {
         return bytesScanned;
      }

      boolean bytesScannedIsPresent$()
      {
         return bytesScannedExists$;
      }

      public EngineBackupStatsEvent filesCompleted(int val)
      {
         filesCompleted = val;
         filesCompletedExists$ = true;
         return this;
      }

      int getFilesCompleted()
      {
         return filesCompleted;
      }

      boolean filesCompletedIsPresent$()
      {
         return filesCompletedExists$;
      }

      public EngineBackupStatsEvent bytesCompleted(long val)
      {
         bytesCompleted = val;
         bytesCompletedExists$ = true;
         return this;
      }

      long getBytesCompleted()
      {
         return bytesCompleted;
      }

      boolean bytesCompletedIsPresent$()
      {
         return bytesCompletedExists$;
      }

      /**
       * Stores the long value and sets bytesSentExists$. Calling it again replaces the earlier
       * value and does not add to it.
       */
      public EngineBackupStatsEvent bytesSent(long val)
      {
         bytesSent = val;
         bytesSentExists$ = true;
         return this;
      }

      long getBytesSent()
      {
         return bytesSent;
      }

      boolean bytesSentIsPresent$()
      {
         return bytesSentExists$;
      }

      /**
       * Records the duration exactly as passed. The event does not compute it from timestamps.
       */
      public EngineBackupStatsEvent backupDurationMs(long val)
      {
         backupDurationMs = val;
         backupDurationMsExists$ = true;
         return this;
      }

      long getBackupDurationMs()
      {
         return backupDurationMs;
      }

      boolean backupDurationMsIsPresent$()
      {
         return backupDurationMsExists$;
      }

      /**
       * Copies the present fields among the ten into a new Error, in declaration order. For
       * example, after state("x").bytesSent(500), the Error has state "x" and bytesSent 500
       * present, and the other eight fields are absent. A field set to null is copied as null and
       * is still marked present.
       */
      public Error toError$$()
      {
         Error errorEvent = new Error();
         if (stateIsPresent$()) {
            errorEvent.state(getState());
         }
         if (backupStopCodeIsPresent$()) {
            errorEvent.backupStopCode(getBackupStopCode());
         }
         if (filesToDoIsPresent$()) {
            errorEvent.filesToDo(getFilesToDo());
         }
         if (bytesToDoIsPresent$()) {
            errorEvent.bytesToDo(getBytesToDo());
         }
         if (filesScannedIsPresent$()) {
            errorEvent.filesScanned(getFilesScanned());
         }
         if (bytesScannedIsPresent$()) {
            errorEvent.bytesScanned(getBytesScanned());
         }
         if (filesCompletedIsPresent$()) {
            errorEvent.filesCompleted(getFilesCompleted());
         }
         if (bytesCompletedIsPresent$()) {
            errorEvent.bytesCompleted(getBytesCompleted());
         }
         if (bytesSentIsPresent$()) {
            errorEvent.bytesSent(getBytesSent());
         }
         if (backupDurationMsIsPresent$()) {
            errorEvent.backupDurationMs(getBackupDurationMs());
         }
         return errorEvent;
      }

      /**
       * Error variant of the backup event. It shares every data field through inheritance and adds
       * its own type and message strings.
       */
      public static class Error extends EngineBackupStatsEvent
      {
         public static final String name$$ = "com.renrilin.engine.telemetry.EngineMetrics.EngineBackupStatsEvent.Error";
         private String errorType$$;
         private String errorMsg$$;

         @Override
         public String getName$$()
         {
            return "com.renrilin.engine.telemetry.EngineMetrics.EngineBackupStatsEvent.Error";
         }

         /**
          * Package-private. Only code in this package can attach an error type.
          */
         EngineBackupStatsEvent.Error errorType$$(String errorType$$)
         {
            this.errorType$$ = errorType$$;
            return this;
         }

         /**
          * Returns null until errorType$$ has been called on this instance. toError$$ on the
          * parent never sets it.
          */
         String getErrorType$$()
         {
            return errorType$$;
         }

         EngineBackupStatsEvent.Error errorMsg$$(String errorMsg$$)
         {
            this.errorMsg$$ = errorMsg$$;
            return this;
         }

         String getErrorMsg$$()
         {
            return errorMsg$$;
         }

         /**
          * Identity override. Because of it, calling toError$$ on an already converted event is
          * harmless and allocates nothing.
          */
         @Override
         public EngineBackupStatsEvent.Error toError$$()
         {
            return this;
         }
      }
   }

   /**
    * Event describing one restore: a long session id, a boolean, three strings, int file, problem
    * and concurrency counts, and long byte and duration values. It uses the same value-plus-flag
    * pattern as the other events.
    */
   public static class EngineRestoreStatsEvent extends TelemetryEvent
   {
      public static final String name$$ = "com.renrilin.engine.telemetry.EngineMetrics.EngineRestoreStatsEvent";
      /**
       * The long id is stored as passed. Setting it to 0 still makes it present.
       */
      private long sessionId;
      private boolean sessionIdExists$;
      /**
       * With its flag, this boolean has three states: absent, present and false, or present and
       * true. A bare getIsResumed() cannot tell absent from false.
       */
      private boolean isResumed;
      private boolean isResumedExists$;
      private String state;
      private boolean stateExists$;
      private String restoreType;
      private boolean restoreTypeExists$;
      private String clientRestoreSubType;
      private boolean clientRestoreSubTypeExists$;
      private int filesToDo;
      private boolean filesToDoExists$;
      private long bytesToDo;
      private boolean bytesToDoExists$;
      private int filesCompleted;
      private boolean filesCompletedExists$;
      private long bytesCompleted;
      private boolean bytesCompletedExists$;
      private int problemCount;
      private boolean problemCountExists$;
      private long restoreDurationMs;
      private boolean restoreDurationMsExists$;
      private int numberConcurrentRestores;
      private boolean numberConcurrentRestoresExists$;

      public String getName$$()
      {
         return "com.renrilin.engine.telemetry.EngineMetrics.EngineRestoreStatsEvent";
      }

      /**
       * Stores the id and marks it present, then returns this for chaining.
       */
      public EngineRestoreStatsEvent sessionId(long val)
      {
         sessionId = val;
         sessionIdExists$ = true;
         return this;
      }

      long getSessionId()
      {
         return sessionId;
      }

      boolean sessionIdIsPresent$()
      {
         return sessionIdExists$;
      }

      /**
       * Named like a query but it is a setter. It stores the value and sets isResumedExists$ to
       * true whether the value passed is true or false.
       */
      public EngineRestoreStatsEvent isResumed(boolean val)
      {
         isResumed = val;
         isResumedExists$ = true;
         return this;
      }

      /**
       * Returns false when the field was never set. toError$$ avoids copying that default by
       * checking isResumedIsPresent$ first.
       */
      boolean getIsResumed()
      {
         return isResumed;
      }

      boolean isResumedIsPresent$()
      {
         return isResumedExists$;
      }

      public EngineRestoreStatsEvent state(String val)
      {
         state = val;
         stateExists$ = true;
         return this;
      }

      String getState()
      {
         return state;
      }

      boolean stateIsPresent$()
      {
         return stateExists$;
      }

      /**
       * A null restore type is stored and counts as present, just like state.
       */
      public EngineRestoreStatsEvent restoreType(String val)
      {
         restoreType = val;
         restoreTypeExists$ = true;
         return this;
      }

      String getRestoreType()
      {
         return restoreType;
      }

      boolean restoreTypeIsPresent$()
      {
         return restoreTypeExists$;
      }

      /**
       * Stores the sub-type string. No check links it to restoreType, so either can be present
       * without the other.
       */
      public EngineRestoreStatsEvent clientRestoreSubType(String val)
      {
         clientRestoreSubType = val;
         clientRestoreSubTypeExists$ = true;
         return this;
      }

      String getClientRestoreSubType()
      {
         return clientRestoreSubType;
      }

      boolean clientRestoreSubTypeIsPresent$()
      {
         return clientRestoreSubTypeExists$;
      }

      public EngineRestoreStatsEvent filesToDo(int val)
      {
         filesToDo = val;
         filesToDoExists$ = true;
         return this;
      }

      int getFilesToDo()
      {
         return filesToDo;
      }

      boolean filesToDoIsPresent$()
      {
         return filesToDoExists$;
      }

      public EngineRestoreStatsEvent bytesToDo(long val)
      {
         bytesToDo = val;
         bytesToDoExists$ = true;
         return this;
      }

      long getBytesToDo()
      {
         return bytesToDo;
      }

      boolean bytesToDoIsPresent$()
      {
         return bytesToDoExists$;
      }

      public EngineRestoreStatsEvent filesCompleted(int val)
      {
         filesCompleted = val;
         filesCompletedExists$ = true;
         return this;
      }

      int getFilesCompleted()
      {
         return filesCompleted;
      }

      boolean filesCompletedIsPresent$()
      {
         return filesCompletedExists$;
      }

      public EngineRestoreStatsEvent bytesCompleted(long val)
      {
         bytesCompleted = val;
         bytesCompletedExists$ = true;
         return this;
      }

      long getBytesCompleted()
      {
         return bytesCompleted;
      }

      boolean bytesCompletedIsPresent$()
      {
         return bytesCompletedExists$;
      }

      /**
       * Stores the problem count as an int. Negative values are accepted unchanged.
       */
      public EngineRestoreStatsEvent problemCount(int val)
      {
         problemCount = val;
         problemCountExists$ = true;
         return this;
      }

      int getProblemCount()
      {
         return problemCount;
      }

      boolean problemCountIsPresent$()
      {
         return problemCountExists$;
      }

      public EngineRestoreStatsEvent restoreDurationMs(long val)
      {
         restoreDurationMs = val;
         restoreDurationMsExists$ = true;
         return this;
      }

      long getRestoreDurationMs()
      {
         return restoreDurationMs;
      }

      boolean restoreDurationMsIsPresent$()
      {
         return restoreDurationMsExists$;
      }

      /**
       * Stores the count as passed. The event does not track concurrency itself.
       */
      public EngineRestoreStatsEvent numberConcurrentRestores(int val)
      {
         numberConcurrentRestores = val;
         numberConcurrentRestoresExists$ = true;
         return this;
      }

      int getNumberConcurrentRestores()
      {
         return numberConcurrentRestores;
      }

      boolean numberConcurrentRestoresIsPresent$()
      {
         return numberConcurrentRestoresExists$;
      }

      /**
       * Copies the present fields among the twelve into a new Error. For example, after
       * sessionId(7).isResumed(false), the Error has sessionId 7 and isResumed false, both
       * present, and the other ten fields are absent.
       */
      public Error toError$$()
      {
         Error errorEvent = new Error();
         if (sessionIdIsPresent$()) {
            errorEvent.sessionId(getSessionId());
         }
         // Because the copy depends on the presence flag, an explicit false reaches the Error as
         // present, while an unset field stays absent.
         if (isResumedIsPresent$()) {
            errorEvent.isResumed(getIsResumed());
         }
         if (stateIsPresent$()) {
            errorEvent.state(getState());
         }
         if (restoreTypeIsPresent$()) {
            errorEvent.restoreType(getRestoreType());
         }
         if (clientRestoreSubTypeIsPresent$()) {
            errorEvent.clientRestoreSubType(getClientRestoreSubType());
         }
         if (filesToDoIsPresent$()) {
            errorEvent.filesToDo(getFilesToDo());
         }
         if (bytesToDoIsPresent$()) {
            errorEvent.bytesToDo(getBytesToDo());
         }
         if (filesCompletedIsPresent$()) {
            errorEvent.filesCompleted(getFilesCompleted());
         }
         if (bytesCompletedIsPresent$()) {
            errorEvent.bytesCompleted(getBytesCompleted());
         }
         if (problemCountIsPresent$()) {
            errorEvent.problemCount(getProblemCount());
         }
         if (restoreDurationMsIsPresent$()) {
            errorEvent.restoreDurationMs(getRestoreDurationMs());
         }
         if (numberConcurrentRestoresIsPresent$()) {
            errorEvent.numberConcurrentRestores(getNumberConcurrentRestores());
         }
         return errorEvent;
      }

      /**
       * Error variant of the restore event. It inherits all twelve data fields and adds an error
       * type and message.
       */
      public static class Error extends EngineRestoreStatsEvent
      {
         public static final String name$$ = "com.renrilin.engine.telemetry.EngineMetrics.EngineRestoreStatsEvent.Error";
         private String errorType$$;
         private String errorMsg$$;

         @Override
         public String getName$$()
         {
            return "com.renrilin.engine.telemetry.EngineMetrics.EngineRestoreStatsEvent.Error";
         }

         /**
          * Returns this as the Error type so it can be chained with errorMsg$$ before any
          * inherited setter narrows the chain back to the parent type.
          */
         EngineRestoreStatsEvent.Error errorType$$(String errorType$$)
         {
            this.errorType$$ = errorType$$;
            return this;
         }

         String getErrorType$$()
         {
            return errorType$$;
         }

         EngineRestoreStatsEvent.Error errorMsg$$(String errorMsg$$)
         {
            this.errorMsg$$ = errorMsg$$;
            return this;
         }

         String getErrorMsg$$()
         {
            return errorMsg$$;
         }

         /**
          * Returns the same instance. Repeated conversion keeps any type and message already set.
          */
         @Override
         public EngineRestoreStatsEvent.Error toError$$()
         {
            return this;
         }
      }
   }

   /**
    * Maintenance aggregate event with 21 long counters grouped by step1 through step5 prefixes,
    * plus one int job count. Each counter is independent. Nothing here sums or checks them against
    * one another.
    */
   public static class EngineV1MaintenanceAggregateStatsEvent extends TelemetryEvent
   {
      public static final String name$$ = "com.renrilin.engine.telemetry.EngineMetrics.EngineV1MaintenanceAggregateStatsEvent";
      /**
       * Step-prefixed fields are plain counters. The step prefix orders them in this class and in
       * toError$$ but does not change how they are stored.
       */
      private long step1versionsProcessed;
      private boolean step1versionsProcessedExists$;
      private long step1versionsRemovedPolicy;
      private boolean step1versionsRemovedPolicyExists$;
      private long step1versionsRemovedDeleted;
      private boolean step1versionsRemovedDeletedExists$;
      private long step1versionsRemovedDeselected;
      private boolean step1versionsRemovedDeselectedExists$;
      private long step1CorruptedFmfEntries;
      private boolean step1CorruptedFmfEntriesExists$;
      private long step1CorruptedBdfBlocks;
      private boolean step1CorruptedBdfBlocksExists$;
      private long step1CorruptedBdfBlockBytes;
      private boolean step1CorruptedBdfBlockBytesExists$;
      private long step2blocksMarkedForRemoval;
      private boolean step2blocksMarkedForRemovalExists$;
      private long step3FmfEntriesProcessed;
      private boolean step3FmfEntriesProcessedExists$;
      private long step3badFmfEntriesRemoved;
      private boolean step3badFmfEntriesRemovedExists$;
      private long step3bytesRemovedFromFmfs;
      private boolean step3bytesRemovedFromFmfsExists$;
      private long step3bytesRemovedFromHdfs;
      private boolean step3bytesRemovedFromHdfsExists$;
      private long step4bytesWrittenToBdf;
      private boolean step4bytesWrittenToBdfExists$;
      private long step4unusableBytesInBdf;
      private boolean step4unusableBytesInBdfExists$;
      private long step4BdfBlocksProcessed;
      private boolean step4BdfBlocksProcessedExists$;
      private long step4BdfBlocksRemoved;
      private boolean step4BdfBlocksRemovedExists$;
      private long step4bytesRemovedFromBdf;
      private boolean step4bytesRemovedFromBdfExists$;
      private long step5versionsProcessed;
      private boolean step5versionsProcessedExists$;
      private long step5CorruptedFmfEntries;
      private boolean step5CorruptedFmfEntriesExists$;
      private long step5CorruptedBdfBlocks;
      private boolean step5CorruptedBdfBlocksExists$;
      private long step5CorruptedBdfBlockBytes;
      private boolean step5CorruptedBdfBlockBytesExists$;
      /**
       * The only int field in this event. Every other counter is a long.
       */
      private int completedMaintenanceJobs;
      private boolean completedMaintenanceJobsExists$;

      /**
       * Returns the literal for this event. It must stay equal to name$$ on the line above.
       */
      public String getName$$()
      {
         return "com.renrilin.engine.telemetry.EngineMetrics.EngineV1MaintenanceAggregateStatsEvent";
      }

      /**
       * Stores the count and marks it present. Like every setter here, it keeps no running total,
       * so callers pass the figure they want reported.
       */
      public EngineV1MaintenanceAggregateStatsEvent step1versionsProcessed(long val)
      {
         step1versionsProcessed = val;
         step1versionsProcessedExists$ = true;
         return this;
      }

      long getStep1versionsProcessed()
      {
         return step1versionsProcessed;
      }

      boolean step1versionsProcessedIsPresent$()
      {
         return step1versionsProcessedExists$;
      }

      public EngineV1MaintenanceAggregateStatsEvent step1versionsRemovedPolicy(long val)
      {
         step1versionsRemovedPolicy = val;
         step1versionsRemovedPolicyExists$ = true;
         return this;
      }

      long getStep1versionsRemovedPolicy()
      {
         return step1versionsRemovedPolicy;
      }

      boolean step1versionsRemovedPolicyIsPresent$()
      {
         return step1versionsRemovedPolicyExists$;
      }

      public EngineV1MaintenanceAggregateStatsEvent step1versionsRemovedDeleted(long val)
      {
         step1versionsRemovedDeleted = val;
         step1versionsRemovedDeletedExists$ = true;
         return this;
      }

      long getStep1versionsRemovedDeleted()
      {
         return step1versionsRemovedDeleted;
      }

      boolean step1versionsRemovedDeletedIsPresent$()
      {
         return step1versionsRemovedDeletedExists$;
      }

      public EngineV1MaintenanceAggregateStatsEvent step1versionsRemovedDeselected(long val)
      {
         step1versionsRemovedDeselected = val;
         step1versionsRemovedDeselectedExists$ = true;
         return this;
      }

      long getStep1versionsRemovedDeselected()
      {
         return step1versionsRemovedDeselected;
      }

      boolean step1versionsRemovedDeselectedIsPresent$()
      {
         return step1versionsRemovedDeselectedExists$;
      }

      public EngineV1MaintenanceAggregateStatsEvent step1CorruptedFmfEntries(long val)
      {
         step1CorruptedFmfEntries = val;
         step1CorruptedFmfEntriesExists$ = true;
         return this;
      }

      long getStep1CorruptedFmfEntries()
      {
         return step1CorruptedFmfEntries;
      }

      boolean step1CorruptedFmfEntriesIsPresent$()
      {
         return step1CorruptedFmfEntriesExists$;
      }

      public EngineV1MaintenanceAggregateStatsEvent step1CorruptedBdfBlocks(long val)
      {
         step1CorruptedBdfBlocks = val;
         step1CorruptedBdfBlocksExists$ = true;
         return this;
      }

      long getStep1CorruptedBdfBlocks()
      {
         return step1CorruptedBdfBlocks;
      }

      boolean step1CorruptedBdfBlocksIsPresent$()
      {
         return step1CorruptedBdfBlocksExists$;
      }

      public EngineV1MaintenanceAggregateStatsEvent step1CorruptedBdfBlockBytes(long val)
      {
         step1CorruptedBdfBlockBytes = val;
         step1CorruptedBdfBlockBytesExists$ = true;
         return this;
      }

      long getStep1CorruptedBdfBlockBytes()
      {
         return step1CorruptedBdfBlockBytes;
      }

      boolean step1CorruptedBdfBlockBytesIsPresent$()
      {
         return step1CorruptedBdfBlockBytesExists$;
      }

      /**
       * The single step2 counter. It is stored and flagged like all the others.
       */
      public EngineV1MaintenanceAggregateStatsEvent step2blocksMarkedForRemoval(long val)
      {
         step2blocksMarkedForRemoval = val;
         step2blocksMarkedForRemovalExists$ = true;
         return this;
      }

      long getStep2blocksMarkedForRemoval()
      {
         return step2blocksMarkedForRemoval;
      }

      boolean step2blocksMarkedForRemovalIsPresent$()
      {
         return step2blocksMarkedForRemovalExists$;
      }

      public EngineV1MaintenanceAggregateStatsEvent step3FmfEntriesProcessed(long val)
      {
         step3FmfEntriesProcessed = val;
         step3FmfEntriesProcessedExists$ = true;
         return this;
      }

      long getStep3FmfEntriesProcessed()
      {
         return step3FmfEntriesProcessed;
      }

      boolean step3FmfEntriesProcessedIsPresent$()
      {
         return step3FmfEntriesProcessedExists$;
      }

      public EngineV1MaintenanceAggregateStatsEvent step3badFmfEntriesRemoved(long val)
      {
         step3badFmfEntriesRemoved = val;
         step3badFmfEntriesRemovedExists$ = true;
         return this;
      }

      long getStep3badFmfEntriesRemoved()
      {
         return step3badFmfEntriesRemoved;
      }

      boolean step3badFmfEntriesRemovedIsPresent$()
      {
         return step3badFmfEntriesRemovedExists$;
      }

      public EngineV1MaintenanceAggregateStatsEvent step3bytesRemovedFromFmfs(long val)
      {
         step3bytesRemovedFromFmfs = val;
         step3bytesRemovedFromFmfsExists$ = true;
         return this;
      }

      long getStep3bytesRemovedFromFmfs()
      {
         return step3bytesRemovedFromFmfs;
      }

      boolean step3bytesRemovedFromFmfsIsPresent$()
      {
         return step3bytesRemovedFromFmfsExists$;
      }

      public EngineV1MaintenanceAggregateStatsEvent step3bytesRemovedFromHdfs(long val)
      {
         step3bytesRemovedFromHdfs = val;
         step3bytesRemovedFromHdfsExists$ = true;
         return this;
      }

      long getStep3bytesRemovedFromHdfs()
      {
         return step3bytesRemovedFromHdfs;
      }

      boolean step3bytesRemovedFromHdfsIsPresent$()
      {
         return step3bytesRemovedFromHdfsExists$;
      }

      /**
       * Stores the value as passed. It is not derived from the other step4 counters.
       */
      public EngineV1MaintenanceAggregateStatsEvent step4bytesWrittenToBdf(long val)
      {
         step4bytesWrittenToBdf = val;
         step4bytesWrittenToBdfExists$ = true;
         return this;
      }

      long getStep4bytesWrittenToBdf()
      {
         return step4bytesWrittenToBdf;
      }

      boolean step4bytesWrittenToBdfIsPresent$()
      {
         return step4bytesWrittenToBdfExists$;
      }

      public EngineV1MaintenanceAggregateStatsEvent step4unusableBytesInBdf(long val)
      {
         step4unusableBytesInBdf = val;
         step4unusableBytesInBdfExists$ = true;
         return this;
      }

      long getStep4unusableBytesInBdf()
      {
         return step4unusableBytesInBdf;
      }

      boolean step4unusableBytesInBdfIsPresent$()
      {
         return step4unusableBytesInBdfExists$;
      }

      public EngineV1MaintenanceAggregateStatsEvent step4BdfBlocksProcessed(long val)
      {
         step4BdfBlocksProcessed = val;
         step4BdfBlocksProcessedExists$ = true;
         return this;
      }

      long getStep4BdfBlocksProcessed()
      {
         return step4BdfBlocksProcessed;
      }

      boolean step4BdfBlocksProcessedIsPresent$()
      {
         return step4BdfBlocksProcessedExists$;
      }

      public EngineV1MaintenanceAggregateStatsEvent step4BdfBlocksRemoved(long val)
      {
         step4BdfBlocksRemoved = val;
         step4BdfBlocksRemovedExists$ = true;
         return this;
      }

      long getStep4BdfBlocksRemoved()
      {
         return step4BdfBlocksRemoved;
      }

      boolean step4BdfBlocksRemovedIsPresent$()
      {
         return step4BdfBlocksRemovedExists$;
      }

      public EngineV1MaintenanceAggregateStatsEvent step4bytesRemovedFromBdf(long val)
      {
         step4bytesRemovedFromBdf = val;
         step4bytesRemovedFromBdfExists$ = true;
         return this;
      }

      long getStep4bytesRemovedFromBdf()
      {
         return step4bytesRemovedFromBdf;
      }

      boolean step4bytesRemovedFromBdfIsPresent$()
      {
         return step4bytesRemovedFromBdfExists$;
      }

      public EngineV1MaintenanceAggregateStatsEvent step5versionsProcessed(long val)
      {
         step5versionsProcessed = val;
         step5versionsProcessedExists$ = true;
         return this;
      }

      long getStep5versionsProcessed()
      {
         return step5versionsProcessed;
      }

      boolean step5versionsProcessedIsPresent$()
      {
         return step5versionsProcessedExists$;
      }

      public EngineV1MaintenanceAggregateStatsEvent step5CorruptedFmfEntries(long val)
      {
         step5CorruptedFmfEntries = val;
         step5CorruptedFmfEntriesExists$ = true;
         return this;
      }

      long getStep5CorruptedFmfEntries()
      {
         return step5CorruptedFmfEntries;
      }

      boolean step5CorruptedFmfEntriesIsPresent$()
      {
         return step5CorruptedFmfEntriesExists$;
      }

      public EngineV1MaintenanceAggregateStatsEvent step5CorruptedBdfBlocks(long val)
      {
         step5CorruptedBdfBlocks = val;
         step5CorruptedBdfBlocksExists$ = true;
         return this;
      }

      long getStep5CorruptedBdfBlocks()
      {
         return step5CorruptedBdfBlocks;
      }

      boolean step5CorruptedBdfBlocksIsPresent$()
      {
         return step5CorruptedBdfBlocksExists$;
      }

      public EngineV1MaintenanceAggregateStatsEvent step5CorruptedBdfBlockBytes(long val)
      {
         step5CorruptedBdfBlockBytes = val;
         step5CorruptedBdfBlockBytesExists$ = true;
         return this;
      }

      long getStep5CorruptedBdfBlockBytes()
      {
         return step5CorruptedBdfBlockBytes;
      }

      boolean step5CorruptedBdfBlockBytesIsPresent$()
      {
         return step5CorruptedBdfBlockBytesExists$;
      }

      /**
       * Takes an int, unlike the neighbouring long setters. The monitor's
       * setCompletedMaintenanceJobs also takes an int.
       */
      public EngineV1MaintenanceAggregateStatsEvent completedMaintenanceJobs(int val)
      {
         completedMaintenanceJobs = val;
         completedMaintenanceJobsExists$ = true;
         return this;
      }

      int getCompletedMaintenanceJobs()
      {
         return completedMaintenanceJobs;
      }

      boolean completedMaintenanceJobsIsPresent$()
      {
         return completedMaintenanceJobsExists$;
      }

      /**
       * Tests all 22 presence flags in declaration order and copies each present value into a new
       * Error. For example, if only step1versionsProcessed(100) and completedMaintenanceJobs(1)
       * were set, the Error carries just those two and leaves the other 20 absent.
       */
      public Error toError$$()
      {
         Error errorEvent = new Error();
         if (step1versionsProcessedIsPresent$()) {
            errorEvent.step1versionsProcessed(getStep1versionsProcessed());
         }
         if (step1versionsRemovedPolicyIsPresent$()) {
            errorEvent.step1versionsRemovedPolicy(getStep1versionsRemovedPolicy());
         }
         if (step1versionsRemovedDeletedIsPresent$()) {
            errorEvent.step1versionsRemovedDeleted(getStep1versionsRemovedDeleted());
         }
         if (step1versionsRemovedDeselectedIsPresent$()) {
            errorEvent.step1versionsRemovedDeselected(getStep1versionsRemovedDeselected());
         }
         if (step1CorruptedFmfEntriesIsPresent$()) {
            errorEvent.step1CorruptedFmfEntries(getStep1CorruptedFmfEntries());
         }
         if (step1CorruptedBdfBlocksIsPresent$()) {
            errorEvent.step1CorruptedBdfBlocks(getStep1CorruptedBdfBlocks());
         }
         if (step1CorruptedBdfBlockBytesIsPresent$()) {
            errorEvent.step1CorruptedBdfBlockBytes(getStep1CorruptedBdfBlockBytes());
         }
         if (step2blocksMarkedForRemovalIsPresent$()) {
            errorEvent.step2blocksMarkedForRemoval(getStep2blocksMarkedForRemoval());
         }
         if (step3FmfEntriesProcessedIsPresent$()) {
            errorEvent.step3FmfEntriesProcessed(getStep3FmfEntriesProcessed());
         }
         if (step3badFmfEntriesRemovedIsPresent$()) {
            errorEvent.step3badFmfEntriesRemoved(getStep3badFmfEntriesRemoved());
         }
         if (step3bytesRemovedFromFmfsIsPresent$()) {
            errorEvent.step3bytesRemovedFromFmfs(getStep3bytesRemovedFromFmfs());
         }
         if (step3bytesRemovedFromHdfsIsPresent$()) {
            errorEvent.step3bytesRemovedFromHdfs(getStep3bytesRemovedFromHdfs());
         }
         if (step4bytesWrittenToBdfIsPresent$()) {
            errorEvent.step4bytesWrittenToBdf(getStep4bytesWrittenToBdf());
         }
         if (step4unusableBytesInBdfIsPresent$()) {
            errorEvent.step4unusableBytesInBdf(getStep4unusableBytesInBdf());
         }
         if (step4BdfBlocksProcessedIsPresent$()) {
            errorEvent.step4BdfBlocksProcessed(getStep4BdfBlocksProcessed());
         }
         if (step4BdfBlocksRemovedIsPresent$()) {
            errorEvent.step4BdfBlocksRemoved(getStep4BdfBlocksRemoved());
         }
         if (step4bytesRemovedFromBdfIsPresent$()) {
            errorEvent.step4bytesRemovedFromBdf(getStep4bytesRemovedFromBdf());
         }
         if (step5versionsProcessedIsPresent$()) {
            errorEvent.step5versionsProcessed(getStep5versionsProcessed());
         }
         if (step5CorruptedFmfEntriesIsPresent$()) {
            errorEvent.step5CorruptedFmfEntries(getStep5CorruptedFmfEntries());
         }
         if (step5CorruptedBdfBlocksIsPresent$()) {
            errorEvent.step5CorruptedBdfBlocks(getStep5CorruptedBdfBlocks());
         }
         if (step5CorruptedBdfBlockBytesIsPresent$()) {
            errorEvent.step5CorruptedBdfBlockBytes(getStep5CorruptedBdfBlockBytes());
         }
         if (completedMaintenanceJobsIsPresent$()) {
            errorEvent.completedMaintenanceJobs(getCompletedMaintenanceJobs());
         }
         // The Error returned has no error type or message yet. Callers in this package add them
         // with errorType$$ and errorMsg$$.
         return errorEvent;
      }

      /**
       * Error variant of the maintenance aggregate event. It inherits all 22 counters and their
       * flags.
       */
      public static class Error extends EngineV1MaintenanceAggregateStatsEvent
      {
         public static final String name$$ = "com.renrilin.engine.telemetry.EngineMetrics.EngineV1MaintenanceAggregateStatsEvent.Error";
         private String errorType$$;
         private String errorMsg$$;

         @Override
         public String getName$$()
         {
            return "com.renrilin.engine.telemetry.EngineMetrics.EngineV1MaintenanceAggregateStatsEvent.Error";
         }

         /**
          * Chainable only as the first calls on the Error, since inherited step setters return the
          * parent type.
          */
         EngineV1MaintenanceAggregateStatsEvent.Error errorType$$(String errorType$$)
         {
            this.errorType$$ = errorType$$;
            return this;
         }

         String getErrorType$$()
         {
            return errorType$$;
         }

         EngineV1MaintenanceAggregateStatsEvent.Error errorMsg$$(String errorMsg$$)
         {
            this.errorMsg$$ = errorMsg$$;
            return this;
         }

         String getErrorMsg$$()
         {
            return errorMsg$$;
         }

         /**
          * Identity override with a covariant return type. It makes no copy and changes nothing.
          */
         @Override
         public EngineV1MaintenanceAggregateStatsEvent.Error toError$$()
         {
            return this;
         }
      }
   }

   /**
    * Small event with a long duration and two strings. It keeps the same value-plus-flag scheme as
    * the larger events.
    */
   public static class EngineV1MaintenanceSessionStatsEvent extends TelemetryEvent
   {
      public static final String name$$ = "com.renrilin.engine.telemetry.EngineMetrics.EngineV1MaintenanceSessionStatsEvent";
      /**
       * The value is stored exactly as passed. The name is the only hint of its unit, and nothing
       * here converts it.
       */
      private long durationInSeconds;
      private boolean durationInSecondsExists$;
      private String reduceState;
      private boolean reduceStateExists$;
      private String resultCode;
      private boolean resultCodeExists$;

      /**
       * Fixed literal for this event. The Error subclass replaces it with the .Error form.
       */
      public String getName$$()
      {
         return "com.renrilin.engine.telemetry.EngineMetrics.EngineV1MaintenanceSessionStatsEvent";
      }

      public EngineV1MaintenanceSessionStatsEvent durationInSeconds(long val)
      {
         durationInSeconds = val;
         durationInSecondsExists$ = true;
         return this;
      }

      long getDurationInSeconds()
      {
         return durationInSeconds;
      }

      boolean durationInSecondsIsPresent$()
      {
         return durationInSecondsExists$;
      }

      /**
       * Stores the string and flags it present, even when the string is null.
       */
      public EngineV1MaintenanceSessionStatsEvent reduceState(String val)
      {
         reduceState = val;
         reduceStateExists$ = true;
         return this;
      }

      String getReduceState()
      {
         return reduceState;
      }

      boolean reduceStateIsPresent$()
      {
         return reduceStateExists$;
      }

      public EngineV1MaintenanceSessionStatsEvent resultCode(String val)
      {
         resultCode = val;
         resultCodeExists$ = true;
         return this;
      }

      String getResultCode()
      {
         return resultCode;
      }

      boolean resultCodeIsPresent$()
      {
         return resultCodeExists$;
      }

      /**
       * Copies whichever of the three fields are present into a new Error. For example, after only
       * resultCode("r") is called, the Error has resultCode "r" present and the other two fields
       * absent.
       */
      public Error toError$$()
      {
         Error errorEvent = new Error();
         if (durationInSecondsIsPresent$()) {
            errorEvent.durationInSeconds(getDurationInSeconds());
         }
         if (reduceStateIsPresent$()) {
            errorEvent.reduceState(getReduceState());
         }
         if (resultCodeIsPresent$()) {
            errorEvent.resultCode(getResultCode());
         }
         return errorEvent;
      }

      /**
       * Error variant of the session event, adding error type and message strings to the three
       * inherited fields.
       */
      public static class Error extends EngineV1MaintenanceSessionStatsEvent
      {
         public static final String name$$ = "com.renrilin.engine.telemetry.EngineMetrics.EngineV1MaintenanceSessionStatsEvent.Error";
         private String errorType$$;
         private String errorMsg$$;

         @Override
         public String getName$$()
         {
            return "com.renrilin.engine.telemetry.EngineMetrics.EngineV1MaintenanceSessionStatsEvent.Error";
         }

         EngineV1MaintenanceSessionStatsEvent.Error errorType$$(String errorType$$)
         {
            this.errorType$$ = errorType$$;
            return this;
         }

         String getErrorType$$()
         {
            return errorType$$;
         }

         /**
          * Package-private and chainable. Replaces any earlier message on this instance.
          */
         EngineV1MaintenanceSessionStatsEvent.Error errorMsg$$(String errorMsg$$)
         {
            this.errorMsg$$ = errorMsg$$;
            return this;
         }

         String getErrorMsg$$()
         {
            return errorMsg$$;
         }

         /**
          * Returns this, so converting twice yields the same object.
          */
         @Override
         public EngineV1MaintenanceSessionStatsEvent.Error toError$$()
         {
            return this;
         }
      }
   }


   /**
    * Monitor view of the aggregate event. Each setter returns the monitor type so calls can be
    * chained, and it also extends the shared EventMonitor type.
    */
   public static interface EngineAggregateStatsEventMonitor extends EventMonitor
   {
      EngineAggregateStatsEventMonitor setBackupJobsActive(long backupJobsActive);

      EngineAggregateStatsEventMonitor setRestoreJobsActive(long restoreJobsActive);

      EngineAggregateStatsEventMonitor setBackupBytesReceived(long backupBytesReceived);

      EngineAggregateStatsEventMonitor setBackupFilesReceived(long backupFilesReceived);

      EngineAggregateStatsEventMonitor setRestoreBytesTransmitted(long restoreBytesTransmitted);

      EngineAggregateStatsEventMonitor setRestoreFilesTransmitted(long restoreFilesTransmitted);
   }

   /**
    * Implements the aggregate monitor by writing straight into one event object. Each set call is
    * a direct setter call on that event, with nothing buffered in between.
    */
   public static class EngineAggregateStatsEventInlineMonitor extends InlineEventMonitor implements EngineAggregateStatsEventMonitor
   {
      /**
       * Final, so a monitor stays bound to the event given at construction. The field holds the
       * caller's reference rather than a copy, so the caller sees every value the monitor sets.
       */
      private final EngineAggregateStatsEvent event;

      /**
       * Passes timeService to InlineEventMonitor first, as Java requires for a super call, and
       * only then stores the event. The event is not checked for null, so a null event fails with
       * a NullPointerException at the first setter call.
       */
      public EngineAggregateStatsEventInlineMonitor(EngineAggregateStatsEvent event, ITimeService timeService)
      {
         super(timeService);
         this.event = event;
      }

      /**
       * Overrides with a narrower return type than the interface declares, so chained calls keep
       * the inline monitor type.
       */
      @Override
      public EngineAggregateStatsEventInlineMonitor setBackupJobsActive(long backupJobsActive)
      {
         // Forwards to the event setter, which also marks backupJobsActive present. The event's
         // own return value is ignored so that this monitor can be returned instead.
         this.event.backupJobsActive(backupJobsActive);
         return this;
      }

      @Override
      public EngineAggregateStatsEventInlineMonitor setRestoreJobsActive(long restoreJobsActive)
      {
         this.event.restoreJobsActive(restoreJobsActive);
         return this;
      }

      @Override
      public EngineAggregateStatsEventInlineMonitor setBackupBytesReceived(long backupBytesReceived)
      {
         this.event.backupBytesReceived(backupBytesReceived);
         return this;
      }

      @Override
      public EngineAggregateStatsEventInlineMonitor setBackupFilesReceived(long backupFilesReceived)
      {
         this.event.backupFilesReceived(backupFilesReceived);
         return this;
      }

      @Override
      public EngineAggregateStatsEventInlineMonitor setRestoreBytesTransmitted(long restoreBytesTransmitted)
      {
         this.event.restoreBytesTransmitted(restoreBytesTransmitted);
         return this;
      }

      @Override
      public EngineAggregateStatsEventInlineMonitor setRestoreFilesTransmitted(long restoreFilesTransmitted)
      {
         this.event.restoreFilesTransmitted(restoreFilesTransmitted);
         return this;
      }
   }

   /**
    * Backup monitor: one setter per backup event field, each returning the interface for chaining.
    */
   public static interface EngineBackupStatsEventMonitor extends EventMonitor
   {
      EngineBackupStatsEventMonitor setState(String state);

      EngineBackupStatsEventMonitor setBackupStopCode(String backupStopCode);

      /**
       * Takes an int to match the event's int filesToDo field.
       */
      EngineBackupStatsEventMonitor setFilesToDo(int filesToDo);

      EngineBackupStatsEventMonitor setBytesToDo(long bytesToDo);

      EngineBackupStatsEventMonitor setFilesScanned(int filesScanned);

      EngineBackupStatsEventMonitor setBytesScanned(long bytesScanned);

      EngineBackupStatsEventMonitor setFilesCompleted(int filesCompleted);

      EngineBackupStatsEventMonitor setBytesCompleted(long bytesCompleted);

      EngineBackupStatsEventMonitor setBytesSent(long bytesSent);

      EngineBackupStatsEventMonitor setBackupDurationMs(long backupDurationMs);
   }

   /**
    * Inline backup monitor that forwards every setter to the one backup event supplied at
    * construction.
    */
   public static class EngineBackupStatsEventInlineMonitor extends InlineEventMonitor implements EngineBackupStatsEventMonitor
   {
      private final EngineBackupStatsEvent event;

      /**
       * Stores the reference after the super call. Two monitors built on the same event write into
       * the same fields, and the last call for a field wins.
       */
      public EngineBackupStatsEventInlineMonitor(EngineBackupStatsEvent event, ITimeService timeService)
      {
         super(timeService);
         this.event = event;
      }

      /**
       * A null state passes straight through and marks state present on the event.
       */
      @Override
      public EngineBackupStatsEventInlineMonitor setState(String state)
      {
         this.event.state(state);
         return this;
      }

      @Override
      public EngineBackupStatsEventInlineMonitor setBackupStopCode(String backupStopCode)
      {
         this.event.backupStopCode(backupStopCode);
         return this;
      }

      @Override
      public EngineBackupStatsEventInlineMonitor setFilesToDo(int filesToDo)
      {
         this.event.filesToDo(filesToDo);
         return this;
      }

      @Override
      public EngineBackupStatsEventInlineMonitor setBytesToDo(long bytesToDo)
      {
         this.event.bytesToDo(bytesToDo);
         return this;
      }

      @Override
      public EngineBackupStatsEventInlineMonitor setFilesScanned(int filesScanned)
      {
         this.event.filesScanned(filesScanned);
         return this;
      }

      @Override
      public EngineBackupStatsEventInlineMonitor setBytesScanned(long bytesScanned)
      {
         this.event.bytesScanned(bytesScanned);
         return this;
      }

      @Override
      public EngineBackupStatsEventInlineMonitor setFilesCompleted(int filesCompleted)
      {
         this.event.filesCompleted(filesCompleted);
         return this;
      }

      @Override
      public EngineBackupStatsEventInlineMonitor setBytesCompleted(long bytesCompleted)
      {
         this.event.bytesCompleted(bytesCompleted);
         return this;
      }

      @Override
      public EngineBackupStatsEventInlineMonitor setBytesSent(long bytesSent)
      {
         this.event.bytesSent(bytesSent);
         return this;
      }

      /**
       * Forwards the duration unchanged. Nothing here reads timeService to compute it.
       */
      @Override
      public EngineBackupStatsEventInlineMonitor setBackupDurationMs(long backupDurationMs)
      {
         this.event.backupDurationMs(backupDurationMs);
         return this;
      }
   }

   /**
    * Restore monitor: twelve setters mirroring the twelve restore event fields, each returning the
    * interface for chaining.
    */
   public static interface EngineRestoreStatsEventMonitor extends EventMonitor
   {
      EngineRestoreStatsEventMonitor setSessionId(long sessionId);

      EngineRestoreStatsEventMonitor setIsResumed(boolean isResumed);

      EngineRestoreStatsEventMonitor setState(String state);

      EngineRestoreStatsEventMonitor setRestoreType(String restoreType);

      EngineRestoreStatsEventMonitor setClientRestoreSubType(String clientRestoreSubType);

      EngineRestoreStatsEventMonitor setFilesToDo(int filesToDo);

      EngineRestoreStatsEventMonitor setBytesToDo(long bytesToDo);

      EngineRestoreStatsEventMonitor setFilesCompleted(int filesCompleted);

      EngineRestoreStatsEventMonitor setBytesCompleted(long bytesCompleted);

      EngineRestoreStatsEventMonitor setProblemCount(int problemCount);

      EngineRestoreStatsEventMonitor setRestoreDurationMs(long restoreDurationMs);

      EngineRestoreStatsEventMonitor setNumberConcurrentRestores(int numberConcurrentRestores);
   }

   /**
    * Inline restore monitor writing into the restore event held in its final field.
    */
   public static class EngineRestoreStatsEventInlineMonitor extends InlineEventMonitor implements EngineRestoreStatsEventMonitor
   {
      private final EngineRestoreStatsEvent event;

      /**
       * Same construction order as the other monitors: super(timeService) first, then the event
       * reference.
       */
      public EngineRestoreStatsEventInlineMonitor(EngineRestoreStatsEvent event, ITimeService timeService)
      {
         super(timeService);
         this.event = event;
      }

      @Override
      public EngineRestoreStatsEventInlineMonitor setSessionId(long sessionId)
      {
         this.event.sessionId(sessionId);
         return this;
      }

      /**
       * Forwards a boolean, and both true and false mark isResumed present on the event.
       */
      @Override
      public EngineRestoreStatsEventInlineMonitor setIsResumed(boolean isResumed)
      {
         // Plain event here refers to the same final field that the other methods write as
         // this.event.
         event.isResumed(isResumed);
         return this;
      }

      @Override
      public EngineRestoreStatsEventInlineMonitor setState(String state)
      {
         this.event.state(state);
         return this;
      }

      @Override
      public EngineRestoreStatsEventInlineMonitor setRestoreType(String restoreType)
      {
         this.event.restoreType(restoreType);
         return this;
      }

      /**
       * Forwards the sub-type string unchanged, including null.
       */
      @Override
      public EngineRestoreStatsEventInlineMonitor setClientRestoreSubType(String clientRestoreSubType)
      {
         this.event.clientRestoreSubType(clientRestoreSubType);
         return this;

      }

      @Override
      public EngineRestoreStatsEventInlineMonitor setFilesToDo(int filesToDo)
      {
         this.event.filesToDo(filesToDo);
         return this;
      }

      @Override
      public EngineRestoreStatsEventInlineMonitor setBytesToDo(long bytesToDo)
      {
         this.event.bytesToDo(bytesToDo);
         return this;
      }

      @Override
      public EngineRestoreStatsEventInlineMonitor setFilesCompleted(int filesCompleted)
      {
         this.event.filesCompleted(filesCompleted);
         return this;
      }

      @Override
      public EngineRestoreStatsEventInlineMonitor setBytesCompleted(long bytesCompleted)
      {
         this.event.bytesCompleted(bytesCompleted);
         return this;
      }

      @Override
      public EngineRestoreStatsEventInlineMonitor setProblemCount(int problemCount)
      {
         this.event.problemCount(problemCount);
         return this;
      }

      @Override
      public EngineRestoreStatsEventInlineMonitor setRestoreDurationMs(long restoreDurationMs)
      {
         this.event.restoreDurationMs(restoreDurationMs);
         return this;
      }

      /**
       * Forwards the int count and returns this monitor for chaining.
       */
      @Override
      public EngineRestoreStatsEventInlineMonitor setNumberConcurrentRestores(int numberConcurrentRestores)
      {
         this.event.numberConcurrentRestores(numberConcurrentRestores);
         return this;
      }
   }

   /**
    * Maintenance aggregate monitor: 22 setters mirroring the event's counters, with
    * setCompletedMaintenanceJobs the only one taking an int.
    */
   public static interface EngineV1MaintenanceAggregateStatsEventMonitor extends EventMonitor
   {
      EngineV1MaintenanceAggregateStatsEventMonitor setStep1versionsProcessed(long step1versionsProcessed);

      EngineV1MaintenanceAggregateStatsEventMonitor setStep1versionsRemovedPolicy(long step1versionsRemovedPolicy);

      EngineV1MaintenanceAggregateStatsEventMonitor setStep1versionsRemovedDeleted(long step1versionsRemovedDeleted);

      EngineV1MaintenanceAggregateStatsEventMonitor setStep1versionsRemovedDeselected(long step1versionsRemovedDeselected);

      EngineV1MaintenanceAggregateStatsEventMonitor setStep1CorruptedFmfEntries(long step1CorruptedFmfEntries);

      EngineV1MaintenanceAggregateStatsEventMonitor setStep1CorruptedBdfBlocks(long step1CorruptedBdfBlocks);

      EngineV1MaintenanceAggregateStatsEventMonitor setStep1CorruptedBdfBlockBytes(long step1CorruptedBdfBlockBytes);

      EngineV1MaintenanceAggregateStatsEventMonitor setStep2blocksMarkedForRemoval(long step2blocksMarkedForRemoval);

      EngineV1MaintenanceAggregateStatsEventMonitor setStep3FmfEntriesProcessed(long step3FmfEntriesProcessed);

      EngineV1MaintenanceAggregateStatsEventMonitor setStep3badFmfEntriesRemoved(long step3badFmfEntriesRemoved);

      EngineV1MaintenanceAggregateStatsEventMonitor setStep3bytesRemovedFromFmfs(long step3bytesRemovedFromFmfs);

      EngineV1MaintenanceAggregateStatsEventMonitor setStep3bytesRemovedFromHdfs(long step3bytesRemovedFromHdfs);

      EngineV1MaintenanceAggregateStatsEventMonitor setStep4bytesWrittenToBdf(long step4bytesWrittenToBdf);

      EngineV1MaintenanceAggregateStatsEventMonitor setStep4unusableBytesInBdf(long step4unusableBytesInBdf);

      EngineV1MaintenanceAggregateStatsEventMonitor setStep4BdfBlocksProcessed(long step4BdfBlocksProcessed);

      EngineV1MaintenanceAggregateStatsEventMonitor setStep4BdfBlocksRemoved(long step4BdfBlocksRemoved);

      EngineV1MaintenanceAggregateStatsEventMonitor setStep4bytesRemovedFromBdf(long step4bytesRemovedFromBdf);

      EngineV1MaintenanceAggregateStatsEventMonitor setStep5versionsProcessed(long step5versionsProcessed);

      EngineV1MaintenanceAggregateStatsEventMonitor setStep5CorruptedFmfEntries(long step5CorruptedFmfEntries);

      EngineV1MaintenanceAggregateStatsEventMonitor setStep5CorruptedBdfBlocks(long step5CorruptedBdfBlocks);

      EngineV1MaintenanceAggregateStatsEventMonitor setStep5CorruptedBdfBlockBytes(long step5CorruptedBdfBlockBytes);

      EngineV1MaintenanceAggregateStatsEventMonitor setCompletedMaintenanceJobs(int completedMaintenanceJobs);
   }

   /**
    * Inline maintenance monitor whose setters each forward one counter to the held event.
    */
   public static class EngineV1MaintenanceAggregateStatsEventInlineMonitor extends InlineEventMonitor implements EngineV1MaintenanceAggregateStatsEventMonitor
   {
      private final EngineV1MaintenanceAggregateStatsEvent event;

      /**
       * Binds the monitor to one maintenance event. Every step counter set through this monitor
       * lands on that object.
       */
      public EngineV1MaintenanceAggregateStatsEventInlineMonitor(EngineV1MaintenanceAggregateStatsEvent event, ITimeService timeService)
      {
         super(timeService);
         this.event = event;
      }

      /**
       * Forwards the value unchanged. The event overwrites rather than adds, so setting the same
       * counter twice keeps only the second value.
       */
      @Override
      public EngineV1MaintenanceAggregateStatsEventInlineMonitor setStep1versionsProcessed(long step1versionsProcessed)
      {
         this.event.step1versionsProcessed(step1versionsProcessed);
         return this;
      }

      @Override
      public EngineV1MaintenanceAggregateStatsEventInlineMonitor setStep1versionsRemovedPolicy(long step1versionsRemovedPolicy)
      {
         this.event.step1versionsRemovedPolicy(step1versionsRemovedPolicy);
         return this;
      }

      @Override
      public EngineV1MaintenanceAggregateStatsEventInlineMonitor setStep1versionsRemovedDeleted(long step1versionsRemovedDeleted)
      {
         this.event.step1versionsRemovedDeleted(step1versionsRemovedDeleted);
         return this;
      }

      @Override
      public EngineV1MaintenanceAggregateStatsEventInlineMonitor setStep1versionsRemovedDeselected(long step1versionsRemovedDeselected)
      {
         this.event.step1versionsRemovedDeselected(step1versionsRemovedDeselected);
         return this;
      }

      @Override
      public EngineV1MaintenanceAggregateStatsEventInlineMonitor setStep1CorruptedFmfEntries(long step1CorruptedFmfEntries)
      {
         this.event.step1CorruptedFmfEntries(step1CorruptedFmfEntries);
         return this;
      }

      @Override
      public EngineV1MaintenanceAggregateStatsEventInlineMonitor setStep1CorruptedBdfBlocks(long step1CorruptedBdfBlocks)
      {
         this.event.step1CorruptedBdfBlocks(step1CorruptedBdfBlocks);
         return this;
      }

      @Override
      public EngineV1MaintenanceAggregateStatsEventInlineMonitor setStep1CorruptedBdfBlockBytes(long step1CorruptedBdfBlockBytes)
      {
         this.event.step1CorruptedBdfBlockBytes(step1CorruptedBdfBlockBytes);
         return this;
      }

      @Override
      public EngineV1MaintenanceAggregateStatsEventInlineMonitor setStep2blocksMarkedForRemoval(long step2blocksMarkedForRemoval)
      {
         this.event.step2blocksMarkedForRemoval(step2blocksMarkedForRemoval);
         return this;
      }

      @Override
      public EngineV1MaintenanceAggregateStatsEventInlineMonitor setStep3FmfEntriesProcessed(long step3FmfEntriesProcessed)
      {
         this.event.step3FmfEntriesProcessed(step3FmfEntriesProcessed);
         return this;
      }

      @Override
      public EngineV1MaintenanceAggregateStatsEventInlineMonitor setStep3badFmfEntriesRemoved(long step3badFmfEntriesRemoved)
      {
         this.event.step3badFmfEntriesRemoved(step3badFmfEntriesRemoved);
         return this;
      }

      @Override
      public EngineV1MaintenanceAggregateStatsEventInlineMonitor setStep3bytesRemovedFromFmfs(long step3bytesRemovedFromFmfs)
      {
         this.event.step3bytesRemovedFromFmfs(step3bytesRemovedFromFmfs);
         return this;
      }

      @Override
      public EngineV1MaintenanceAggregateStatsEventInlineMonitor setStep3bytesRemovedFromHdfs(long step3bytesRemovedFromHdfs)
      {
         this.event.step3bytesRemovedFromHdfs(step3bytesRemovedFromHdfs);
         return this;
      }

      @Override
      public EngineV1MaintenanceAggregateStatsEventInlineMonitor setStep4bytesWrittenToBdf(long step4bytesWrittenToBdf)
      {
         this.event.step4bytesWrittenToBdf(step4bytesWrittenToBdf);
         return this;
      }

      @Override
      public EngineV1MaintenanceAggregateStatsEventInlineMonitor setStep4unusableBytesInBdf(long step4unusableBytesInBdf)
      {
         this.event.step4unusableBytesInBdf(step4unusableBytesInBdf);
         return this;
      }

      @Override
      public EngineV1MaintenanceAggregateStatsEventInlineMonitor setStep4BdfBlocksProcessed(long step4BdfBlocksProcessed)
      {
         this.event.step4BdfBlocksProcessed(step4BdfBlocksProcessed);
         return this;
      }

      @Override
      public EngineV1MaintenanceAggregateStatsEventInlineMonitor setStep4BdfBlocksRemoved(long step4BdfBlocksRemoved)
      {
         this.event.step4BdfBlocksRemoved(step4BdfBlocksRemoved);
         return this;
      }

      @Override
      public EngineV1MaintenanceAggregateStatsEventInlineMonitor setStep4bytesRemovedFromBdf(long step4bytesRemovedFromBdf)
      {
         this.event.step4bytesRemovedFromBdf(step4bytesRemovedFromBdf);
         return this;
      }

      @Override
      public EngineV1MaintenanceAggregateStatsEventInlineMonitor setStep5versionsProcessed(long step5versionsProcessed)
      {
         this.event.step5versionsProcessed(step5versionsProcessed);
         return this;
      }

      @Override
      public EngineV1MaintenanceAggregateStatsEventInlineMonitor setStep5CorruptedFmfEntries(long step5CorruptedFmfEntries)
      {
         this.event.step5CorruptedFmfEntries(step5CorruptedFmfEntries);
         return this;
      }

      @Override
      public EngineV1MaintenanceAggregateStatsEventInlineMonitor setStep5CorruptedBdfBlocks(long step5CorruptedBdfBlocks)
      {
         this.event.step5CorruptedBdfBlocks(step5CorruptedBdfBlocks);
         return this;
      }

      @Override
      public EngineV1MaintenanceAggregateStatsEventInlineMonitor setStep5CorruptedBdfBlockBytes(long step5CorruptedBdfBlockBytes)
      {
         this.event.step5CorruptedBdfBlockBytes(step5CorruptedBdfBlockBytes);
         return this;
      }

      /**
       * The last forwarding setter. It passes the int through without widening.
       */
      @Override
      public EngineV1MaintenanceAggregateStatsEventInlineMonitor setCompletedMaintenanceJobs(int completedMaintenanceJobs)
      {
         this.event.completedMaintenanceJobs(completedMaintenanceJobs);
         return this;
      }
   }

   /**
    * Session monitor with three setters matching the session event's three fields.
    */
   public static interface EngineV1MaintenanceSessionStatsEventMonitor extends EventMonitor
   {
      EngineV1MaintenanceSessionStatsEventMonitor setDurationInSeconds(long durationInSeconds);

      EngineV1MaintenanceSessionStatsEventMonitor setReduceState(String reduceState);

      EngineV1MaintenanceSessionStatsEventMonitor setResultCode(String resultCode);
   }

   /**
    * Inline session monitor forwarding to the session event it was built with.
    */
   public static class EngineV1MaintenanceSessionStatsEventInlineMonitor extends InlineEventMonitor implements EngineV1MaintenanceSessionStatsEventMonitor
   {
      private final EngineV1MaintenanceSessionStatsEvent event;

      /**
       * Calls super(timeService) before storing the event, the same order used by every inline
       * monitor in this file.
       */
      public EngineV1MaintenanceSessionStatsEventInlineMonitor(EngineV1MaintenanceSessionStatsEvent event, ITimeService timeService)
      {
         super(timeService);
         this.event = event;
      }

      @Override
      public EngineV1MaintenanceSessionStatsEventInlineMonitor setDurationInSeconds(long durationInSeconds)
      {
         this.event.durationInSeconds(durationInSeconds);
         return this;
      }

      @Override
      public EngineV1MaintenanceSessionStatsEventInlineMonitor setReduceState(String reduceState)
      {
         this.event.reduceState(reduceState);
         return this;
      }

      /**
       * Forwards the result code string, so resultCode becomes present on the event even when null
       * is passed.
       */
      @Override
      public EngineV1MaintenanceSessionStatsEventInlineMonitor setResultCode(String resultCode)
      {
         this.event.resultCode(resultCode);
         return this;
      }
   }
}
