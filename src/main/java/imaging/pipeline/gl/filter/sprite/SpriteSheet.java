package imaging.pipeline.gl.filter.sprite;

/** The blur stage (samples, radius) under the chart chains' package. */
public class SpriteSheet extends engine.gl.core.filter.sprite.SpriteSheet {

    public SpriteSheet(int samples, float radius) {
        super(samples, radius);
    }
}
