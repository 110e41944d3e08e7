package gl.render.core.filter.chain;

import engine.gl.core.filter.sprite.SpriteSheet;

/** The blur stage (samples, radius) under the name the meter chains use. */
public class EventTracker extends SpriteSheet {

    public EventTracker(int samples, float radius) {
        super(samples, radius);
    }
}
