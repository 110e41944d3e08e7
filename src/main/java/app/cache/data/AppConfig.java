/*
 * Plain config entry holding an id, a priority and initially empty tags.
 */
package app.cache.data;

import java.util.ArrayList;

public class AppConfig {
    public String id;
    public int priority;
    public ArrayList<String> tags = new ArrayList<>();
}
