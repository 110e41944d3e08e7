package app.camera.core.ui.cutout.edit.ad;

/** A cutout editor target that FocusDelay resets after the renderer was locked. */
public interface StringDecoder {
    void reset();
}
