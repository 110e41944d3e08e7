package app.camera.studio.feature.cutout.util;

/** The cutout shown on the page: its background info and the source it was made from. */
public class CutoutView {
    public final BackgroundInfo backgroundInfo = new BackgroundInfo();
    public CutoutState source;

    public void setSource(CutoutState source) {
        this.source = source;
    }

    public static class BackgroundInfo {
        public MaskState edgeState;
    }
}
