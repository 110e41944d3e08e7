/*
 * Declares a predicate callback that answers true or false for one Item.
 */
package example.app.ui.callback;

import example.app.ui.model.Item;

public interface ActivityRef {
    boolean check(Item item);
}
