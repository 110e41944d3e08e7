package app.camera.studio.feature.cutout.edit;

import app.sdk.vision.segment.engine.task.callback.CutoutListener;

/** The cutout editor's listener that its page holds while the editor is bound. */
public class FocusDelay implements CutoutListener {
    public final CutoutEditorListener listener;

    public FocusDelay(CutoutEditorListener listener) {
        this.listener = listener;
    }
}
