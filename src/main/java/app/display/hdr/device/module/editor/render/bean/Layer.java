package app.display.hdr.device.module.editor.render.bean;

/** Where a template's render data comes from. */
public enum Layer {
    LOCAL
}
