package app.studio.core.feature.cutout.host;

/** The host of the cutout edit page: it takes the page's result code. */
public interface CutoutHost {
    void setResultCode(int resultCode);
}
