/*
 * An open StickerView subclass that adds one mutable paired flag, set at construction and exposed
 * through a getter and a setter.
 */
package app.canvas.layer;

public class FlagPair extends StickerView {
    public boolean paired;

    public FlagPair(boolean baseFlag, boolean paired) {
        super(baseFlag);
        this.paired = paired;
    }

    public final boolean isPaired() {
        return this.paired;
    }

    public final void setPaired(boolean paired) {
        this.paired = paired;
    }
}
