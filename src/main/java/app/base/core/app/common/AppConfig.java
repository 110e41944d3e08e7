package app.base.core.app.common;

import android.graphics.Path;

import kotlin.jvm.functions.Function0;

/**
 * Shared settings for the text views: the factory of the path that the text background is
 * built in (made lazily by each view, then reset and reused on every draw).
 */
public final class AppConfig {

    public static final Function0<Path> backgroundPath = Path::new;

    private AppConfig() {
    }
}
