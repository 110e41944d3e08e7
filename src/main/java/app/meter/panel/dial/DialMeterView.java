/*
 * Builds a fixed render graph for a dial view when the view is constructed. An event tracker feeds
 * a filter group, which feeds a bitmap texture. The texture and a color-adjust filter both feed a
 * blender, and the blender and a group layer feed a camera that targets this view. Each link is
 * made twice: addTarget on the upstream node, and addFilter with a slot index on the node that
 * combines its inputs.
 */
package app.meter.panel.dial;

import android.content.Context;

import gl.render.core.filter.chain.EventTracker;
import gles.render.core.filter.blend.Camera2;
import gl.render.core.filter.camera.LayerBlender;
import gl.render.core.filter.layer.GroupLayer;
import engine.gl.core.filter.ImageLoader2;

import app.filter.gl.BitmapColorAdjustFilter;
import app.filter.gl.BitmapTexture;
import app.gl.filter2.FilterGroup;

public class DialMeterView extends ImageLoader2 {
    public EventTracker eventTracker;
    public GroupLayer group;
    public float scale;
    public BitmapColorAdjustFilter colorFilter;

    public DialMeterView(Context context) {
        // The tracker takes scale, so scale is set first.
        scale = 1.0f;
        eventTracker = new EventTracker(2, scale);
        group = new GroupLayer();
        BitmapTexture dialTexture = new BitmapTexture(context, "lh5gRrL4N", 1);
        FilterGroup filterGroup = new FilterGroup(context, 2.0f, 2.0f);
        colorFilter = new BitmapColorAdjustFilter(context, "jzKhYwnM7");
        // The saturation is set before the filter is wired or registered, so it is already in
        // place when the graph is assembled.
        colorFilter.setSaturation(1.6f);
        eventTracker.addTarget(filterGroup);
        filterGroup.addTarget(dialTexture);
        LayerBlender root = new LayerBlender();
        dialTexture.addTarget(root);
        colorFilter.addTarget(root);
        // The dial texture takes slot 0 and the color filter takes slot 1, in the same order they
        // were targeted at the blender.
        root.addFilter(dialTexture, 0);
        root.addFilter(colorFilter, 1);
        Camera2 camera = new Camera2();
        root.addTarget(camera);
        group.addTarget(camera);
        camera.addTarget(this);
        camera.addFilter(root, 0);
        camera.addFilter(group, 1);
        // Nodes are registered in three roles: the tracker, color filter and group as filters, the
        // middle nodes as stages, and the camera as the output.
        addFilter(eventTracker);
        addFilter(colorFilter);
        addFilter(group);
        addStage(filterGroup);
        addStage(dialTexture);
        addStage(root);
        addOutput(camera);
    }
}
