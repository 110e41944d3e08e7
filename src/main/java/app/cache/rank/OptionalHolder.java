package app.cache.rank;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

/**
 * A text an ad event may carry with its fields; absent when none was given.
 */
public final class OptionalHolder {
    @NonNull
    private final Optional<String> value;

    public OptionalHolder(@Nullable String value) {
        this.value = Optional.fromNullable(value);
    }

    @NonNull
    public Optional<String> get() {
        return value;
    }
}
