package app.camera.core.ui.edit;

import java.util.ArrayList;
import java.util.List;

/** The edits made since the photo was opened; a save releases them. */
public final class EditTracker {
    public static final EditTracker instance = new EditTracker();

    public final List<String> edits = new ArrayList<>();

    public void release() {
        edits.clear();
    }
}
