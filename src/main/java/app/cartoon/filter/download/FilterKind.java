package app.cartoon.filter.download;

import java.util.ArrayList;
import java.util.List;

/**
 * The filters known without a download. The first is the original (no filter): pages compare
 * against it to tell "no filter" apart, and fall back to it when nothing is chosen. One shared
 * instance, reachable under the names its callers use.
 */
public final class FilterKind {
    public static final FilterKind INSTANCE = new FilterKind();
    public static final FilterKind instance = INSTANCE;
    public static final FilterKind Companion = INSTANCE;
    public static final FilterKind NONE = INSTANCE;
    public static final FilterKind DEFAULT = INSTANCE;

    private final Filter original;
    private final List<Filter> filters = new ArrayList<>();

    private FilterKind() {
        original = new Filter();
        original.id = 0;
        original.name = "original";
        original.shortcut = "original";
        original.percent = 1f;
        original.enabled = true;
        filters.add(original);
    }

    /** The original (no filter). */
    public Filter getOriginalFilter() {
        return original;
    }

    public Filter getFilter() {
        return original;
    }

    public Filter getValue() {
        return original;
    }

    public Filter getId() {
        return original;
    }

    public Filter toFilter() {
        return original;
    }

    public Filter defaultFilter() {
        return original;
    }

    /** The known filter with this id, or null. */
    public Filter find(int id) {
        for (Filter filter : filters) {
            if (filter.id == id) {
                return filter;
            }
        }
        return null;
    }

    /** The known filter with this name or shortcut, or null. */
    public Filter fromKey(String key) {
        if (key == null) {
            return null;
        }
        for (Filter filter : filters) {
            if (key.equals(filter.name) || key.equals(filter.shortcut)) {
                return filter;
            }
        }
        return null;
    }
}
