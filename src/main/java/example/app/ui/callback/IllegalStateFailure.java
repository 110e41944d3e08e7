/*
 * Declares a permission request from a Fragment with an id, whose Boolean outcome comes back
 * through an ImageLoader2 instead of a return value.
 */
package example.app.ui.callback;

import androidx.fragment.app.Fragment;

public  interface IllegalStateFailure {
    void requestPermissions(Fragment fragment, String[] imagePermissions, int entryId, ImageLoader2<Boolean> onResult);


}
