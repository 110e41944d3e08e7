package app.photo.base.ui.edit.cutout;

/** The preview of the template sub-page: the id of the edit layer it previews. */
public class PreviewView {
    public String previewId;

    public void setPreview(String id) {
        previewId = id;
    }
}
