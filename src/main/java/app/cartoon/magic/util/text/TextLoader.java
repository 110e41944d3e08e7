package app.cartoon.magic.util.text;

import com.filter.camera.common.res.DimenUtils;

/** Text of the app's string resources. */
public final class TextLoader {
    private TextLoader() {
    }

    public static String getText(int resId) {
        return DimenUtils.getString(resId);
    }
}
