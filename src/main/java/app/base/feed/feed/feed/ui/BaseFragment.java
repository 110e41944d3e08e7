package app.base.feed.feed.feed.ui;

import android.content.Context;

import com.filter.camera.base.ui.StringDecoder;
import com.filter.camera.common.DimenUtils;

/** Sizes of the dynamic wallpaper guide: dp to pixels, and the screen's width. */
public final class BaseFragment {

    private BaseFragment() {
    }

    public static float dp(Context context, float dp) {
        return DimenUtils.dp(context, dp);
    }

    public static int screenWidth(Context context) {
        return StringDecoder.screenWidth(context);
    }
}
