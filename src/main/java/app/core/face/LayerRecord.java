package app.core.face;

/** A sticker's entry among the editor's layer pages: the index it stands at. */
public class LayerRecord {
    public int index;

    public LayerRecord(int index) {
        this.index = index;
    }

    /** The entry's index as it is now. */
    public int refresh() {
        return index;
    }
}
