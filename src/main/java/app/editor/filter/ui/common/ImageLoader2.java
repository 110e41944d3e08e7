/*
 * Holds one static EventTracker that callers assign directly, read through getTracker and reset to
 * null.
 */
package app.editor.filter.ui.common;

import app.core.ui.main.display.hdr.base.EventTracker;

public class ImageLoader2 {
    public static EventTracker tracker;

    public static EventTracker getTracker() {
        return tracker;
    }

    public static void clearTracker(){
        tracker=null;
    }
    
}
