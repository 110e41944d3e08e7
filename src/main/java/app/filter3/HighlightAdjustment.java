/*
 * Wraps the additive highlight filter in a fragment and sends the given offset to its shader, both
 * at construction and on each later set call.
 */
package app.filter3;

import app.gl.filter4.UniformUploader;
import kotlin.LazyKt;

public final class HighlightAdjustment extends BaseFragment {
    public HighlightAdjustment(float value) {
        super(new AppContext(), null, 2, null);

        LazyKt.lazy(HighlightRange.INSTANCE);
        setHighlights(value);
    }

    public final void setHighlights(float value) {
        // The name must match the uniform key declared in AppContext, spelling included.
        UniformUploader.setUniform(this, value, "hightlights");
    }

    /** The filter preview sets every adjustment by this one name. */
    public final void setValue(float value) {
        setHighlights(value);
    }
}
