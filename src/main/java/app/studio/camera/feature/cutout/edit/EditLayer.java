package app.studio.camera.feature.cutout.edit;

import app.studio.camera.feature.ad.editor.bean.EditorData;

/** The background layer of the camera studio's cutout page: its id and the editor it comes from. */
public class EditLayer {
    public final String id;
    public final EditorData.EditorPage page;

    public EditLayer(String id, EditorData.EditorPage page) {
        this.id = id;
        this.page = page;
    }

    public String getId() {
        return page != null ? page.getId() : id;
    }

    public String getName() {
        return page != null ? page.getTitle() : null;
    }
}
