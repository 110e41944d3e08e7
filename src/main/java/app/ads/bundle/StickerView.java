package app.ads.bundle;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

/**
 * A counter over keys: a key it matches is applied (counted) and the new value answered; any
 * other key is left alone.
 */
public abstract class StickerView<K, V> {

    public abstract boolean matches(@NonNull K target);

    @NonNull
    public abstract Optional<V> apply(@NonNull K target);

    @NonNull
    public final Optional<V> find(@NonNull K target) {
        return matches(target) ? apply(target) : Optional.<V>absent();
    }
}
