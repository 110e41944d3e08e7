/*
 * Named container grouping configs, event trackers and ad items; each list starts empty, not null.
 */
package app.cache.data;

import java.util.ArrayList;

public class AppContext {
    public ArrayList<AppConfig> configs = new ArrayList<>();
    public ArrayList<EventTracker> events = new ArrayList<>();
    public ArrayList<AdItemInfo> items = new ArrayList<>();
    public String name;
}
