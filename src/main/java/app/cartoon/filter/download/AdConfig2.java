package app.cartoon.filter.download;

import java.util.ArrayList;
import java.util.List;

/**
 * One filter group (category) of the filter store: its name and its filters in list order.
 */
public class AdConfig2 {

    public final String name;
    public final List<Filter> filters = new ArrayList<>();

    public AdConfig2(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Filter> getFilters() {
        return filters;
    }
}
