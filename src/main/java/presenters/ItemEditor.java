/*
 * Adds an attempted flag and item clicks by position to the screen lifecycle.
 */
package presenters;

import app.ui.preview.ScreenLifecycle;

public interface ItemEditor extends ScreenLifecycle {

    boolean isAttempted();

    void onItemClick(int position);

}
