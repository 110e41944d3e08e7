/*
 * Owns one framebuffer with an RGBA texture attached, for drawing offscreen. Both ids are -1 until
 * create runs and go back to -1 after release, so -1 means no GL objects are held.
 */
package app.filter.blend.target;

import app.render.gl.ConstructorMarker;
import app.render.gl.EventTracker;

public final class RenderTarget {

    public int framebufferId = -1;
    public int textureId = -1;

    public final void create(int width, int height) {
        this.framebufferId = EventTracker.INSTANCE.createFramebuffer();
        // The texture gets storage of the given size before it is attached, so the framebuffer has
        // a sized color target.
        int texture = this.textureId = ConstructorMarker.INSTANCE.create2DTexture();
        // 0x1908 is GL_RGBA
        ConstructorMarker.INSTANCE.updateTextureBySize(texture, width, height, 0x1908);
        EventTracker.INSTANCE.attachTexture(this.framebufferId, this.textureId);
    }

    public final int getFramebufferId() {
        return this.framebufferId;
    }

    public final void release() {
        EventTracker.INSTANCE.deleteFramebuffer(this.framebufferId, this.textureId);
        this.framebufferId = -1;
        this.textureId = -1;
    }

    public final void clearBuffer() {
        // mask 30: all four color components take their default values
        EventTracker.clear$default(EventTracker.INSTANCE, this.framebufferId, 0.0f, 0.0f, 0.0f, 0.0f, 30, null);
    }

    public final int getTextureId() {
        return this.textureId;
    }

}
