/*
 * Pairs an edge state with an optional event tracker and a type flag, which the factories that
 * take an edge set to 1 and empty() sets to 0. Callers read the bitmap and the enabled flag
 * through the edge state, and copy() gives a deep copy of both parts.
 */
package app.editor.photo.module.edit.snapshot;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.cutout.core.editor.panel.menu.ListUtils;
import camera.focus.EdgeState;

public class AppConfig {

    public int type;

    public EdgeState edgeState;
    public EventTracker eventTracker;

    public static AppConfig of(EdgeState MaskParams, EventTracker saved) {
        AppConfig FontLoader = new AppConfig();
        FontLoader.type = 1;
        FontLoader.edgeState = MaskParams;
        FontLoader.eventTracker = saved;
        return FontLoader;
    }

    public static AppConfig ofEdge(EdgeState MaskParams) {
        return of(MaskParams, null);
    }

    public static AppConfig empty() {
        AppConfig FontLoader = new AppConfig();
        FontLoader.type = 0;
        return FontLoader;
    }

    @Override
    public String toString() {
        return "{element[" + edgeState + "];type:" + type + ";mask=" + eventTracker + "}";
    }

    /**
     * Looks the bitmap up by the edge state's text through the ListUtils singleton; returns null
     * when there is no edge state or its text is null or empty.
     */
    public Bitmap getBitmap() {
        if(edgeState != null && !TextUtils.isEmpty(edgeState.text)) {
            Bitmap item = ListUtils.getInstance().getBitmap(edgeState.text);
            return item;
        }
        return null;
    }

    public boolean isEnabled() {
        if(edgeState == null) return false;
        return edgeState.enabled;
    }

    public AppConfig copy() {
        AppConfig FontLoader = new AppConfig();
        FontLoader.type = type;
        if(edgeState != null) {
            FontLoader.edgeState = edgeState.copy();
        }
        if(eventTracker != null) {
            FontLoader.eventTracker = eventTracker.copy();
        }
        return FontLoader;
    }

}
