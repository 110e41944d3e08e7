package app.display.hdr.device.ui.portrait.blur;

/** One blur type of the portrait blur panel: its icon, title, type number, and whether it is the default or paid. */
public class DimenUtils {
    public int icon;
    public String title;
    public int type;
    public boolean isDefault;
    public boolean pro;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setPro(boolean pro) {
        this.pro = pro;
    }
}
