package app.ui.camera.feature.project;

import android.graphics.Bitmap;

/** The cutout page's start message: a mode ("1" pick, "3" from a path) and its source; the loaded bitmap joins later. */
public class ProjectState {
    public final String mode;
    public final Object source;
    public Bitmap bitmap;

    public ProjectState(String mode, Object source) {
        this.mode = mode;
        this.source = source;
    }


    public Object getSource() {
        return source;
    }
}
