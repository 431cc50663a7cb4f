package com.renrilin.domain.primitives;

import java.util.function.Consumer;

/**
 * The outcome of some work: either a success value or a failure object.
 */
public final class Result<T> {
    /**
     * The flag alone decides the branch: a success may hold a null value, and a failure may hold a
     * null failure.
     */
    private final boolean success;
    private final T value;
    private final Object failure;

    private Result(boolean success, T value, Object failure) {
        this.success = success;
        this.value = value;
        this.failure = failure;
    }

    public static <T> Result<T> success(T value) {
        return new Result<>(true, value, null);
    }

    public static <T> Result<T> failure(Object failure) {
        return new Result<>(false, null, failure);
    }

    /**
     * Calls {@code onSuccess} with the value, or {@code onFailure} with the failure.
     */
    public void exec(Consumer<? super T> onSuccess, Consumer<Object> onFailure) {
        // Exactly one of the two consumers is called.
        if (success) {
            onSuccess.accept(value);
        } else {
            onFailure.accept(failure);
        }
    }
}
