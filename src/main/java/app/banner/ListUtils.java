package app.banner;

/** The app's view ids, under the name the banner adapter uses. */
public final class ListUtils extends com.lanlevel.cameraaccts.R.id {
    private ListUtils() {
    }
}
