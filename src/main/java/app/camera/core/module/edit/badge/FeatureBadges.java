package app.camera.core.module.edit.badge;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The tool ids whose strip entry carries a badge (a paid or new tool). */
public final class FeatureBadges {
    public static final Set<Integer> types = Collections.synchronizedSet(new HashSet<Integer>());

    private FeatureBadges() {
    }

    /** Whether the tool with this id shows a badge. */
    public static boolean resetMatrix(int type) {
        return types.contains(type);
    }
}
