package app.studio.camera.feature.ad.editor.bean;

/** The editors the camera studio's cutout page can open. */
public final class EditorData {
    private EditorData() {
    }

    /** An editor page: its id and title. */
    public static class EditorPage {
        public final String id;
        public final String title;

        public EditorPage(String id, String title) {
            this.id = id;
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
