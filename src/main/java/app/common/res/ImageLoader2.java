package app.common.res;

/** The app's layout resources, under the name the guide views use. */
public final class ImageLoader2 extends com.lanlevel.cameraaccts.R.layout {
    private ImageLoader2() {
    }
}
