package app.ui.base;

/** The app's anim resources under the short name the base classes of this package use. */
public class Anims extends com.lanlevel.cameraaccts.R.anim {
}
