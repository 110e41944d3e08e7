package app.filter.blend.target;

import app.graphics.framework.gl.core.FramebufferOps;
import app.graphics.framework.gl.core.TextureOps;

/**
 * An id of -1 means no GL object; create sets both ids and release puts both back to -1.
 */
public final class RenderTarget {

    public int framebufferId = -1;
    public int textureId = -1;

    /**
     * The texture gets its width-by-height storage before it is attached to the framebuffer.
     */
    public final void create(int width, int height) {
        this.framebufferId = FramebufferOps.INSTANCE.genFramebuffer();
        int texture = this.textureId = TextureOps.INSTANCE.genTexture();
        // 0x1908 is GL_RGBA
        TextureOps.INSTANCE.texImage2D(texture, width, height, 0x1908);
        FramebufferOps.INSTANCE.attach(this.framebufferId, this.textureId);
    }

    public final int getFramebufferId() {
        return this.framebufferId;
    }

    public final void release() {
        FramebufferOps.INSTANCE.delete(this.framebufferId, this.textureId);
        this.framebufferId = -1;
        this.textureId = -1;
    }

    public final void clearBuffer() {
        // mask 30: all four color components take their default values
        FramebufferOps.clear$default(FramebufferOps.INSTANCE, this.framebufferId, 0.0f, 0.0f, 0.0f, 0.0f, 30, null);
    }

    public final int getTextureId() {
        return this.textureId;
    }

}
