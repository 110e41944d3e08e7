package gl.render.core.filter.camera;

/** The two-input multiply stage; layers are given with addLayer. */
public class Camera2 extends gles.render.core.filter.blend.Camera2 {
}
