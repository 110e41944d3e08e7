package app.display.hdr.device.res;

/** The app's strings under the name the filter list's cells import. */
public class StringRes2 extends com.lanlevel.cameraaccts.R.string {
}
