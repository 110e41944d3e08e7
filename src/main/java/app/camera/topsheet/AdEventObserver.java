/*
 * Acts as a two-argument Kotlin function that passes a long press on a top-sheet item to the
 * layout's long-click listener. It passes the press on only when the layout reports that the item
 * of the given drawable type is visible enough.
 */
package app.camera.topsheet;

import android.view.View;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import valrirel.TopSheetLayout;

public final class AdEventObserver extends Lambda implements Function2 {
    public final TopSheetLayout layout;

    public AdEventObserver(TopSheetLayout topSheetLayout) {
        super(2);
        this.layout = topSheetLayout;
    }

    @Override
    public Object invoke(Object v, Object type) {
        // The second argument arrives boxed as a Number and is unwrapped to an int before the
        // check.
        return onLongClickItem((View) v, ((Number) type).intValue());
    }

    public final boolean onLongClickItem(View v, int drawableType) {
        Intrinsics.checkNotNullParameter(v, "v");
        boolean enabled = this.layout.isItemVisibleEnough(drawableType);
        boolean handled = false;
        if (enabled) {
            View.OnLongClickListener listener = this.layout.longClickListener;
            if (listener != null) {
                handled = listener.onLongClick(v);
            }
        }
        // Returns false when the item is not visible enough or no listener is set.
        return handled;
    }
}
