package app.filter.core.render.base.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The camera screen's filters by category. The default filter (id 0) is the plain, unfiltered
 * picture; the other filters of a category are added as the filter list is loaded.
 */
public final class FilterRepository {
    public static final FilterRepository INSTANCE = new FilterRepository();
    public static final FilterRepository instance = INSTANCE;

    private final Sticker defaultFilter = new Sticker(0);
    private final List<List<Sticker>> categories = new ArrayList<>();
    private Sticker savedFilter;

    private FilterRepository() {
    }

    public Sticker getDefaultFilter() {
        return defaultFilter;
    }

    /** The filter last chosen on the camera screen, or the default one. */
    public synchronized Sticker getSavedFilter() {
        return savedFilter != null ? savedFilter : defaultFilter;
    }

    public synchronized void saveFilter(Sticker filter) {
        savedFilter = filter;
    }

    public synchronized List<Sticker> getFilters(int category) {
        if (category < 0 || category >= categories.size()) {
            return Collections.emptyList();
        }
        return new ArrayList<>(categories.get(category));
    }

    public synchronized void addFilter(int category, Sticker filter) {
        while (categories.size() <= category) {
            categories.add(new ArrayList<>());
        }
        categories.get(category).add(filter);
    }
}
