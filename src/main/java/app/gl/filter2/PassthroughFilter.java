/*
 * A TextureFilter that swaps in ShaderSources.passthroughShader() and changes nothing else.
 */
package app.gl.filter2;

import app.gl.shader.source.ShaderSources;

public class PassthroughFilter extends TextureFilter{

    @Override
    public String getShader() {
        return ShaderSources.passthroughShader();
    }
}
