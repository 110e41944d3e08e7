package ripple.animation;

import app.sizing.AspectRatio;

/**
 * A view that draws ripples: it takes the preview ratio, touches, and the start, update and reset of
 * its ripples.
 */
public interface Layer {
    void setAspectRatio(AspectRatio ratio);
    boolean onTouchDown(float x, float y);

    void onUpdate();
    void onReset();
    void onStart();
}
