package com.filter.camera.lite.tricks.ui.camera;

/**
 * One effect of the trick-select list: its name and icon, and the before/after pictures (image and
 * mask) the preview shows for it.
 */
public final class ActionKeys {
    public String name;
    public String iconUrl;
    public String imagePath;
    public String maskPath;

    public ActionKeys(String name, String iconUrl, String imagePath, String maskPath) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.imagePath = imagePath;
        this.maskPath = maskPath;
    }

    public String getName() {
        return this.name;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public String getMaskPath() {
        return this.maskPath;
    }
}
