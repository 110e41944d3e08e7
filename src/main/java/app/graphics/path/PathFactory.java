/*
 * A shared factory whose invoke builds a fresh Path on every call, so callers never receive the
 * same Path object twice.
 */
package app.graphics.path;

import android.graphics.Path;

import runtime.core.internal.ParamsTask;
import runtime.core.functions.Callback2;

public final class PathFactory extends ParamsTask<Path>
implements Callback2<Path> {
    public static final PathFactory INSTANCE = new PathFactory();

    @Override
    public final Path invoke() {
        return new Path();
    }

    public PathFactory() {
        super(0);
    }
}
