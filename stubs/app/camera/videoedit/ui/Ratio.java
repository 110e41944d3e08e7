/*
 * Stand-in for the GPU video engine, which is in no file: one output ratio of the editor's spinner, its label and
 * the rect code the render group takes.
 */
package app.camera.videoedit.ui;

public final class Ratio {
    private final String label;
    private final int rect;

    public Ratio(String label, int rect) {
        this.label = label;
        this.rect = rect;
    }

    public String getLabel() {
        return label;
    }

    public int getRect() {
        return rect;
    }
}
