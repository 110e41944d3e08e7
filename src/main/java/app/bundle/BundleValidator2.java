package app.bundle;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * The analytics queue's gate: every parameter of an event must pass BundleValidator (key length,
 * value kind, size), which also moves typed keys to their plain names and cuts long strings.
 */
public final class BundleValidator2 {
    private BundleValidator2() {
    }

    public static boolean isValidBundle(int eventId, Bundle bundle) {
        if (bundle == null) {
            return true;
        }
        String tag = String.valueOf(eventId);
        for (String key : new ArrayList<>(bundle.keySet())) {
            if (!BundleValidator.putLimitedEntry(tag, eventId, key, bundle.get(key), bundle, false)) {
                return false;
            }
        }
        return true;
    }
}
