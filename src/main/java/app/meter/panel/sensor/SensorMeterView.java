/*
 * Builds a sensor meter's render graph when the view is constructed. Texture parameters feed a
 * world config, then a legacy texture pass, a filter group and a color-adjust filter. That filter
 * and a shared group layer join in a camera that targets this view.
 */
package app.meter.panel.sensor;

import android.content.Context;

import app.gl.filter.chain.TextureParams;
import gl.render.core.filter.chain.WorldConfig;
import gles.render.core.filter.blend.Camera2;
import gl.render.core.filter.layer.GroupLayer;
import engine.gl.core.filter.ImageLoader2;

import app.graphics.FeatureFlags;
import app.filter.gl.BitmapColorAdjustFilter;
import app.filter.gl.LegacyTexturePass;
import app.gl.filter2.FilterGroup;

public class SensorMeterView extends ImageLoader2 {
    public BitmapColorAdjustFilter colorFilter;
    /**
     * The constructor's if/else sets this again in both branches, so the initializer value of 6
     * holds only until the constructor body runs.
     */
    public float scale = 6;
    public GroupLayer group = new GroupLayer();

    public SensorMeterView(Context context) {
        // Scale is 6 with highQuality and 2 otherwise. The float is passed by value into
        // TextureParams, so reassigning the field later does not change that argument.
        if (FeatureFlags.highQuality)
            scale = 6;
        else
            scale = 2;
        WorldConfig worldConfig = new WorldConfig(-2.0f, 1);
        TextureParams textureParams = new TextureParams(1, scale, 0.05f);
        LegacyTexturePass legacyTexturePass = new LegacyTexturePass();
        FilterGroup filterGroup = new FilterGroup(context, 1.0f, 2.0f);
        colorFilter = new BitmapColorAdjustFilter(context, "fNogvpjfC");
        textureParams.addTarget(worldConfig);
        worldConfig.addTarget(legacyTexturePass);
        legacyTexturePass.addTarget(filterGroup);
        filterGroup.addTarget(colorFilter);
        Camera2 root = new Camera2();
        colorFilter.addTarget(root);
        group.addTarget(root);
        root.addTarget(this);
        // The color filter takes slot 0 and the group layer takes slot 1, matching the order of
        // the two addTarget calls above.
        root.addFilter(colorFilter, 0);
        root.addFilter(group, 1);
        addFilter(textureParams);
        addFilter(group);
        // The stages are listed with the legacy pass before the world config, which is the reverse
        // of their order in the data flow.
        addStage(legacyTexturePass);
        addStage(worldConfig);
        addStage(filterGroup);
        addStage(colorFilter);
        addOutput(root);
    }
}
