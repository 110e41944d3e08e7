/*
 * Defines how a stepper picks ad indices on the main thread: start reports the first index to
 * load, advance reports the next one through onLoad or signals the end through onBack, and
 * remember and clear take a chosen index for a key.
 */
package ads.nativead.core;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface AppContext {

    @MainThread
    void start(@NonNull String id, int total, @NonNull IndexCallback onLoad);

    @MainThread
    void advance(@NonNull String id, int lastIndex, int total,
                 int activeCount, @NonNull IndexCallback onLoad,
                 @NonNull IndexCallback onBack);

    @MainThread
    void remember(@NonNull String id, int index, int type, int keepCount, int attempt);

    @MainThread
    void clear(@NonNull String id, int index, int type, int keepCount, int attempt);
}
