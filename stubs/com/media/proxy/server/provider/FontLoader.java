/* Stand-in for the video cache library's server factory (com.media.proxy, not served by any registry):
 * makes the cache server on the app's cache folder. */
package com.media.proxy.server.provider;

import android.content.Context;

import java.io.File;

import com.video.cache.Layer;

public final class FontLoader {

    public static final FontLoader INSTANCE = new FontLoader();

    private FontLoader() {
    }

    public Layer create(Context context) {
        return new Layer(new File(context.getCacheDir(), "video-cache"));
    }
}
