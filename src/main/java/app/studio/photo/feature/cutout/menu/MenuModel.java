package app.studio.photo.feature.cutout.menu;

import app.studio.photo.feature.cutout.edit.Layer;

/** The cutout page's menu state: the sticker layer chosen in it. */
public class MenuModel {
    public Layer current;

    public Layer currentSticker() {
        return current;
    }
}
