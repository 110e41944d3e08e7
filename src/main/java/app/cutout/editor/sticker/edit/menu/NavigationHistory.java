package app.cutout.editor.sticker.edit.menu;

import java.util.ArrayList;
import java.util.List;

import app.cutout.editor.sticker.edit.snapshot.MaskParams;

/** The edits applied on the canvas, in order, for the undo/redo steps. */
public class NavigationHistory {
    public final List<MaskParams> steps = new ArrayList<>();

    /** Records an applied edit. */
    public void unseen(MaskParams params) {
        steps.add(params);
    }
}
