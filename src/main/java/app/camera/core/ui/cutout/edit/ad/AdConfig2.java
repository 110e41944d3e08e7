package app.camera.core.ui.cutout.edit.ad;

/** A cutout editor target that FocusDelay flushes after the renderer was locked. */
public interface AdConfig2 {
    void flush();
}
