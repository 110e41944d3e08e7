package gl.render.core.filter.chain;

import engine.gl.core.filter.sprite.SpriteSheet;

/** The sampled blur pass of the meter filters (samples, radius), as the engine's SpriteSheet. */
public class EventTracker extends SpriteSheet {
    public EventTracker(int samples, float radius) {
        super(samples, radius);
    }
}
