package app.display.hdr.device.editor.common.model;

/** The kind of a face resource: an effect or a mask (one picture), or a spiral (back and front pictures). */
public enum ResourceType {
    SPIRAL, EFFECTS, MASK
}
