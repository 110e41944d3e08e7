package app.display.hdr.device.result.ui.image;

import app.display.hdr.device.result.ui.presenter.WatermarkPresenter;

/** The picture a result page shows. */
public final class ImageUrls {
    private ImageUrls() {
    }

    public static String getImageUrl(WatermarkPresenter presenter, boolean withoutWatermark) {
        return presenter.getImageUrl(withoutWatermark);
    }

    /** Bit 1 of defaultsMask leaves withoutWatermark at its default, false. */
    public static String getImageUrl$default(WatermarkPresenter presenter, boolean withoutWatermark, int defaultsMask, Object marker) {
        if ((defaultsMask & 1) != 0) {
            withoutWatermark = false;
        }
        return getImageUrl(presenter, withoutWatermark);
    }
}
