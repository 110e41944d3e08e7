package app.studio.camera.feature.cutout.menu;

import app.studio.camera.feature.ad.editor.bean.EditorData;

/**
 * The placeholder editor the cutout page opens when it has no background of its own, and the ad
 * sessions it is shown in. flush() lets the placeholder go once it is taken.
 */
public final class AdError2 {
    public static EditorData.EditorPage editor;
    private static int sessions;

    private AdError2() {
    }

    public static EditorData.EditorPage getEditor() {
        return editor;
    }

    public static int nextId() {
        return ++sessions;
    }

    public static void flush() {
        editor = null;
    }
}
