/*
 * Operations a ripple container exposes: aspect sizing, hit testing, and start, cancel, finish.
 */
package ripple.animation;

import app.sizing.AspectRatio;

public interface RippleHost {
    void setAspectRatio(AspectRatio ratio);
    boolean isInside(float x, float y);

    void start();
    void cancel();
    void finish();
}
