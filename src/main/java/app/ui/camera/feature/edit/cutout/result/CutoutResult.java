package app.ui.camera.feature.edit.cutout.result;

import app.ui.camera.feature.project.ProjectState;

/** What the template download hands the cutout page: its start state, or a server flag asking for an upgrade. */
public class CutoutResult {
    public boolean fromServer;
    /** 4 when the result comes from a template. */
    public int type;
    public ProjectState result;
}
