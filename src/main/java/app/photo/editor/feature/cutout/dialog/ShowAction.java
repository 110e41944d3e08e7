/*
 * Wraps a LayerData as a no-argument Kotlin function that calls its onDone when invoked, or does
 * nothing when it is null.
 */
package app.photo.editor.feature.cutout.dialog;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ShowAction extends Lambda<Unit> implements Function0<Unit> {

    public final LayerData callback;

    public ShowAction(LayerData callback) {
        super(0);
        this.callback = callback;
    }

    @Override
    public Unit invoke() {
        runCallback();
        return Unit.INSTANCE;
    }

    public final void runCallback() {
        if (callback != null) {
            callback.onDone();
        }
    }
}
