/*
 * Holds one menu choice as public fields with matching getters and setters, so callers may use
 * either; nothing is checked, and unset fields stay null or zero.
 */
package app.ui.carousel.model;

/**
 * One choice of a camera menu: its title, icons and value.
 */
public class MenuItem {
    public String key;
    public String title;
    public int value;
    /**
     * Only stored and returned here; ItemGroup's attemptCount() returns a menu's item list, not
     * this number.
     */
    public int attemptCount;
    /**
     * Resource ids of the icon shown normally and of the one shown when the choice is selected;
     * both default to zero.
     */
    public int iconRes;
    public int selectedIconRes;
    public String description;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getAttemptCount() {
        return attemptCount;
    }

    public void setAttemptCount(int attemptCount) {
        this.attemptCount = attemptCount;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getSelectedIconRes() {
        return selectedIconRes;
    }

    public void setSelectedIconRes(int selectedIconRes) {
        this.selectedIconRes = selectedIconRes;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
