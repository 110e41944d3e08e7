package app.camera.common.feature.cutout.edit;

import java.util.List;

import app.camera.common.feature.template.TemplateLayer;

/** The cutout result a template gives the edit page: code 1 a single cutout, code 4 a full one. */
public class IllegalStateFailure {
    public int code;
    /** The picture the cutout was made from. */
    public String source;
    public List<TemplateLayer> stickers;
    public Detail detail = new Detail();

    /** The template's mask layers; null when it has none. */
    public static class Detail {
        public List<TemplateLayer> maskStickers;
    }
}
