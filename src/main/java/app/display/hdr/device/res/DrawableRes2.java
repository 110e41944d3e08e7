package app.display.hdr.device.res;

/** The app's drawables under the name the filter list's cells import. */
public class DrawableRes2 extends com.lanlevel.cameraaccts.R.drawable {
}
