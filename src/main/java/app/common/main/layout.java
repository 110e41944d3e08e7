package app.common.main;

/**
 * The app's layout resources: the SMS contact picker's screen.
 */
public final class layout extends com.lanlevel.cameraaccts.R.layout {
    private layout() {
    }
}
