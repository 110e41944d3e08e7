package app.shape.frame.ratio.frame;

/** A crop ratio of the rotate panel, width to height. */
public class AspectRatio {
    public final int width;
    public final int height;

    public AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
