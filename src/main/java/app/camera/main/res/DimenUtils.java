package app.camera.main.res;

/** The app's style resources under the name the dialogs import. */
public class DimenUtils extends com.lanlevel.cameraaccts.R.style {
}
