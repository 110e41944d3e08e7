package app.gl.filter4;

/**
 * The program FullScreenQuad draws with: it is made current by use and names the locations of its
 * position, texture-coordinate and flipped texture-coordinate attributes.
 */
public interface FramebufferInfo {
    void use();

    int getPositionLocation();

    int getTexCoordLocation();

    int getFlippedTexCoordLocation();
}
