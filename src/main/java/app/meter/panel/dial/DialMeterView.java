/*
 * Builds a fixed render graph once, in the constructor. An event tracker is connected to a filter
 * group, and the filter group to a bitmap texture. The texture and a color-adjust filter sit as
 * layers 0 and 1 of a blender. The blender and the group layer are stacked under a camera that
 * connects back to this view. After inputs and outputs are registered, the camera is passed to
 * setup as the root.
 */
package app.meter.panel.dial;

import android.content.Context;

import gl.render.core.filter.chain.EventTracker;
import gl.render.core.filter.camera.Camera2;
import gl.render.core.filter.camera.LayerBlender;
import gl.render.core.filter.layer.GroupLayer;
import gl.render.core.filter.ImageLoader2;

import app.filter.gl.BitmapColorAdjustFilter;
import app.filter.gl.BitmapTexture;
import app.gl.filter2.FilterGroup;

public class DialMeterView extends ImageLoader2 {
    public EventTracker eventTracker;
    public GroupLayer group;
    public float scale;
    public BitmapColorAdjustFilter colorFilter;

    public DialMeterView(Context context) {
        // scale is still 0 here; it is only assigned afterwards
        eventTracker = new EventTracker(2, scale);
        scale = 1.0f;
        group = new GroupLayer();
        BitmapTexture dialTexture = new BitmapTexture(context, "lh5gRrL4N", 1);
        FilterGroup filterGroup = new FilterGroup(context, 2.0f, 2.0f);
        colorFilter = new BitmapColorAdjustFilter(context, "jzKhYwnM7");
        // Saturation is fixed at 1.6 before the filter is wired into the blender.
        colorFilter.setSaturation(1.6f);
        eventTracker.connect(filterGroup);
        filterGroup.connect(dialTexture);
        LayerBlender root = new LayerBlender();
        dialTexture.connect(root);
        colorFilter.connect(root);
        // Index 0 places the texture first in the blender and index 1 places the color filter
        // second.
        root.addLayer(dialTexture, 0);
        root.addLayer(colorFilter, 1);
        Camera2 camera = new Camera2();
        root.connect(camera);
        group.connect(camera);
        camera.connect(this);
        // The camera stacks the blended dial under the group layer, which stays public for later
        // additions.
        camera.addLayer(root, 0);
        camera.addLayer(group, 1);
        addInput(eventTracker);
        addInput(colorFilter);
        addInput(group);
        addOutput(filterGroup);
        addOutput(dialTexture);
        addOutput(root);
        // Runs last, once every connection and registration above is in place.
        setup(camera);
    }
}
