/*
 * Builds a render chain in the constructor, with a texture scale chosen from a quality flag.
 * Texture parameters connect to a world config, then to a legacy texture pass, a filter group and
 * a color-adjust filter. The color filter and the group layer become layers 0 and 1 of a camera
 * connected back to this view. The parameters and group are inputs, the four middle stages are
 * outputs, and setup takes the camera.
 */
package app.meter.panel.sensor;

import android.content.Context;

import app.gl.filter.chain.TextureParams;
import gl.render.core.filter.chain.WorldConfig;
import gl.render.core.filter.camera.Camera2;
import gl.render.core.filter.layer.GroupLayer;
import gl.render.core.filter.ImageLoader2;

import app.graphics.FeatureFlags;
import app.filter.gl.BitmapColorAdjustFilter;
import app.filter.gl.LegacyTexturePass;
import app.gl.filter2.FilterGroup;

public class SensorMeterView extends ImageLoader2 {
    public BitmapColorAdjustFilter colorFilter;
    /**
     * The constructor overwrites this initial 6 with the flag-based value.
     */
    public float scale = 6;
    public GroupLayer group = new GroupLayer();

    public SensorMeterView(Context context) {
        // Scale becomes 6 when high quality is on and 2 otherwise, and it must be decided before
        // TextureParams receives it.
        if (FeatureFlags.highQuality)
            scale = 6;
        else
            scale = 2;
        WorldConfig worldConfig = new WorldConfig(-2.0f, 1);
        TextureParams textureParams = new TextureParams(1, scale, 0.05f);
        LegacyTexturePass legacyTexturePass = new LegacyTexturePass();
        FilterGroup filterGroup = new FilterGroup(context, 1.0f, 2.0f);
        colorFilter = new BitmapColorAdjustFilter(context, "fNogvpjfC");
        textureParams.connect(worldConfig);
        worldConfig.connect(legacyTexturePass);
        legacyTexturePass.connect(filterGroup);
        filterGroup.connect(colorFilter);
        Camera2 root = new Camera2();
        colorFilter.connect(root);
        group.connect(root);
        root.connect(this);
        root.addLayer(colorFilter, 0);
        root.addLayer(group, 1);
        addInput(textureParams);
        addInput(group);
        addOutput(legacyTexturePass);
        addOutput(worldConfig);
        addOutput(filterGroup);
        addOutput(colorFilter);
        // Called only after the whole chain and its inputs and outputs exist.
        setup(root);
    }
}
