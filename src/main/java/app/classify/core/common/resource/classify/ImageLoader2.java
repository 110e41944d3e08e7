package app.classify.core.common.resource.classify;

import android.os.Bundle;

import app.channel.AppInfo;

/** The exposure report of a classify tab: the ids of the resources shown, the page, the mode, how many. */
public final class ImageLoader2 {
    private ImageLoader2() {
    }

    public static void report(String ids, String page, int mode, String count) {
        Bundle bundle = new Bundle();
        bundle.putString("id_s", ids);
        bundle.putString("from_source_s", page);
        bundle.putInt("type_i", mode);
        bundle.putString("count_s", count);
        AppInfo.logEvent("resource_show", 0, bundle);
    }
}
