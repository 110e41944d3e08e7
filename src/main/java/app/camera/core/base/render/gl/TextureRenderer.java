package app.camera.core.base.render.gl;

import android.opengl.GLSurfaceView;

/** Draws the camera's texture on the preview surface. */
public interface TextureRenderer extends GLSurfaceView.Renderer {
}
