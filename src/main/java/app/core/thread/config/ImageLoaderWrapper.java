/*
 * Deprecated ImageLoader2 shorthand with isStatic true that also passes itself to the static
 * register hook.
 */
package app.core.thread.config;

import android.content.Context;

@Deprecated
public class ImageLoaderWrapper extends ImageLoader2 {

    public ImageLoaderWrapper(Context context, String configName) {
        super(context, configName, null, true);
        ImageLoader2.register(configName, this);
    }
}
