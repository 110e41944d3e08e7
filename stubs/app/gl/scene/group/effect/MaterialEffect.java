/*
 * Stand-in for the video engine's material effect (the first stage of MaterialGroup), which is in no file: a GL
 * shader node, so with no GPU it draws nothing (see ImageLoader2); it keeps the ratio rect code it is given.
 */
package app.gl.scene.group.effect;

import android.content.res.Resources;

public class MaterialEffect extends ImageLoader2 {
    private int rect;

    public MaterialEffect(Resources resources) {
        super(resources);
    }

    public void setRect(int rect) {
        this.rect = rect;
    }
}
