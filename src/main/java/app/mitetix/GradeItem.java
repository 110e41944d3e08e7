/*
 * Holds one grade entry. The constructor sets index, level, id and the selection flag; title,
 * iconRes and unlocked keep Java defaults (null, 0, false) until written through their public
 * fields.
 */
package app.mitetix;

public class GradeItem {

    public int level;
    public String id;
    public boolean selected;
    public int index;
    public String title;
    public int iconRes;
    public boolean unlocked;

    public GradeItem(int index, int level, String id, boolean selected) {
        this.level = level;
        this.id = id;
        this.selected = selected;
        this.index = index;
    }


    /**
     * Only changes this item's flag; clearing other items' selection is left to the caller.
     */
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

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isUnlocked() {
        return unlocked;
    }
}
