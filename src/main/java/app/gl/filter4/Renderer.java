package app.gl.filter4;

/**
 * One textured quad: a TextureFilter over the unit grid. Its shader takes the texture and position
 * transforms and the alpha; setShaderIndex draws the given texture with them.
 */
public class Renderer extends RenderPass {

    public Renderer() {
        super("Renderer", new TextureFilter(), new GridMesh(1, 1));
    }
}
