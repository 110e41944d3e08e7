package app.ui.loading;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Holds the initializer lambda for `getWrapParams()`. */
public final class WrapContentParams extends Lambda<LinearLayout.LayoutParams>
        implements Function0<LinearLayout.LayoutParams> {

    /**
     * Shared instance holds no state, but every invoke returns a new params object.
     */
    public static final WrapContentParams INSTANCE = new WrapContentParams();

    public WrapContentParams() {
        // Arity 0: takes no arguments.
        super(0);
    }

    @Override
    public LinearLayout.LayoutParams invoke() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
