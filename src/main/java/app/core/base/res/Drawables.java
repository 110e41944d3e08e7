package app.core.base.res;

/** The app's drawable resources under the name the image views import. */
public class Drawables extends com.lanlevel.cameraaccts.R.drawable {
}
