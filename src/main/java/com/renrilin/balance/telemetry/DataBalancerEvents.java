/*
 * Records the outcome of one data-balancing run as a telemetry event, with a set-or-not flag
 * beside each field. Callers fill a BalanceCompletedEvent directly through its chained setters, or
 * wrap it in BalanceCompletedEventInlineMonitor, whose set methods write straight into that same
 * event object. For a failed run, toError$$ builds an Error subclass instance that carries every
 * value that was set, and that Error can also hold an error type and message. The monitor
 * interface adds two mark methods that fill the pass timings from the monitor's context.
 */
package com.renrilin.balance.telemetry;

import com.renrilin.telemetry.EventMonitor;
import com.renrilin.telemetry.ITimeService;
import com.renrilin.telemetry.InlineEventMonitor;
import com.renrilin.telemetry.TelemetryEvent;

/**
 * Holds only nested types; the outer class has no fields or methods of its own.
 */
public final class DataBalancerEvents {

	/**
	 * The flags let a reader tell an unset field from one set to null, zero or an empty string,
	 * because every setter raises its flag whatever value is passed.
	 */
	public static class BalanceCompletedEvent extends TelemetryEvent {
		/**
		 * Holds the same text that getName$$ returns for this class; Error declares its own
		 * constant and its own getName$$ override, each with the matching Error text.
		 */
		public static final String name$$ = "com.renrilin.balance.telemetry.DataBalancer.BalanceCompletedEvent";

		// each value is paired with a flag telling whether it has been set
		private String archiveScale;
		private boolean archiveScaleExists$;
		private String result;
		private boolean resultExists$;
		private String passWhereEnded;
		private boolean passWhereEndedExists$;
		private String peerType;
		private boolean peerTypeExists$;
		private String launchedBy;
		private boolean launchedByExists$;
		/**
		 * From here the long fields start at 0 by Java default, so a value such as
		 * bytesTransferredPass1 reading 0 does not by itself show whether it was reported; only
		 * its Exists$ flag does.
		 */
		private long bytesTransferredPass1;
		private boolean bytesTransferredPass1Exists$;
		private long timeElapsedPass1;
		private boolean timeElapsedPass1Exists$;
		private long bytesTransferredPass2;
		private boolean bytesTransferredPass2Exists$;
		private long timeElapsedPass2;
		private boolean timeElapsedPass2Exists$;
		private long targetDiskSize;
		private boolean targetDiskSizeExists$;
		private long targetDiskFree;
		private boolean targetDiskFreeExists$;
		private long archiveSize;
		private boolean archiveSizeExists$;
		private long sourceMountPointId;
		private boolean sourceMountPointIdExists$;
		private long targetMountPointId;
		private boolean targetMountPointIdExists$;
		private long archiveGuid;
		private boolean archiveGuidExists$;
		private String resultDetail;
		private boolean resultDetailExists$;

		/**
		 * Being an instance method rather than the static field, it returns the Error text when
		 * the object is an Error, even if the caller holds it as a BalanceCompletedEvent.
		 */
		public String getName$$() {
			return "com.renrilin.balance.telemetry.DataBalancer.BalanceCompletedEvent";
		}

		/**
		 * Every setter follows this pattern: store the value, set its flag to true and return this
		 * so calls chain, as in new BalanceCompletedEvent().result(r).archiveSize(n). A second
		 * call overwrites the value and leaves the flag true, passing null still marks the field
		 * present, and no method here ever clears a flag.
		 */
		public BalanceCompletedEvent archiveScale(String archiveScale) {
			this.archiveScale = archiveScale;
			archiveScaleExists$ = true;
			return this;
		}
		/**
		 * Getters and presence checks are package-private, so only code in this package, such as
		 * toError$$ below, reads the values back.
		 */
		String getArchiveScale() { return archiveScale; }
		boolean archiveScaleIsPresent$() { return archiveScaleExists$; }
		
		public BalanceCompletedEvent result(String result) {
			this.result = result;
			resultExists$ = true;
			return this;
		}
		String getResult() { return result; }
		boolean resultIsPresent$() { return resultExists$; }
		
		public BalanceCompletedEvent passWhereEnded(String passWhereEnded) {
			this.passWhereEnded = passWhereEnded;
			passWhereEndedExists$ = true;
			return this;
		}
		String getPassWhereEnded() { return passWhereEnded; }
		boolean passWhereEndedIsPresent$() { return passWhereEndedExists$; }
		
		public BalanceCompletedEvent peerType(String peerType) {
			this.peerType = peerType;
			peerTypeExists$ = true;
			return this;
		}
		String getPeerType() { return peerType; }
		boolean peerTypeIsPresent$() { return peerTypeExists$; }
		
		public BalanceCompletedEvent launchedBy(String launchedBy) {
			this.launchedBy = launchedBy;
			launchedByExists$ = true;
			return this;
		}
		String getLaunchedBy() { return launchedBy; }
		boolean launchedByIsPresent$() { return launchedByExists$; }
		
		public BalanceCompletedEvent bytesTransferredPass1(long bytesTransferredPass1) {
			this.bytesTransferredPass1 = bytesTransferredPass1;
			bytesTransferredPass1Exists$ = true;
			return this;
		}
		long getBytesTransferredPass1() { return bytesTransferredPass1; }
		boolean bytesTransferredPass1IsPresent$() { return bytesTransferredPass1Exists$; }
		
		public BalanceCompletedEvent timeElapsedPass1(long timeElapsedPass1) {
			this.timeElapsedPass1 = timeElapsedPass1;
			timeElapsedPass1Exists$ = true;
			return this;
		}
		long getTimeElapsedPass1() { return timeElapsedPass1; }
		boolean timeElapsedPass1IsPresent$() { return timeElapsedPass1Exists$; }
		
		public BalanceCompletedEvent bytesTransferredPass2(long bytesTransferredPass2) {
			this.bytesTransferredPass2 = bytesTransferredPass2;
			bytesTransferredPass2Exists$ = true;
			return this;
		}
		long getBytesTransferredPass2() { return bytesTransferredPass2; }
		boolean bytesTransferredPass2IsPresent$() { return bytesTransferredPass2Exists$; }
		
		public BalanceCompletedEvent timeElapsedPass2(long timeElapsedPass2) {
			this.timeElapsedPass2 = timeElapsedPass2;
			timeElapsedPass2Exists$ = true;
			return this;
		}
		long getTimeElapsedPass2() { return timeElapsedPass2; }
		boolean timeElapsedPass2IsPresent$() { return timeElapsedPass2Exists$; }
		
		public BalanceCompletedEvent targetDiskSize(long targetDiskSize) {
			this.targetDiskSize = targetDiskSize;
			targetDiskSizeExists$ = true;
			return this;
		}
		long getTargetDiskSize() { return targetDiskSize; }
		boolean targetDiskSizeIsPresent$() { return targetDiskSizeExists$; }
		
		public BalanceCompletedEvent targetDiskFree(long targetDiskFree) {
			this.targetDiskFree = targetDiskFree;
			targetDiskFreeExists$ = true;
			return this;
		}
		long getTargetDiskFree() { return targetDiskFree; }
		boolean targetDiskFreeIsPresent$() { return targetDiskFreeExists$; }
		
		public BalanceCompletedEvent archiveSize(long archiveSize) {
			this.archiveSize = archiveSize;
			archiveSizeExists$ = true;
			return this;
		}
		long getArchiveSize() { return archiveSize; }
		boolean archiveSizeIsPresent$() { return archiveSizeExists$; }
		
		public BalanceCompletedEvent sourceMountPointId(long sourceMountPointId) {
			this.sourceMountPointId = sourceMountPointId;
			sourceMountPointIdExists$ = true;
			return this;
		}
		long getSourceMountPointId() { return sourceMountPointId; }
		boolean sourceMountPointIdIsPresent$() { return sourceMountPointIdExists$; }
		
		public BalanceCompletedEvent targetMountPointId(long targetMountPointId) {
			this.targetMountPointId = targetMountPointId;
			targetMountPointIdExists$ = true;
			return this;
		}
		long getTargetMountPointId() { return targetMountPointId; }
		boolean targetMountPointIdIsPresent$() { return targetMountPointIdExists$; }
		
		public BalanceCompletedEvent archiveGuid(long archiveGuid) {
			this.archiveGuid = archiveGuid;
			archiveGuidExists$ = true;
			return this;
		}
		long getArchiveGuid() { return archiveGuid; }
		boolean archiveGuidIsPresent$() { return archiveGuidExists$; }
		
		public BalanceCompletedEvent resultDetail(String resultDetail) {
			this.resultDetail = resultDetail;
			resultDetailExists$ = true;
			return this;
		}
		String getResultDetail() { return resultDetail; }
		boolean resultDetailIsPresent$() { return resultDetailExists$; }

		// copies every value that has been set into a new error event
		public Error toError$$() {
			// The new Error starts with every flag false, so a field this event never set stays
			// absent in the copy rather than appearing as null or 0.
			Error errorEvent = new Error();
			// Each check reads this event's flag, and the copy goes through the Error's inherited
			// setter, which raises the matching flag on the copy; if only result and archiveSize
			// were set here, the Error ends up with exactly those two present.
			if (archiveScaleIsPresent$()) {
				errorEvent.archiveScale(getArchiveScale());
			}
			if (resultIsPresent$()) {
				errorEvent.result(getResult());
			}
			if (passWhereEndedIsPresent$()) {
				errorEvent.passWhereEnded(getPassWhereEnded());
			}
			if (peerTypeIsPresent$()) {
				errorEvent.peerType(getPeerType());
			}
			if (launchedByIsPresent$()) {
				errorEvent.launchedBy(getLaunchedBy());
			}
			if (bytesTransferredPass1IsPresent$()) {
				errorEvent.bytesTransferredPass1(getBytesTransferredPass1());
			}
			if (timeElapsedPass1IsPresent$()) {
				errorEvent.timeElapsedPass1(getTimeElapsedPass1());
			}
			if (bytesTransferredPass2IsPresent$()) {
				errorEvent.bytesTransferredPass2(getBytesTransferredPass2());
			}
			if (timeElapsedPass2IsPresent$()) {
				errorEvent.timeElapsedPass2(getTimeElapsedPass2());
			}
			if (targetDiskSizeIsPresent$()) {
				errorEvent.targetDiskSize(getTargetDiskSize());
			}
			if (targetDiskFreeIsPresent$()) {
				errorEvent.targetDiskFree(getTargetDiskFree());
			}
			if (archiveSizeIsPresent$()) {
				errorEvent.archiveSize(getArchiveSize());
			}
			if (sourceMountPointIdIsPresent$()) {
				errorEvent.sourceMountPointId(getSourceMountPointId());
			}
			if (targetMountPointIdIsPresent$()) {
				errorEvent.targetMountPointId(getTargetMountPointId());
			}
			if (archiveGuidIsPresent$()) {
				errorEvent.archiveGuid(getArchiveGuid());
			}
			if (resultDetailIsPresent$()) {
				errorEvent.resultDetail(getResultDetail());
			}
			// The returned Error has null errorType$$ and errorMsg$$ until their setters are
			// called on it, and this event is left unchanged.
			return errorEvent;
		}

		/**
		 * Carries the parent's fields plus an error type and message. Its inherited setters return
		 * BalanceCompletedEvent, so after chaining one of them a cast is needed to reach
		 * errorType$$ or errorMsg$$.
		 */
		public static class Error extends BalanceCompletedEvent {
			public static final String name$$ = "com.renrilin.balance.telemetry.DataBalancer.BalanceCompletedEvent.Error";
			/**
			 * Unlike the inherited fields, these two have no presence flags; null means never set.
			 */
			private String errorType$$;
			private String errorMsg$$;

			@Override
			public String getName$$() {
				return "com.renrilin.balance.telemetry.DataBalancer.BalanceCompletedEvent.Error";
			}

			/**
			 * Package-private chained setter; a second call replaces the earlier type, and
			 * errorMsg$$ below behaves the same way for the message.
			 */
			BalanceCompletedEvent.Error errorType$$(String errorType$$) {
				this.errorType$$ = errorType$$;
				return this;
			}

			String getErrorType$$() {
				return errorType$$;
			}

			BalanceCompletedEvent.Error errorMsg$$(String errorMsg$$) {
				this.errorMsg$$ = errorMsg$$;
				return this;
			}

			String getErrorMsg$$() {
				return errorMsg$$;
			}

			/**
			 * Already an Error, so it returns itself rather than a copy; changes made through the
			 * result also change this object, and its errorType$$ and errorMsg$$ are kept. The
			 * narrowed return type spares callers a cast.
			 */
			@Override
			public BalanceCompletedEvent.Error toError$$() {
				return this;
			}
		}
	}
	
	/**
	 * Setter view of the event for code that reports through a monitor; each method returns the
	 * monitor so calls chain, and an implementation may narrow the return type, as the inline
	 * monitor does.
	 */
	public interface BalanceCompletedEventMonitor extends com.renrilin.telemetry.EventMonitor {
		BalanceCompletedEventMonitor setArchiveScale(String archiveScale);
		
		BalanceCompletedEventMonitor setResult(String result);
		
		BalanceCompletedEventMonitor setPassWhereEnded(String passWhereEnded);
		
		BalanceCompletedEventMonitor setPeerType(String peerType);
		
		BalanceCompletedEventMonitor setLaunchedBy(String launchedBy);
		
		BalanceCompletedEventMonitor setBytesTransferredPass1(long bytesTransferredPass1);
		
		BalanceCompletedEventMonitor setTimeElapsedPass1(long timeElapsedPass1);
		
		/**
		 * Fills timeElapsedPass1 with the step time from the context that getContext supplies, so
		 * the caller does not compute the duration itself; it goes through setTimeElapsedPass1, so
		 * the implementing class decides where the value lands.
		 */
		default BalanceCompletedEventMonitor markTimeElapsedPass1() {
			return setTimeElapsedPass1(getContext().getStepTime());
		}
		
		BalanceCompletedEventMonitor setBytesTransferredPass2(long bytesTransferredPass2);
		
		BalanceCompletedEventMonitor setTimeElapsedPass2(long timeElapsedPass2);
		
		/**
		 * Same as markTimeElapsedPass1 but for the second pass; each mark reads getStepTime at the
		 * moment it is called, so the two values depend on what the context reports at each call.
		 */
		default BalanceCompletedEventMonitor markTimeElapsedPass2() {
			return setTimeElapsedPass2(getContext().getStepTime());
		}
		
		BalanceCompletedEventMonitor setTargetDiskSize(long targetDiskSize);
		
		BalanceCompletedEventMonitor setTargetDiskFree(long targetDiskFree);
		
		BalanceCompletedEventMonitor setArchiveSize(long archiveSize);
		
		BalanceCompletedEventMonitor setSourceMountPointId(long sourceMountPointId);
		
		BalanceCompletedEventMonitor setTargetMountPointId(long targetMountPointId);
		
		BalanceCompletedEventMonitor setArchiveGuid(long archiveGuid);
		
		BalanceCompletedEventMonitor setResultDetail(String resultDetail);
	}

	/**
	 * Passes the time service to InlineEventMonitor and keeps the given event. Every set method
	 * writes into that event at once and returns the monitor, so nothing is buffered and the
	 * caller's event reflects each call as soon as it returns.
	 */
	public static class BalanceCompletedEventInlineMonitor extends com.renrilin.telemetry.InlineEventMonitor implements BalanceCompletedEventMonitor {
		
		/**
		 * The same object the constructor received, held by reference; final, so every set call on
		 * this monitor writes into that one event.
		 */
		private final DataBalancerEvents.BalanceCompletedEvent event;
		
		/**
		 * The event passed here is the one later filled; passing an Error instance makes the
		 * monitor fill that Error's fields.
		 */
		public BalanceCompletedEventInlineMonitor(BalanceCompletedEvent event, ITimeService timeService) {
			super(timeService);
			this.event = event;
		}
		
		/**
		 * The return type is narrowed to the concrete monitor, so chained calls keep access to
		 * members of BalanceCompletedEventInlineMonitor and InlineEventMonitor.
		 */
		@Override
		public BalanceCompletedEventInlineMonitor setArchiveScale(String archiveScale) {
			event.archiveScale(archiveScale);
			return this;
		}
		
		@Override
		public BalanceCompletedEventInlineMonitor setResult(String result) {
			event.result(result);
			return this;
		}
		
		@Override
		public BalanceCompletedEventInlineMonitor setPassWhereEnded(String passWhereEnded) {
			event.passWhereEnded(passWhereEnded);
			return this;
		}
		
		@Override
		public BalanceCompletedEventInlineMonitor setPeerType(String peerType) {
			event.peerType(peerType);
			return this;
		}
		
		@Override
		public BalanceCompletedEventInlineMonitor setLaunchedBy(String launchedBy) {
			event.launchedBy(launchedBy);
			return this;
		}
		
		/**
		 * Numeric setters forward the value unchanged with no range check, so a negative byte
		 * count is stored exactly as given.
		 */
		@Override
		public BalanceCompletedEventInlineMonitor setBytesTransferredPass1(long bytesTransferredPass1) {
			event.bytesTransferredPass1(bytesTransferredPass1);
			return this;
		}
		
		@Override
		public BalanceCompletedEventInlineMonitor setTimeElapsedPass1(long timeElapsedPass1) {
			event.timeElapsedPass1(timeElapsedPass1);
			return this;
		}
		
		@Override
		public BalanceCompletedEventInlineMonitor setBytesTransferredPass2(long bytesTransferredPass2) {
			event.bytesTransferredPass2(bytesTransferredPass2);
			return this;
		}
		
		@Override
		public BalanceCompletedEventInlineMonitor setTimeElapsedPass2(long timeElapsedPass2) {
			event.timeElapsedPass2(timeElapsedPass2);
			return this;
		}
		
		@Override
		public BalanceCompletedEventInlineMonitor setTargetDiskSize(long targetDiskSize) {
			event.targetDiskSize(targetDiskSize);
			return this;
		}
		
		@Override
		public BalanceCompletedEventInlineMonitor setTargetDiskFree(long targetDiskFree) {
			event.targetDiskFree(targetDiskFree);
			return this;
		}
		
		@Override
		public BalanceCompletedEventInlineMonitor setArchiveSize(long archiveSize) {
			event.archiveSize(archiveSize);
			return this;
		}
		
		@Override
		public BalanceCompletedEventInlineMonitor setSourceMountPointId(long sourceMountPointId) {
			event.sourceMountPointId(sourceMountPointId);
			return this;
		}
		
		@Override
		public BalanceCompletedEventInlineMonitor setTargetMountPointId(long targetMountPointId) {
			event.targetMountPointId(targetMountPointId);
			return this;
		}
		
		@Override
		public BalanceCompletedEventInlineMonitor setArchiveGuid(long archiveGuid) {
			event.archiveGuid(archiveGuid);
			return this;
		}
		
		/**
		 * Last forwarded field; like the others it raises resultDetailExists$ on the event even
		 * when resultDetail is null.
		 */
		@Override
		public BalanceCompletedEventInlineMonitor setResultDetail(String resultDetail) {
			event.resultDetail(resultDetail);
			return this;
		}
	}
}
