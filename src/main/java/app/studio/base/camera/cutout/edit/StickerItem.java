package app.studio.base.camera.cutout.edit;

import java.io.File;

/** One item of layer data: its mask file and whether its filters are shown. */
public class StickerItem {
    public Filters filters;
    public File mask;

    public static class Filters {
        /** 1 when the item is shown. */
        public int show;
    }
}
