package app.gl.filter4;

import java.util.Map;

/**
 * A shader whose extra uniforms, keyed by name, UniformUploader sends to the bound program.
 */
public interface Drawable2 {
    Map<String, ShaderAttribute> getAttributes();
}
