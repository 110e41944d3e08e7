/*
 * Chains a threshold pass through a filter group, a color adjust and a BitmapTexture into a
 * camera. The camera also takes a pivot as its second input and outputs to this scene.
 */
package app.gl.scene;

import android.content.Context;

import app.filter.gl.ColorAdjustFilter;
import app.gl.filter2.FilterGroup;
import engine.gl.core.filter.ImageLoader2;
import gles.render.core.filter.blend.Camera2;
import gles.render.core.filter.mix.Pivot;
import app.glow.bloom.ThresholdPass;

public class Scene extends ImageLoader2 {

    public FilterGroup filterGroup;
    public ColorAdjustFilter colorFilter = new ColorAdjustFilter();

    public Scene(Context context) {
        ThresholdPass params = new ThresholdPass(2, 1f, 0.05f);
        filterGroup = new FilterGroup(context, 2.0f, 2.0f);
        BitmapTexture texture = new BitmapTexture(context, "0uvTCKVxT");
        Pivot pivot = new Pivot(1.0f);
        Camera2 camera = new Camera2();

        params.addTarget(filterGroup);
        filterGroup.addTarget(colorFilter);
        colorFilter.addTarget(texture);
        texture.addTarget(camera);
        pivot.addTarget(camera);
        camera.addTarget(this);
        // These indices fix the camera's input slots: the texture at 0 and the pivot at 1, both
        // already added as its targets above.
        camera.addFilter(texture, 0);
        camera.addFilter(pivot, 1);

        addFilter(pivot);
        addFilter(params);
        addStage(filterGroup);
        addStage(colorFilter);
        addStage(texture);
        addOutput(camera);
    }
}
