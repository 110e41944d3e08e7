package app.common.core.ui.res;

/** The app's drawable resources, under the name the filter catalogue reads them by. */
public final class DrawableRes extends com.lanlevel.cameraaccts.R.drawable {
    private DrawableRes() {
    }
}
