/*
 * `find` returns `load`'s result only when `accepts` approves the key, and an absent `Optional`
 * otherwise; subclasses supply both methods.
 */
package app.ads.core.bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class StickerView {


    /**
     * Being final, this check always runs before `load`.
     */
    public final @NonNull Optional find(@NonNull LookupKey uri) {
        if (accepts(uri))
            return load(uri);
        else
            return Optional.absent();
    }

    public abstract @NonNull
    Optional load(@NonNull LookupKey uri);

    public abstract boolean accepts(@NonNull LookupKey uri);
}
