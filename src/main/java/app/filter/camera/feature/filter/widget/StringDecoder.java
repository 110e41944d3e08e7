package app.filter.camera.feature.filter.widget;

/** Hears an adjust bar: while the thumb moves, when the value changes, when tracking stops. */
public interface StringDecoder {
    void onProgressMoving(int progress);

    void onProgressChanged(int progress);

    void onTrackingStop();
}
