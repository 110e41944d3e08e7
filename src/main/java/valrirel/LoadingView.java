/*
 * A full-size overlay that inflates a progress-bar layout into itself and is clickable, so touches
 * don't reach views beneath it while it shows. hide removes it from layout, and reset shows it
 * again with its tag cleared.
 */
package valrirel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.camera.capture.util.Layouts;

public final class LoadingView extends FrameLayout {
    public final void hide() {
        this.setVisibility(View.GONE);
    }

    public final void reset() {
        this.setTag(null);
        this.setVisibility(View.VISIBLE);
    }

    // Applies the default values for the arguments flagged in mask.
    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 in mask replaces attrs with null; bit 4 replaces defStyleAttr with 0.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public LoadingView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        LayoutInflater.from(context).inflate(Layouts.layout_loading_white_progressbar, this);
        this.setClickable(true);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        // Mask 4 keeps the given attrs but resets the style to 0.
        this(context, attrs, 0, 4, null);
    }

}
