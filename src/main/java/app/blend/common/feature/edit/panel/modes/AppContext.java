/*
 * Holds three adjustment values, alpha, size and progress, with defaults 0.2, 0.2 and 20, and
 * supports field-by-field equality and duplication.
 */
package app.blend.common.feature.edit.panel.modes;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AppContext {
    public float alpha = 0.2f;
    public float size = 0.2f;
    public int progress = 20;

    @Override
    public boolean equals(@Nullable Object obj) {
        // Null or any other type compares unequal; otherwise all three fields must match exactly.
        if (obj instanceof AppContext) {
            AppContext params = (AppContext) obj;
            if (params.alpha != alpha) {
                return false;
            }
            if (params.size != size) {
                return false;
            }
            if (params.progress != progress) {
                return false;
            }
            return true;
        }
        return false;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * The result is independent, so later writes to either object leave the other unchanged.
     */
    public AppContext copy() {
        AppContext copy = new AppContext();
        copy.alpha = alpha;
        copy.size = size;
        copy.progress = progress;
        return copy;
    }
}
