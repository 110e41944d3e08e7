package app.gl.filter4;

/**
 * A shader that draws with its current values and names the locations of its position and
 * texture-coordinate attributes.
 */
public interface Bounded {

    void draw();

    int getPositionAttributeLocation();

    int getTextureCoordAttributeLocation();
}
