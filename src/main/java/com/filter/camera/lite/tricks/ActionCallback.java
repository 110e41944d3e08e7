package com.filter.camera.lite.tricks;

/**
 * Implemented by a tricks page that wants to hear when the system dialogs are closed (the home or
 * recent-apps key was pressed while it was shown).
 */
public interface ActionCallback {
    default void onCloseSystemDialogs() {
    }
}
