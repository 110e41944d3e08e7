/*
 * Creates preset LayerState objects for a layer's appearance. Every factory starts from a new
 * LayerState built with the same constructor arguments. It then edits the origin settings reached
 * through getComboData() before returning the layer. enabledTheme and the two off variants change
 * a single flag. backgroundTheme also sets a label and alpha and replaces each effect setting with
 * a fresh object. disabledTheme and offTheme run identical steps.
 */
package app.theme.builder;

import app.filter.blend.node.BlendMode;
import app.render.gl.BaseFragment;
import app.image.crop.ActivityHolder;
import app.image.crop.Blend;
import app.image.crop.AppContext;
import app.image.crop.ImageAdjustments;
import app.image.crop.BlurSettings;
import app.image.crop.Lut;
import app.image.crop.LutSetting;
import app.image.crop.BlurType;
import app.image.crop.StickerView;
import app.layer.state.LayerState;

public final class ThemeBuilder {
    /**
     * Shared instance; the class has no fields, so a result depends only on which method is
     * called.
     */
    public static final ThemeBuilder INSTANCE = new ThemeBuilder();

    public final LayerState enabledTheme() {
        LayerState layer = new LayerState(null,
                0, null, 7, null);
        // Only the output flag changes here; the LUT and the other origin settings keep whatever
        // values the LayerState constructor gave them.
        layer.getComboData().origin
                .setOutput(true);
        return layer;
    }

    public final LayerState disabledTheme() {
        LayerState layer = new LayerState(null,
                0, null, 7, null);
        layer.getComboData().origin.getLut()
                .setEnabled(false);
        return layer;
    }

    // Background layer: full alpha, LUT on, every other effect reset to its neutral value.
    public final LayerState backgroundTheme() {
        LayerState layer = new LayerState(null,
                0, null, 7, null);
        layer.setLabel("background");
        layer.setAlpha(100);
        // This switches on the LUT object present at this point, but the setLut call below
        // replaces that object with a new Lut. The layer's final LUT state is therefore decided by
        // that constructor's arguments, not by this call.
        layer.getComboData().origin.getLut()
                .setEnabled(true);
        layer.getComboData().origin
                .setSize(new ActivityHolder(0, 0));
        layer.getComboData().origin
                .setPicture(new AppContext(true,
                null, new BaseFragment(null, null, null, null, 15, null), false, 8, null));
        layer.getComboData().origin
                .setBlur(new BlurSettings(false,
                BlurType.None,
                0.0F, 0.0F, null, 0, 0, 0.0F, 0.0F, false, 1020, null));
        layer.getComboData().origin
                .setLut(new Lut(true, null,
                new BaseFragment(null, null, null, null, 15, null), 0.0F));
        layer.getComboData().origin
                .setLut3d(new LutSetting(false, null, 0.0F));
        layer.getComboData().origin
                .setAdjust(new ImageAdjustments(new StickerView(false,
                0.0F), new StickerView(false, 0.0F),
                new StickerView(false, 0.0F), null, null, null, null, null, 248, null));
        layer.getComboData().origin
                .setBlend(new Blend(false,
                BlendMode.Normal,
                0.0F, 4, null));
        return layer;
    }

    public final LayerState offTheme() {
        LayerState layer = new LayerState(null,
                0, null, 7, null);
        layer.getComboData().origin.getLut()
                .setEnabled(false);
        return layer;
    }
}
