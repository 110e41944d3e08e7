/*
 * Hands out a new, empty android.graphics.Path on every call, as a no-argument Kotlin function
 * object.
 */
package app.graphics.path;

import android.graphics.Path;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class PathFactory extends Lambda<Path>
implements Function0<Path> {
    public static final PathFactory INSTANCE = new PathFactory();

    @Override
    public final Path invoke() {
        return new Path();
    }

    public PathFactory() {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
    }
}
