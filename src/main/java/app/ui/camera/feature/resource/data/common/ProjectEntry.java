package app.ui.camera.feature.resource.data.common;

/** The project of the running session. */
public class ProjectEntry {
    public ProjectData project;

    public ProjectEntry(ProjectData project) {
        this.project = project;
    }
}
