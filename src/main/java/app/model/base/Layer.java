package app.model.base;

/** A sticker's place among the page's layers. */
public class Layer {
    public final int index;

    public Layer(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
