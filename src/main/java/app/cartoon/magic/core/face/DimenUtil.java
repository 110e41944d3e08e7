package app.cartoon.magic.core.face;

import com.filter.camera.lite.tricks.FaceActionHandler;
import com.filter.camera.lite.tricks.FaceManager;

/** Where the cartoon face jobs find the app's side: the handler the app installed, if any. */
public final class DimenUtil {
    public static final DimenUtil instance = new DimenUtil();

    private DimenUtil() {
    }

    public AdConfig getAdConfig() {
        FaceActionHandler handler = FaceManager.INSTANCE.getHandler();
        return handler == null ? null : new AdConfig(handler);
    }
}
