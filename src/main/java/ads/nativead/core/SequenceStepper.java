/*
 * Steps through ad indices in order from 0 and keeps no state between calls: start always loads
 * index 0, and advance loads the following index until the last one, which it hands to onBack
 * instead. remember and clear do nothing.
 */
package ads.nativead.core;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.display.hdr.device.StringDecryptor;

/**
 * An object which fetches the next index of an ad
 * in the following pattern: first -> second -> ... last -> last.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SequenceStepper implements AppContext {

    static {
        StringDecryptor.decrypt("");
    }

    @Override
    public void advance(@NonNull String key, int lastIndex, int total, int drops, @NonNull IndexCallback onLoad, @NonNull IndexCallback onBack) {
        if (lastIndex == total - 1) {
            onBack.onIndex(lastIndex);
        } else if (lastIndex < total - 1) {
            onLoad.onIndex(lastIndex + 1);
        }
    }

    @Override
    public void remember(@NonNull String id, int index, int type, int keepCount, int attempt) { }

    @Override
    public void start(@NonNull String key, int total, @NonNull IndexCallback onLoad) {
        onLoad.onIndex(0);
    }

    @Override
    public void clear(@NonNull String id, int index, int type, int keepCount, int attempt) { }
}
