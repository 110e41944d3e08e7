package app.ui.base;

/** The app's view ids under the name the toast helper imports. */
public class IdRes2 extends com.lanlevel.cameraaccts.R.id {
}
