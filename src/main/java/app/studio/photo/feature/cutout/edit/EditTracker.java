package app.studio.photo.feature.cutout.edit;

import java.util.ArrayList;
import java.util.List;

import camera.focus.EdgeState;

/** The edge states changed since the page's last recorded edit; a recorded or undone edit resets it. */
public class EditTracker {
    public final List<EdgeState> changes = new ArrayList<>();

    public void record(EdgeState state) {
        changes.add(state);
    }

    public void reset() {
        changes.clear();
    }
}
