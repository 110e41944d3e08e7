package app.cache.entry;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a list of {@link AppConfig} items together with an offset and a limit.
 */
public class AppContext {

    public int offset;
    public int limit;

    public List<AppConfig> items;

    public AppContext(int off, int limit) {
        this.offset = off;
        this.limit = limit;
    }

    @Nullable
    public static List<AppConfig> copyList(@Nullable final List<AppConfig> contents) {
        if (contents == null) {
            return null;
        }
        final List<AppConfig> ret = new ArrayList<>();
        for (AppConfig entry : contents) {
            if (entry == null) {
                continue;
            }
            try {
                ret.add((AppConfig) entry.clone());
            } catch (CloneNotSupportedException useless) {
            }
        }
        return ret;
    }

    public List<AppConfig> getItems() {
        return items;
    }

    public AppContext copy() {
        AppContext other = new AppContext(offset, limit);
        other.items = copyList(items);
        return other;
    }

    public void setItems(List<AppConfig> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        this.items = items;
    }

}
