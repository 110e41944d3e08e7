package app.imaging;

/**
 * Callbacks with empty bodies that subclasses may override.
 */
public class ShapeAnimator extends ShapeBase {
    public void onStart(int duration) {
    }

    public void onEnd(int endState) {
    }

    /**
     * The arguments are left, top, width and height, not right and bottom edges.
     */
    public void onUpdate(int left, int top, int width, int height) {
    }
}
