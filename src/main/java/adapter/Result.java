package adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import java.io.Serializable;

/**
 * A general result value holder. {@link #value} holds the result value when
 * it is successfully executed. Otherwise it holds a {@link Failure}.
 */
public final class Result<T> implements Serializable {
    @Nullable
    public final Object value;

    public Result(@Nullable Object value) {
        this.value = value;
    }

    /**
     * Report a result value with given value as success.
     *
     * @param value value
     * @param <T>   value type.
     * @return result.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static <T> Result<T> success(@NonNull T value) {
        return new Result(value);
    }

    /**
     * Convert {@code Throwable} to {@linkplain Failure}.
     *
     * @param throwable underlying {@link Throwable}
     * @return a {@linkplain Failure}.
     */
    @NonNull
    public static Object createFailure(Throwable throwable) {
        return new Failure(throwable);
    }

    /**
     * Report the result as failure.
     *
     * @param throwable the caught exception.
     * @param <T>       return type
     * @return result.
     */
    @NonNull
    public static <T> Result<T> failure(@NonNull Throwable throwable) {
        return new Result<>(createFailure(throwable));
    }

    /**
     * A failure wrapper.
     */
    @SuppressWarnings("all")
    public static class Failure implements Serializable {
        @NonNull
        public final Throwable throwable;

        /**
         * Retrieve the internal {@link Throwable}.
         *
         * @return exception.
         */
        @NonNull
        public Throwable getThrowable() {
            return throwable;
        }

        /**
         * Ctor.
         *
         * @param throwable exception
         */
        public Failure(@NonNull Throwable throwable) {
            this.throwable = throwable;
        }
    }

    public final boolean isSuccess() {
        return !(value instanceof Failure);
    }

    /**
     * If the {@code Result} is failure, accept the underlying exception and return the
     * {@code Result} itself. If the {@code Result} is successfully executed, then nothing will happen and
     * {@code Result} will return.
     *
     * @param consumer exception consumer.
     * @return {@code Result}.
     */
    @NonNull
    public final Result<T> onFailure(@NonNull ValueConsumer<Throwable> consumer) {
        final Optional<Throwable> exception = getException();
        if (exception.isPresent()) {
            consumer.accept(exception.get());
        }
        return this;
    }

    /**
     * Retrieve the exception if it is reported as failure.
     *
     * @return exception
     */
    @SuppressWarnings("unchecked")
    public final Optional<Throwable> getException() {
        return value instanceof Failure
                ? Optional.of(((Failure) value).getThrowable())
                : Optional.absent();
    }

    /**
     * If the {@code Result} is successfully executed, then consume the result value. If the
     * {@code Result} is failure, then nothing will happen and {@code Result} will return.
     *
     * @param consumer value consumer.
     * @return {@code Result}.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public final Result<T> onSuccess(@NonNull ValueConsumer<T> consumer) {
        if (isSuccess()) {
            consumer.accept((T) value);
        }
        return this;
    }
}
