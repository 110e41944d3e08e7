package app.studio.template.editor.history.common.record;

import app.studio.template.editor.history.common.ImageSnapshot;

/** What one edit changed: the picture before it and after it. */
public class OperationRecord {
    public ImageSnapshot before;
    public ImageSnapshot after;

    public OperationRecord(ImageSnapshot before, ImageSnapshot after) {
        this.before = before;
        this.after = after;
    }
}
