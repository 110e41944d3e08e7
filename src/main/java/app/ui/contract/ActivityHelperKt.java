/*
 * Static helpers that take IllegalStateFailure values, plus one shared slot. attach stores a
 * ValueCallback2 in the public static attached field, and each later call replaces the previous
 * one.
 */
package app.ui.contract;

import app.ui.lifecycle.BasePage;
import app.edit.layer.FilterItem;
import app.editor.adjust.UnlockInfo;

public final class ActivityHelperKt {
    public static void navigate(IllegalStateFailure fileRef, int requestCode, String topic, BasePage resultLauncher){}
    /**
     * Returns true for any arguments, including null ones.
     */
    public static boolean isUnlocked(IllegalStateFailure filePath, UnlockInfo controlsJson){
        return true;
    }
    public static FilterItem createFilter(IllegalStateFailure controlsJson) {
        return null;
    }
    public static void clear(IllegalStateFailure unlockInfo) {

    }

    /** The filter tool shown now. */
    public static ValueCallback2 attached;

    public static void attach(ValueCallback2 tool) {
        attached = tool;
    }
}
