/*
 * Deprecated ImageLoader2 shorthand: no default file, isStatic false, registered for config
 * updates.
 */
package app.core.thread.config;

import android.content.Context;

@Deprecated
public class ImageLoaderCompat extends ImageLoader2 {

    public ImageLoaderCompat(Context context, String configName) {
        super(context, configName, null, false);
    }
}
