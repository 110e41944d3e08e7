/*
 * Adds a setOnClick extension for views that runs a no-argument action on click, routing the click
 * through ViewClickKt's debounced click helper.
 */
package app.ui.web;

import android.view.View;

import app.view.click.ViewClickKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewExtKt {
    public static final void setOnClick(View $this$setOnClick, final Function0<Unit> action) {
        Intrinsics.checkNotNullParameter($this$setOnClick, "<this>");
        Intrinsics.checkNotNullParameter(action, "action");
        // Click handler that forwards every click to the given action.
        final class OnClickLambda extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                onClick((View) obj);
                return Unit.INSTANCE;
            }

            public final void onClick(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                action.invoke();
            }

            public OnClickLambda() {
                super(1);
            }
        }
        // The mask 1 marks the first optional argument as omitted, so the helper uses its own
        // default instead of the 0L passed here; the local class adapts the one-argument click
        // callback to the no-argument action.
        ViewClickKt.onDebounceClick$default($this$setOnClick, 0L, new OnClickLambda(), 1, null);
    }
}
