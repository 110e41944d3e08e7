package app.sdk.vision.segment.engine.task.callback;

/** What the cutout page holds as its cutout task's listener. */
public interface CutoutListener {
}
