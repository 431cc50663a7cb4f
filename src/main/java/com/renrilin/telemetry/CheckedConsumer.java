/*
 * Like Consumer, but accept may throw any checked exception.
 */
package com.renrilin.telemetry;

@FunctionalInterface
public interface CheckedConsumer<T> {

    void accept(T t) throws Exception;
}
