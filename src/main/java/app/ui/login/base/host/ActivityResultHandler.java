/*
 * Base for handlers of forwarded activity results; by default it does nothing.
 */
package app.ui.login.base.host;

import android.content.Intent;

public abstract class ActivityResultHandler {
    public void handleActivityResult(int i, int i2, Intent intent) {
    }
}
