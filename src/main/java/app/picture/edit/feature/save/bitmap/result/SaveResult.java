package app.picture.edit.feature.save.bitmap.result;

/**
 * A saved picture, handed to EditSaveListener.onSaved: the file's path and the id it was recorded under.
 */
public final class SaveResult {
    public final String path;
    public final String id;

    public SaveResult(String path, String id) {
        this.path = path;
        this.id = id;
    }
}
