/*
 * Like Function, but apply may throw any checked exception.
 */
package com.renrilin.telemetry;

@FunctionalInterface
public interface CheckedFunction<T, R> {

    R apply(T t) throws Exception;
}
