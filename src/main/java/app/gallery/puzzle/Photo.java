/*
 * Holds a photo's file path, which only the constructor sets, along with a selection flag and an
 * index that both change through setters.
 */
package app.gallery.puzzle;

public class Photo {
    public int index;
    public boolean selected;
    public String path;

    public Photo(String str, long j) {
        this.path = str;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public int getIndex() {
        return this.index;
    }

    public String getPath() {
        return this.path;
    }

    public void setSelected(boolean z) {
        this.selected = z;
    }
}
