/*
 * Defines a mutable telemetry event for pooled buffer allocator metrics, with chained setters, and
 * its error variant. Each metric is stored as a value plus a presence flag, so an unset metric can
 * be told apart from one set to zero, and the serializer reads the flags to skip unset fields. The
 * telemeter fills an event through the public setters. On failure it calls toError$$ to carry the
 * metrics already set into an Error that also holds the exception's type and message.
 */
package com.renrilin.netty.telemetry;

import com.renrilin.telemetry.TelemetryEvent;

public final class NettyMetricsEvents {

    /** Events for Netty ByteBuf metrics **/
    public static class PooledByteBufAllocatorMetricsEvent extends TelemetryEvent {
        /**
         * Full event name returned by getName$$; the Error subclass hides it with its own
         * constant, so code must call getName$$ rather than read this field through a static type.
         */
        public static final String name$$ = "com.renrilin.netty.telemetry.NettyMetrics.PooledByteBufAllocatorMetricsEvent";

        public String getName$$() {return name$$;}

        /**
         * Every metric below follows this pattern: the value field's default of 0 means nothing
         * until its Exists flag is true.
         */
        private long usedHeapMemory;
        private boolean usedHeapMemoryExists;

        /**
         * Sets the value, marks it present and returns this so calls chain; calling again
         * overwrites the value while the flag stays true.
         */
        public PooledByteBufAllocatorMetricsEvent usedHeapMemory(long usedHeapMemory) {
            this.usedHeapMemory = usedHeapMemory;
            this.usedHeapMemoryExists = true;
            return this;
        }

        /**
         * Getters and presence checks are package-private, so only same-package code such as the
         * serializer and telemeter reads them; a getter returns 0 when its metric was never set.
         */
        long getUsedHeapMemory() {return usedHeapMemory;}

        boolean usedHeapMemoryIsPresent$() {return usedHeapMemoryExists;}

        private long usedDirectMemory;
        private boolean usedDirectMemoryExists;

        public PooledByteBufAllocatorMetricsEvent usedDirectMemory(long usedDirectMemory) {
            this.usedDirectMemory = usedDirectMemory;
            this.usedDirectMemoryExists = true;
            return this;
        }

        long getUsedDirectMemory() {return usedDirectMemory;}

        boolean usedDirectMemoryIsPresent$() {return usedDirectMemoryExists;}

        private int numHeapArenas;
        private boolean numHeapArenasExists;

        public PooledByteBufAllocatorMetricsEvent numHeapArenas(int numHeapArenas) {
            this.numHeapArenas = numHeapArenas;
            this.numHeapArenasExists = true;
            return this;
        }

        int getNumHeapArenas() {return numHeapArenas;}

        boolean numHeapArenasIsPresent$() {return numHeapArenasExists;}

        private int numDirectArenas;
        private boolean numDirectArenasExists;

        public PooledByteBufAllocatorMetricsEvent numDirectArenas(int numDirectArenas) {
            this.numDirectArenas = numDirectArenas;
            this.numDirectArenasExists = true;
            return this;
        }

        int getNumDirectArenas() {return numDirectArenas;}

        boolean numDirectArenasIsPresent$() {return numDirectArenasExists;}

        private int smallCacheSize;
        private boolean smallCacheSizeExists;

        public PooledByteBufAllocatorMetricsEvent smallCacheSize(int smallCacheSize) {
            this.smallCacheSize = smallCacheSize;
            this.smallCacheSizeExists = true;
            return this;
        }

        int getSmallCacheSize() {return smallCacheSize;}

        boolean smallCacheSizeIsPresent$() {return smallCacheSizeExists;}

        private int normalCacheSize;
        private boolean normalCacheSizeExists;

        public PooledByteBufAllocatorMetricsEvent normalCacheSize(int normalCacheSize) {
            this.normalCacheSize = normalCacheSize;
            this.normalCacheSizeExists = true;
            return this;
        }

        int getNormalCacheSize() {return normalCacheSize;}

        boolean normalCacheSizeIsPresent$() {return normalCacheSizeExists;}

        private int numThreadLocalCaches;
        private boolean numThreadLocalCachesExists;

        public PooledByteBufAllocatorMetricsEvent numThreadLocalCaches(int numThreadLocalCaches) {
            this.numThreadLocalCaches = numThreadLocalCaches;
            this.numThreadLocalCachesExists = true;
            return this;
        }

        int getNumThreadLocalCaches() {return numThreadLocalCaches;}

        boolean numThreadLocalCachesIsPresent$() {return numThreadLocalCachesExists;}

        private int chunkSize;
        private boolean chunkSizeExists;

        public PooledByteBufAllocatorMetricsEvent chunkSize(int chunkSize) {
            this.chunkSize = chunkSize;
            this.chunkSizeExists = true;
            return this;
        }

        int getChunkSize() {return chunkSize;}

        boolean chunkSizeIsPresent$() {return chunkSizeExists;}

        /**
         * Builds a new Error and copies only the metrics whose flags are set, so absent ones stay
         * absent; for example, an event with only usedHeapMemory(1024) yields an Error with that
         * one field present and the other seven flags false. The error type and message are left
         * null for the caller to fill.
         */
        public PooledByteBufAllocatorMetricsEvent.Error toError$$() {
            PooledByteBufAllocatorMetricsEvent.Error errorEvent = new PooledByteBufAllocatorMetricsEvent.Error();
            if (usedHeapMemoryIsPresent$()) {
                errorEvent.usedHeapMemory(getUsedHeapMemory());
            }

            if (usedDirectMemoryIsPresent$()) {
                errorEvent.usedDirectMemory(getUsedDirectMemory());
            }

            if (numHeapArenasIsPresent$()) {
                errorEvent.numHeapArenas(getNumHeapArenas());
            }

            if (numDirectArenasIsPresent$()) {
                errorEvent.numDirectArenas(getNumDirectArenas());
            }

            if (smallCacheSizeIsPresent$()) {
                errorEvent.smallCacheSize(getSmallCacheSize());
            }

            if (normalCacheSizeIsPresent$()) {
                errorEvent.normalCacheSize(getNormalCacheSize());
            }

            if (numThreadLocalCachesIsPresent$()) {
                errorEvent.numThreadLocalCaches(getNumThreadLocalCaches());
            }

            if (chunkSizeIsPresent$()) {
                errorEvent.chunkSize(getChunkSize());
            }

            return errorEvent;
        }

        /**
         * Inherits every metric field and setter, but those setters return the parent type, so
         * chaining a metric setter off an Error loses the Error static type.
         */
        public static class Error extends PooledByteBufAllocatorMetricsEvent {
            public static final String name$$ = "com.renrilin.netty.telemetry.NettyMetrics.PooledByteBufAllocatorMetricsEvent.Error";

            /**
             * Needed because the static name$$ is hidden, not overridden; without this an Error
             * would report the parent's name.
             */
            @Override
            public String getName$$() {return name$$;}

            private String errorType;

            /**
             * The error type and message have no presence flag, so an unset one reads back as
             * null.
             */
            PooledByteBufAllocatorMetricsEvent.Error errorType$$(String errorType) {
                this.errorType = errorType;
                return this;
            }

            String getErrorType$$() {return errorType;}

            private String errorMsg;

            PooledByteBufAllocatorMetricsEvent.Error errorMsg$$(String errorMsg) {
                this.errorMsg = errorMsg;
                return this;
            }

            String getErrorMsg$$() {return errorMsg;}

            /**
             * Returns this rather than a copy, so converting an event that is already an error
             * keeps its error type and message.
             */
            @Override
            public PooledByteBufAllocatorMetricsEvent.Error toError$$() {
                return this;
            }
        }
    }
}
