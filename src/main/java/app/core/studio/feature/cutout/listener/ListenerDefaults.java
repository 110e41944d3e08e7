package app.core.studio.feature.cutout.listener;

import java.util.ArrayList;
import java.util.List;

/** The tool bar listeners that are live; a listener leaves when its tool closes or its page ends. */
public class ListenerDefaults {
    public static final List<ToolListener> active = new ArrayList<>();

    public static void add(ToolListener listener) {
        if (!active.contains(listener)) {
            active.add(listener);
        }
    }

    public static void remove(ToolListener listener) {
        active.remove(listener);
    }

    /** The page ends: the listener and every other still live go. */
    public static void clear(ToolListener listener) {
        active.remove(listener);
        active.clear();
    }
}
