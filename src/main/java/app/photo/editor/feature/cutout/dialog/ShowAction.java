/*
 * Wraps a LayerData so that invoking the action runs its onDone if one was given.
 * BlurBitmapProcessor hands it to CropFailedDialog as that dialog's callback.
 */
package app.photo.editor.feature.cutout.dialog;

import kotlin.jvm.internal.Lambda;

import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95;
import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.uba9ubcdubcd_2;

public final class ShowAction extends Lambda<uba9ubcdubcd_2> implements ubb0ubbeubc7ubb0ubbeub95ubcdub95<uba9ubcdubcd_2> {

    public final LayerData callback;

    public ShowAction(LayerData callback) {
        // Arity zero matches invoke, which takes no arguments.
        super(0);
        this.callback = callback;
    }

    @Override
    public uba9ubcdubcd_2 invoke() {
        runCallback();
        return uba9ubcdubcd_2.ராேராக்க;
    }

    public final void runCallback() {
        if (callback != null) {
            callback.onDone();
        }
    }
}
