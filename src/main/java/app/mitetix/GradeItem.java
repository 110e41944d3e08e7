/*
 * Plain mutable record of a grade entry: its position, level, id and selection flag.
 */
package app.mitetix;

public class GradeItem {

    public int level;
    public String id;
    public boolean selected;
    public int index;

    /**
     * Note the argument order: index comes first, before level.
     */
    public GradeItem(int index, int level, String id, boolean selected) {
        this.level = level;
        this.id = id;
        this.selected = selected;
        this.index = index;
    }


    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public int getIndex() {
        return index;
    }


    public boolean isSelected() {
        return selected;
    }
}
