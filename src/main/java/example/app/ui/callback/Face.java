/*
 * Declares a predicate that returns true or false for a single Item.
 */
package example.app.ui.callback;

import example.app.ui.model.Item;

public interface Face {
    boolean detect(Item item);
}
