package app.gl.filter4;

/**
 * A render target's colour texture id and size, plus its release.
 */
public interface FramebufferInfo {
    int getTextureId();

    void release();

    int getWidth();

    int getHeight();
}
