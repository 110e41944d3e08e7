/*
 * Declares a show request that takes a Context, title and message strings, and a PermissionMarker
 * callback.
 */
package example.app.ui.callback;

import android.content.Context;

public interface AppContext {
    void show(Context ctx,String title, String message, PermissionMarker callback);
}
