package app.api.material.center.data.source.sticker.model;

/** How a sticker is drawn; PreferenceStore stores it as the material type (MUSCLE 1, STATUS 2, CUTOUT_FOREGROUND 3). */
public enum StickerMode {
    MUSCLE, STATUS, CUTOUT_FOREGROUND
}
