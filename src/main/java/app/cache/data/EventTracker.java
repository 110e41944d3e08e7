/*
 * Holder pairing a count with a list of labels, initially empty.
 */
package app.cache.data;

import java.util.ArrayList;

public class EventTracker {
    public int count;
    public ArrayList<String> labels = new ArrayList<>();
}
