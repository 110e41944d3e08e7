package app.photo.editor.feature.cutout.dialog;

import kotlin.jvm.internal.Lambda;

import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95;
import kotlin.Unit;

/**
 * Wraps a LayerData as a Kotlin no-argument function; each invoke runs onDone once if a callback
 * is set.
 */
public final class ShowAction extends Lambda<Unit> implements ubb0ubbeubc7ubb0ubbeub95ubcdub95<Unit> {

    public final LayerData callback;

    public ShowAction(LayerData callback) {
        // Arity 0 matches Function0.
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
