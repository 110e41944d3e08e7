/*
 * Base holder of one mutable visibility flag; ImageLoader2 passes its first constructor argument
 * here.
 */
package app.canvas.layer;

public class StickerView {
    public boolean visible;

    public StickerView(boolean z) {
        this.visible = z;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean z) {
        this.visible = z;
    }
}
