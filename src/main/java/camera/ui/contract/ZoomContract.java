package camera.ui.contract;

/**
 * What the zoom panel asks of its host: close or reset it, pick one of its two modes, and follow
 * the slider (its value, and when a drag starts and stops).
 */
public interface ZoomContract {
    void close();

    void reset();

    void selectMode(int mode);

    void setProgress(int progress);

    void startTracking();

    void stopTracking();
}
