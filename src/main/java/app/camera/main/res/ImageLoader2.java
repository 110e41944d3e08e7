package app.camera.main.res;

/** The app's id resources under the name the dialogs import. */
public class ImageLoader2 extends com.lanlevel.cameraaccts.R.id {
}
