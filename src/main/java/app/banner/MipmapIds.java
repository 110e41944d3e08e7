package app.banner;

/** The app's mipmap images, under the name the main page uses. */
public final class MipmapIds extends com.lanlevel.cameraaccts.R.mipmap {
    private MipmapIds() {
    }
}
