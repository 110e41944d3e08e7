package app.camera.studio.feature.cutout.contract;

import app.camera.studio.feature.cutout.edit.CutoutEditorListener;

/** The cursor's moves on the cutout page. */
public class PageCursorSupport {
    /** The sticker under the cursor becomes the page's selection. */
    public static void setCursor(CutoutEditorListener listener, int stickerId) {
        listener.page.selectionIndex = stickerId;
    }
}
