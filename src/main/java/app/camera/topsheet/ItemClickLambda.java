/*
 * Adapts a two-argument Kotlin function into a click handler: invoke unboxes the view and the
 * numeric position, and the click reaches the layout's listener only when the layout reports that
 * position as visible enough.
 */
package app.camera.topsheet;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import valrirel.TopSheetLayout;

public final class ItemClickLambda extends Lambda implements Function2 {
    public final TopSheetLayout topSheetLayout;

    @Override
    public Object invoke(Object view, Object position) {
        handleClick((View) view, ((Number) position).intValue());
        return Unit.INSTANCE;
    }

    public final void handleClick(View v, int position) {
        // Partly hidden items swallow the click, and a null listener also drops it.
        if (topSheetLayout.isItemVisibleEnough(position)) {
            View.OnClickListener listener = topSheetLayout.clickListener;
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }

    public ItemClickLambda(TopSheetLayout layout) {
        // The arity 2 matches invoke's two arguments.
        super(2);
        topSheetLayout = layout;
    }
}
