package app.camera.base.module.share;

/** This module's name for the app's R.color: its fields are the app's color resources. */
public final class BaseFragment extends com.lanlevel.cameraaccts.R.color {
    private BaseFragment() {
    }
}
