package app.sdk.vision.segment.engine.task.callback;

/** Told when a cutout task on the page ends. */
public interface CutoutListener {
    void onCutoutDone();
}
