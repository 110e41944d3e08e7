package app.camera.core.feature;

/**
 * A flag the camera screen reads when it stops; null until something sets it.
 */
public final class EventReporter {

    public static final EventReporter instance = new EventReporter();

    private Boolean flag;

    private EventReporter() {
    }

    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }
}
