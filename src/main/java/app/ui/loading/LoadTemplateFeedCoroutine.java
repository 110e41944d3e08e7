/*
 * Zero-argument initializer that produces LinearLayout.LayoutParams filling the parent in both
 * width and height.
 */
package app.ui.loading;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Holds the initializer lambda for `getMatchParams()`. */
public final class LoadTemplateFeedCoroutine extends Lambda<LinearLayout.LayoutParams>
        implements Function0<LinearLayout.LayoutParams> {

    /**
     * One shared instance; it keeps no state, so any number of lazies can use it.
     */
    public static final LoadTemplateFeedCoroutine INSTANCE = new LoadTemplateFeedCoroutine();

    public LoadTemplateFeedCoroutine() {
        super(0);
    }

    @Override
    public LinearLayout.LayoutParams invoke() {
        // Returns a fresh params object on every call; a Lazy calls it once and caches the result.
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
