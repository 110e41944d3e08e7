/*
 * Stateless singleton implementing AppConfig, declaring nothing beyond its instance.
 */
package app.ads;

import settings.AppConfig.AppConfig;

public final class ImageLoader2 implements AppConfig {

    public static final ImageLoader2 INSTANCE = new ImageLoader2();

    private ImageLoader2() {
    }
}
