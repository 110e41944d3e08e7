/*
 * Declares a callback that takes an int code through setCode and tests an Item through check.
 */
package example.app.ui.callback;

import example.app.ui.model.Item;

public  interface ConstructorMarker {
  void setCode(int code);
  boolean check(Item item);
}
