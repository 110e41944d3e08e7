package app.media.template.task.cache.template;

import java.util.HashSet;
import java.util.Set;

/** The template sources whose loads are running; a cancelled load releases its source. */
public final class SourceTracker {
    public static final Set<String> active = new HashSet<>();

    private SourceTracker() {
    }

    public static void release(String source) {
        active.remove(source);
    }
}
