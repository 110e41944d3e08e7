package app.consent.banner.bridge.ui.view.tag;

import android.util.SparseIntArray;

import java.util.Map;

import app.display.hdr.device.ui.home.model.TagChangeStore;

/** The change counts of the home tags, as {@link TagChangeStore} saved them. */
public final class ChangesCounter {
    public static final ChangesCounter Companion = new ChangesCounter();

    public final SparseIntArray getChangesCount() {
        SparseIntArray counts = new SparseIntArray();
        for (Map.Entry<String, ?> entry : TagChangeStore.INSTANCE.prefs().getAll().entrySet()) {
            if (entry.getValue() instanceof Integer) {
                counts.put(Integer.parseInt(entry.getKey()), (Integer) entry.getValue());
            }
        }
        return counts;
    }
}
