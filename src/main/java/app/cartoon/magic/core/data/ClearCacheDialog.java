package app.cartoon.magic.core.data;

/**
 * This module's name for the app's R.string: its fields are the app's string resources.
 */
public final class ClearCacheDialog extends com.lanlevel.cameraaccts.R.string {

    private ClearCacheDialog() {
    }
}
