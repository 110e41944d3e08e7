package app.camera.module.feature.watermark.view.list;

/** How a watermark is unlocked; NONE: it is free. */
public enum AdEventObserver {
    NONE
}
