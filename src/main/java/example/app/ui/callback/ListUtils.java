/*
 * Generic abstract base whose subclasses get an ArrayList plus a flag; as a class, a lambda cannot
 * implement it.
 */
package example.app.ui.callback;

import java.util.ArrayList;

public abstract class ListUtils<T> {
    public abstract void update(ArrayList<T> filteredList, boolean isEnabled);
}
