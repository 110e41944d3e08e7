package app.studio.core.feature.cutout.edit;

/**
 * Hands a picture picked for the cutout page to whoever asked for it.
 */
public class ImagePickResult {
    public static final ImagePickResult instance = new ImagePickResult();

    public interface Listener {
        void onPicked(String path);
    }

    public Listener listener;

    public void deliver(String path) {
        Listener l = listener;
        listener = null;
        if (l != null) {
            l.onPicked(path);
        }
    }
}
