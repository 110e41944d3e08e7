/*
 * Holds an ordered list of string items for one event, along with its name and a key derived from
 * those items. addItem appends an item and records it as the newest one, and the constructor uses
 * it to seed the list with its first entry. getKey builds the key from the items through
 * KeyBuilder on the first request and returns that cached value afterwards.
 */
package ad.mediation.cache;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import ad.mediation.cache.loader.base.KeyBuilder;

public class EventData
{

    public boolean dirty;
    public String key;
    public String lastItem;
    public String name;
    public boolean flagged;
    public boolean pinned;
    public boolean evict;
    public long expiry;
    /**
     * Never null after construction; getItems returns this same list, so changes a caller makes
     * show up here.
     */
    public List<String> items;

    public EventData(@NonNull String s, boolean flag)
    {
        // The list must exist before addItem runs just below.
        items = new ArrayList<>();
        flagged = false;
        addItem(s);
        flagged = flag;
    }

    public void setFlagged(boolean flag)
    {
        dirty = flag;
    }

    public boolean isDirty()
    {
        return dirty;
    }

    public boolean isFlagged()
    {
        return flagged;
    }

    /**
     * Being final stops a subclass from overriding the call made from the constructor.
     */
    public final void addItem(@NonNull String s)
    {
        items.add(s);
        lastItem = s;
    }

    /**
     * Items added after the first call don't change the returned key, because the cached value is
     * kept.
     */
    @NonNull
    public String getKey()
    {
        // Built lazily from the items and cached afterwards
        if (key == null)
        {
            key = KeyBuilder.buildKey(items);
        }
        return key;
    }

    public List<String> getItems()
    {
        return items;
    }

    public String getLastItem()
    {
        return lastItem;
    }

    public long getExpiry()
    {
        return expiry;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String s)
    {
        name = s;
    }
}
