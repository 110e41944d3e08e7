/*
 * Plain holder for one selectable grid item: title, image resource, type code, and premium and
 * selected flags. The adapter reads it to draw a tile and flips its selected flag on each tap.
 */
package app.camera.effects;

public class DimenUtils {
    public String title;
    public int type;
    /**
     * Changed by the adapter as tiles are tapped, and read on each bind.
     */
    public boolean selected;
    public int imageRes;
    public boolean premium;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageRes(int imageResId) {
        this.imageRes = imageResId;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }
}
