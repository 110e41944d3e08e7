/*
 * Declares a void callback that gets a Fragment, an Item and the clicked position index.
 */
package example.app.ui.callback;

import androidx.fragment.app.Fragment;

import example.app.ui.model.Item;

public  interface AdEventObserver {
    
    void observe(Fragment fragment, Item item, int clickedPosition);
}
