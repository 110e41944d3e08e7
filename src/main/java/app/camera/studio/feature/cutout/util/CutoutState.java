package app.camera.studio.feature.cutout.util;

import camera.focus.EdgeState;

/** A cutout's source: the background element it sits on and the mask state its view held. */
public class CutoutState {
    public final EdgeState source;
    public final MaskState edgeState;

    public CutoutState(EdgeState source, MaskState edgeState) {
        this.source = source;
        this.edgeState = edgeState;
    }

    /** Reads the view's current background edge state, so that must be set first. */
    public static CutoutState create(CutoutView view, EdgeState source) {
        return new CutoutState(source, view.backgroundInfo.edgeState);
    }
}
