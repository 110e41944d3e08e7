package app.display.hdr.device.preset.model;

/**
 * One entry of the camera's filter list: what the list shows of the filter, its bundled icon, and
 * whether it is the chosen entry.
 */
public class AppConfig {
    public Info info;
    public int iconRes;
    public boolean selected;

    /**
     * The filter's label, where its icon comes from (0: the bundled iconRes, 1: the file at path),
     * and whether its row shows a strength bar (forwardBitsO) set at progress.
     */
    public static class Info {
        public String label;
        public int sourceType;
        public String path;
        public boolean forwardBitsO;
        public int progress;
    }
}
