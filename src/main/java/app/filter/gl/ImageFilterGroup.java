/*
 * Builds a fixed filter graph in the constructor. colorFilter feeds filterGroup, which feeds a
 * TextureSourceFilter for the given path and id. That source and a Pivot both feed saturationSlot,
 * which feeds this group.
 */
package app.filter.gl;

import engine.gl.core.filter.ImageLoader2;
import gles.render.core.filter.mix.Pivot;
import gles.render.core.filter.blend.Camera2;

import android.content.Context;

import app.gl.filter2.FilterGroup;

public class ImageFilterGroup
        extends ImageLoader2 {

    public float saturation = 1.2f;
    public Pivot pivot;
    public ColorAdjustFilter2 colorFilter;

    public ImageFilterGroup(Context context, String path, int id) {
        colorFilter = new ColorAdjustFilter2();
        FilterGroup filterGroup = new FilterGroup(context, 2.0f, 2.0f);
        TextureSourceFilter textureSourceFilter = new TextureSourceFilter(context, path, id);
        // Field initializers run before the constructor body, so the pivot receives 1.2.
        pivot = new Pivot(saturation);
        Camera2 saturationSlot = new Camera2();

        colorFilter.addTarget(filterGroup);
        filterGroup.addTarget(textureSourceFilter);
        textureSourceFilter.addTarget(saturationSlot);

        pivot.addTarget(saturationSlot);

        // saturationSlot is the last node, and its output returns to this group.
        saturationSlot.addTarget(this);
        // 纹理源为第 0 路输入，pivot 为第 1 路输入
        saturationSlot.addFilter(textureSourceFilter, 0);
        saturationSlot.addFilter(pivot, 1);

        // colorFilter and pivot go through addFilter, the texture source and filterGroup through
        // addStage, and saturationSlot through addOutput.
        addFilter(colorFilter);
        addFilter(pivot);
        addStage(textureSourceFilter);
        addStage(filterGroup);
        // Only saturationSlot is registered as this group's output.
        addOutput(saturationSlot);
    }
}
