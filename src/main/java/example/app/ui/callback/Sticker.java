/*
 * Declares a supplier-style callback whose get method returns a Result.
 */
package example.app.ui.callback;

import example.app.ui.Result;

public interface Sticker {

    Result get();
}
