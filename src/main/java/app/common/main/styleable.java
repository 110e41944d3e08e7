package app.common.main;

/**
 * The app's styleable resources: the SMS contact picker's theme attribute.
 */
public final class styleable extends com.lanlevel.cameraaccts.R.styleable {
    private styleable() {
    }
}
