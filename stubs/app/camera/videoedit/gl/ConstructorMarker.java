/*
 * Stand-in for the GPU video engine, which is in no file: the render callback the engine's player and exporter
 * call around their frames (create, size, draw, destroy).
 */
package app.camera.videoedit.gl;

public interface ConstructorMarker {
    void create();

    void destroy();

    void onSizeChanged(int width, int height);

    void onDraw(int texture);
}
