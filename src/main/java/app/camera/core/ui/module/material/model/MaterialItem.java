package app.camera.core.ui.module.material.model;

/**
 * One entry of a material panel (font, frame, sticker …): its id, its bundled icon or downloaded
 * file, and whether it needs VIP (vipFlag above zero).
 */
public class MaterialItem {
    public String id;
    public int iconRes;
    public String filePath;
    public int vipFlag;

    public String getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getVipFlag() {
        return vipFlag;
    }
}
