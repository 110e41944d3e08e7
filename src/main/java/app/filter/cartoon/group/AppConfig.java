package app.filter.cartoon.group;

import app.gl.filter3.FilterManager;
import app.image.crop.Unit;

/**
 * A group of filters run as one: set up with the layer's combo data and the shader manager, sized,
 * rendered from an input texture, and released.
 */
public abstract class AppConfig {
    public abstract boolean isEnabled();

    public abstract void setEnabled(boolean enabled);

    public abstract void init(Unit comboData, FilterManager shaderManager);

    public abstract void update(float time);

    public abstract void draw(int width, int height);

    public abstract void render(int[] texID, int i, int i1);

    public abstract void release();
}
