package app.base.editor.widget.model.type;

/** The crop ratios the editor's crop preview offers; FREE leaves the ratio open. */
public enum CropType {
    CROP_TYPE_FREE,
    CROP_TYPE_16_9,
    CROP_TYPE_4_3,
    CROP_TYPE_3_4,
    CROP_TYPE_9_16,
    CROP_TYPE_1_1
}
