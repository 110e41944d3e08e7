/*
 * Walks ad indices as a ring that resumes just after the index last remembered for a key, and
 * reports through onBack when a lap comes back to its starting point. start must run before
 * advance, since it sets end, which advance compares against; positions is static, so every
 * instance shares it.
 */
package ads.nativead.core;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Map;

import app.display.hdr.device.StringDecryptor;

/**
 * An object which fetches the next index of an ad in round-robin pattern.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class RoundRobinStepper implements AppContext {

    static {
        StringDecryptor.decrypt("");
    }

    public static final Map<String, Integer> positions = new HashMap<>();

    public Integer end;

    @Override
    public void advance(@NonNull String key, int lastIndex, int total, int drops, @NonNull IndexCallback onLoad, @NonNull IndexCallback onBack) {
        // Example: total 3 with 1 remembered makes start load 2 and set end to 1; advance then
        // loads 0, then 1, then hands 1 to onBack.
        if (end == lastIndex) {
            onBack.onIndex(lastIndex);
        } else {
            final int next = lastIndex == total - 1 ? 0 : lastIndex + 1;
            onLoad.onIndex(next);
        }
    }

    @Override
    public void start(@NonNull String key, int total, @NonNull IndexCallback onLoad) {
        Integer lastIndex = positions.get(key);
        int next;
        // No remembered index, or one at or past the last slot, restarts the lap at 0 and makes
        // the last index the stopping point.
        if (lastIndex == null || (next = lastIndex + 1) >= total) {
            next = 0;
            end = total - 1;
        } else {
            end = next - 1;
        }
        onLoad.onIndex(next);
    }

    @Override
    public void remember(@NonNull String id, int index, int type, int keepCount, int attempt) {
        positions.put(id, index);
    }

    @Override
    public void clear(@NonNull String id, int index, int type, int keepCount, int attempt) { }
}
