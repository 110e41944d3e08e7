package app.studio.camera.feature.cutout.edit.panel;

/** The cutout page's editor panel; it is attached to an ad session with the editor's title. */
public class EditorPanel {
    public int sessionId;
    public String title;

    public void attach(int sessionId, String title) {
        this.sessionId = sessionId;
        this.title = title;
    }
}
