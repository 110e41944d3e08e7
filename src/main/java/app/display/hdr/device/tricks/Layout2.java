package app.display.hdr.device.tricks;

/** The app's layouts under the name the avatar option result views import. */
public class Layout2 extends com.lanlevel.cameraaccts.R.layout {
}
