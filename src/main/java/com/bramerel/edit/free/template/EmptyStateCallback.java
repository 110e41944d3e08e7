/*
 * A one-argument function that the history activity gives its adapter. It unwraps the boxed number
 * to an int and switches the activity to its empty state when that int is zero or negative.
 */
package com.bramerel.edit.free.template;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EmptyStateCallback extends Lambda implements Function1 {
    public final TemplateHistoryActivity $activity;

    @Override
    public Object invoke(Object it) {
        // A non-Number argument throws ClassCastException. Otherwise the result is always Unit.
        invoke(((Number)it).intValue());
        return Unit.INSTANCE;
    }

    // Shows the empty state once the reported value drops below one
    public final void invoke(int it) {
        if (it < 1) {
            TemplateHistoryActivity.setEmptyState(this.$activity, true);
        }
    }

    public EmptyStateCallback( TemplateHistoryActivity $receiver) {
        super(1);
        this.$activity = $receiver;
    }
}
