package app.studio.base.camera.cutout.edit;

import java.util.List;

/** Layer data applied to the cutout edit page: one layer (kind 1) or a list of items. */
public class IllegalStateFailure {
    public int kind;
    public LayerData data;
    public List<StickerItem> items;

    /** The single layer's data; null fields leave the background layer's own values. */
    public static class LayerData {
        public String path;
        public Integer background;
        public String adjustments;
        public String marker;

        /** The path of the picture the layer shows. */
        public String show() {
            return path;
        }
    }
}
