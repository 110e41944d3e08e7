/*
 * Gives callers access to a ShaderTarget through its single method.
 */
package app.gl.filter4;

public interface LayerSource {
    ShaderTarget getShader();
}
