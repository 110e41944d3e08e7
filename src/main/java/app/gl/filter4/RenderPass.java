/*
 * Keeps a replaceable shader and a GeometryRenderer built once from the mesh.
 */
package app.gl.filter4;

import kotlin.jvm.internal.Intrinsics;

/**
 * A render pass that pairs a shader with a {@link Mesh}.
 */
public class RenderPass {

    public ShaderTarget shader;
    /**
     * Final, so the mesh is fixed for the pass's lifetime while the shader can be swapped.
     */
    public final GeometryRenderer geometryRenderer;

    public RenderPass(String name, ShaderTarget shader, Mesh geometry) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(shader, "shader");
        Intrinsics.checkNotNullParameter(geometry, "geometry");
        this.shader = shader;
        this.geometryRenderer = new GeometryRenderer(geometry);
    }

    public final ShaderTarget getShader() {
        return this.shader;
    }

    public final Mesh getGeometry() {
        return this.geometryRenderer.getGeometry();
    }

    /**
     * Sets the texture index, then calls shader.draw, then draws the mesh through that same
     * shader.
     */
    public final void setShaderIndex(int index) {
        shader.setTextureIndex(index);
        shader.draw();
        geometryRenderer.draw(shader);
    }

    /**
     * Replacing the shader leaves the geometry renderer unchanged, and the next setShaderIndex
     * call draws with the new shader.
     */
    public final void setShader(ShaderTarget shaderTarget) {
        Intrinsics.checkNotNullParameter(shaderTarget, "<set-?>");
        this.shader = shaderTarget;
    }
}
