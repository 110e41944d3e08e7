package app.common.core.shared.host;

import app.filter.core.render.base.model.Sticker;

/**
 * The camera page as its helpers see it: its camera state and filter, the device turn
 * (from CameraOrientationListener), and its album and ratio views.
 */
public interface CameraPageCallback {

    int getCameraState();

    Sticker getCurrentFilter();

    void setFilter(Sticker sticker);

    void onOrientationChange(int degrees);

    void onShown();

    void updateCropUi();
}
