/*
 * Declares a boolean handler that takes a Context, an Item, a Config and an int position.
 */
package example.app.ui.callback;

import android.content.Context;

import androidx.annotation.Nullable;

import example.app.ui.config.Config;
import example.app.ui.model.Item;

public  interface DrmSession {
    /**
     * Implementations must handle a null item, since the Nullable annotation allows one.
     */
    boolean handle(Context context, @Nullable Item item, Config config, int position);
}
