package app.editor.core.base.crop.filter.shape;

import android.content.Context;

import app.imaging.render.engine.core.filter.base.ProgressCallback;

/**
 * The circle (mirrored capture) step handed to the crop's image processor.
 */
public class CircleCallback extends ProgressCallback {

    public final Context context;

    public CircleCallback(Context context) {
        this.context = context;
    }
}
