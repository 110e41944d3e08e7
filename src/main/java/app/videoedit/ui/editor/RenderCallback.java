/*
 * Builds and runs the render filter for export. create makes a new MaterialGroup from the
 * fragment's current ratio, crop, flip and rotation, and the later destroy, onSizeChanged and
 * onDraw calls forward to that stored group. Those three calls need create to have run first, or
 * the null check on effect throws.
 */
package app.videoedit.ui.editor;

import app.camera.videoedit.gl.ConstructorMarker;
import app.camera.videoedit.gl.Uniforms;
import app.gl.scene.group.effect.MaterialGroup;
import app.gl.scene.group.effect.MaterialEffect;
import app.camera.videoedit.ui.Ratio;

import kotlin.jvm.internal.Intrinsics;

public final class RenderCallback implements ConstructorMarker {
    public MaterialGroup effect;
    public final VideoEditFragment fragment;

    public RenderCallback(VideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void create() {
        VideoEditFragment videoEditFragment = this.fragment;
        MaterialGroup mp4EditFilter = new MaterialGroup(fragment.getResources());
        MaterialEffect renderGroup = mp4EditFilter.getAppContext();
        // selectedRatio must already be set, as applyRatio does in initViews; if it is null, this
        // check throws.
        Ratio ratio = videoEditFragment.selectedRatio;
        Intrinsics.checkNotNull(ratio);
        renderGroup.setRect(ratio.getRect());
        Uniforms uniforms = new Uniforms();
        // A crop is passed only after the crop button has set cropRect.
        if (videoEditFragment.cropRect != null)
            uniforms.setCrop(videoEditFragment.cropRect);
        uniforms.setFlip(videoEditFragment.flipState);
        uniforms.setRotation(videoEditFragment.rotation);
        mp4EditFilter.getShaderEffect().setUniforms(uniforms);
        mp4EditFilter.create();
        this.effect = mp4EditFilter;
    }

    @Override
    public void destroy() {
        MaterialGroup materialGroup = this.effect;
        Intrinsics.checkNotNull(materialGroup);
        materialGroup.destroy();
    }

    @Override
    public void onSizeChanged(int width, int height) {
        MaterialGroup materialGroup = this.effect;
        Intrinsics.checkNotNull(materialGroup);
        materialGroup.onSizeChanged(width, height);
    }

    @Override
    public void onDraw(int textureId) {
        MaterialGroup materialGroup = this.effect;
        Intrinsics.checkNotNull(materialGroup);
        materialGroup.onDraw(textureId);
    }
}
