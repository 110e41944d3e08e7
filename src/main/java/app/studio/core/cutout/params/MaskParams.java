package app.studio.core.cutout.params;

import camera.focus.EdgeState;

/** The element of an effects sticker: its mode, key, picture file and blend settings. */
public class MaskParams extends EdgeState {
}
