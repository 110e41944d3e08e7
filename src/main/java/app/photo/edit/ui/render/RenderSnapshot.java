package app.photo.edit.ui.render;

import app.editor.adjust.ImageAdjustments;

/**
 * What the editor canvas shows at one moment: the adjustments its picture is drawn with.
 */
public class RenderSnapshot {
    public ImageAdjustments bean;

    public RenderSnapshot(ImageAdjustments bean) {
        this.bean = bean;
    }
}
