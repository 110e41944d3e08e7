package adapter;

import androidx.annotation.Nullable;

/**
 * Consumer of value.
 *
 * @param <T> value type.
 */
public interface ValueConsumer<T> {
    /**
     * Accept value and no value will be returned.
     *
     * @param value given value.
     */
    void accept(@Nullable T value);

}
