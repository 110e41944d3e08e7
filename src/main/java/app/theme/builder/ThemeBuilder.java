/*
 * Creates preset LayerState objects for theme layers. Each method starts from a new LayerState
 * built with identical constructor arguments, then mutates its theme settings in place and returns
 * it. Two presets change a single switch, visibility or the LUT flag. The background preset also
 * renames the layer, sets alpha and installs new objects for the offset, blur, loader, extra,
 * intrinsics, layers and mode settings. Nothing is cached, so each call returns an independent
 * layer.
 */
package app.theme.builder;

import app.filter.blend.node.BlendMode;
import app.render.gl.BlurKernel;
import app.theme.layer.layer.style.ActivityHolder;
import app.image.crop.Blend;
import app.image.crop.BrightnessSetting;
import app.image.crop.ContrastSetting;
import app.theme.layer.layer.style.CropSettings;
import app.image.crop.ImageAdjustments;
import app.theme.layer.layer.style.LoaderSettings;
import app.image.crop.Lut;
import app.image.crop.LutSetting;
import app.theme.layer.layer.style.RenderMode;
import app.image.crop.SaturationSetting;
import app.layer.state.LayerState;

public final class ThemeBuilder {
    public static final ThemeBuilder INSTANCE = new ThemeBuilder();

    public final LayerState enabledTheme() {
        LayerState layer = new LayerState(null,
                0, null, 7, null);
        // Only visibility is changed; the LUT flag keeps whatever value the LayerState defaults
        // give it.
        layer.getTheme().getSettings()
                .setVisible(true);
        return layer;
    }

    public final LayerState disabledTheme() {
        LayerState layer = new LayerState(null,
                0, null, 7, null);
        // disabledTheme and offTheme run identical steps, so they return equivalent layers with
        // the LUT off and visibility left at its default.
        layer.getTheme().getSettings().getLut()
                .setEnabled(false);
        return layer;
    }

    // Background layer: full alpha, LUT on, every other effect reset to its neutral value.
    public final LayerState backgroundTheme() {
        LayerState layer = new LayerState(null,
                0, null, 7, null);
        layer.setName("background");
        layer.setAlpha(100);
        // Unlike the other presets, this one forces the LUT on while the following setters
        // neutralise the other settings groups.
        layer.getTheme().getSettings().getLut()
                .setEnabled(true);
        // Each setter here installs a newly allocated settings object rather than editing the
        // existing one, so any values the default layer held for that group are discarded.
        layer.getTheme().getSettings()
                .setOffset(new ActivityHolder(0, 0));
        layer.getTheme().getSettings()
                .setBlur(new CropSettings(true,
                null, new BlurKernel(null, null, null, null, 15, null), false, 8, null));
        layer.getTheme().getSettings()
                .setLoader(new LoaderSettings(false,
                RenderMode.None,
                0.0F, 0.0F, null, 0, 0, 0.0F, 0.0F, false, 1020, null));
        layer.getTheme().getSettings()
                .setExtra(new Lut(false, null,
                new BlurKernel(null, null, null, null, 15, null), 0.0F));
        layer.getTheme().getSettings()
                .setIntrinsics(new LutSetting(false, null, 0.0F));
        // Brightness, contrast and saturation are each switched off with an amount of 0.0.
        layer.getTheme().getSettings()
                .setLayers(new ImageAdjustments(new BrightnessSetting(false,
                0.0F), new ContrastSetting(false, 0.0F),
                new SaturationSetting(false, 0.0F), null, null, null, null, null, 248, null));
        // Blending is disabled, with its mode set to Normal and an amount of 0.0.
        layer.getTheme().getSettings()
                .setMode(new Blend(false,
                BlendMode.Normal,
                0.0F, 4, null));
        return layer;
    }

    public final LayerState offTheme() {
        LayerState layer = new LayerState(null,
                0, null, 7, null);
        layer.getTheme().getSettings().getLut()
                .setEnabled(false);
        return layer;
    }
}
