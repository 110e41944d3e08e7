package app.camera.studio.feature.cutout.edit;

import app.sdk.vision.segment.engine.task.callback.CutoutListener;

/** The cutout editor's hook on the page: a finished cutout goes to the page. */
public class FocusDelay implements CutoutListener {
    public final CutoutEditorListener listener;

    public FocusDelay(CutoutEditorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCutoutDone() {
        listener.page.onEditFinished();
    }
}
