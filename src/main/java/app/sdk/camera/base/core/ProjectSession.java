package app.sdk.camera.base.core;

import app.ui.camera.feature.resource.data.common.ProjectEntry;

/** The session's current project, read when the cutout page opens without one in its intent. */
public class ProjectSession {
    private static ProjectEntry current;

    public static ProjectEntry current() {
        return current;
    }
}
